package com.dranonix.art.generator.utils;

import android.os.SystemClock;

/**
 * Guards against repeated taps: a click within the interval of the previous accepted click counts
 * as "fast" and callers ignore it. One clock is shared by all screens.
 */
public class ClickUtils {
    private static final long DEFAULT_INTERVAL = 500L;
    private static long lastClickTime;

    public static synchronized boolean isFastClick(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < intervalMs) return true;
        lastClickTime = now;
        return false;
    }

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    public static boolean isFastDoubleClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    public static boolean isFastClickWithin(long intervalMs) {
        return isFastClick(intervalMs);
    }

    /** Runs the action unless it comes as a fast repeat. */
    public static void debounce(Runnable action) {
        if (!isFastClick()) action.run();
    }
}
