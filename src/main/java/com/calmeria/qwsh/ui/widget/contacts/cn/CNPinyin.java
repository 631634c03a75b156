package com.calmeria.qwsh.ui.widget.contacts.cn;

import java.io.Serializable;
import java.nio.charset.Charset;

/**
 * A CN item with the pinyin initial of its text: A-Z, or '#' for anything else.
 */
public class CNPinyin<T extends CN> implements Serializable {

    /**
     * GB2312 area-position codes where each initial's block of level-1 characters starts.
     */
    private static final int[] GB_CODES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    public final T data;
    private final char firstChar;

    public CNPinyin(T data) {
        this.data = data;
        this.firstChar = firstLetter(data.chinese());
    }

    public char getFirstChar() {
        return firstChar;
    }

    public static char firstLetter(String text) {
        if (text == null || text.isEmpty()) {
            return '#';
        }
        char c = text.charAt(0);
        if (c < 128) {
            return Character.isLetter(c) ? Character.toUpperCase(c) : '#';
        }
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (bytes.length != 2) {
            return '#';
        }
        int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < GB_LETTERS.length(); i++) {
            if (code >= GB_CODES[i] && code < GB_CODES[i + 1]) {
                return GB_LETTERS.charAt(i);
            }
        }
        return '#';
    }
}
