package com.dranonix.art.generator.utils;

import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

/** Start-up timing: logs how long the process took to reach the main screen. */
public class AppStartHelper {
    private static final String TAG = "AppStart";
    private static boolean reported;

    public static void onMainCreated() {
        if (reported) return;
        reported = true;
        Log.i(TAG, "main screen created " + (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()) + " ms after process start");
    }
}
