package com.calmeria.qwsh.ui.widget.contacts.cn;

import java.io.Serializable;

/**
 * A CN item with the pinyin initial of its text: A-Z, or '#' for anything else.
 */
public class CNPinyin<T extends CN> implements Serializable {

    /**
     * Serializable also requires the wrapped item to be serializable when this is written.
     */
    public T data;
    private char firstChar;

    public char getFirstChar() {
        return firstChar;
    }
}
