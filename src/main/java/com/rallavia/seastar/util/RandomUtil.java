package com.rallavia.seastar.util;

import java.util.Random;

public class RandomUtil {
    private static final Random RANDOM = new Random();

    /** A whole number from min to max, both included. */
    public static int getRandom(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    /** True with a chance of percent in 100. */
    public static boolean getPercent(int percent) {
        return RANDOM.nextInt(100) < percent;
    }
}
