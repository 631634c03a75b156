package com.calmeria.qwsh.util;

import java.math.BigDecimal;

public class NumberUtils {

    /**
     * 保留两位小数，如 12.5 -> "12.50"
     */
    public static String getTwoPoint(double d) {
        // Going through the decimal string keeps 2.675 as exactly 2.675, so half-up gives 2.68.
        return new BigDecimal(String.valueOf(d)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
