package com.calmeria.qwsh.ui.widget.contacts.cn;

import java.io.Serializable;

/**
 * 可序列化的接口
 */
public interface CN extends Serializable {

    /**
     * @return 注音内容（汉字）
     */
    String chinese();

}
