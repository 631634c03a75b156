package com.calmeria.qwsh.util;

import java.util.Random;

public class RandomUntil {
    private static final Random RANDOM = new Random();

    /**
     * [min, max]之间的随机整数
     */
    public static int getNum(int min, int max) {
        // Both ends are included: getNum(1, 6) is 1 + nextInt(6), so 1 to 6. max must be at least
        // min.
        return min + RANDOM.nextInt(max - min + 1);
    }
}
