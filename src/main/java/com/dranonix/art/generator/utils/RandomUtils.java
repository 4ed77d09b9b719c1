package com.dranonix.art.generator.utils;

import java.util.concurrent.ThreadLocalRandom;

/** Random numbers for draws and seeds. */
public class RandomUtils {
    /** A random int from min to max, both included. */
    public static int randomInt(int min, int max) {
        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }

    public static int nextInt(int min, int max) {
        return randomInt(min, max);
    }
}
