package org.opencv.android;

import android.util.Log;

/**
 * Stand-in for OpenCV's Android loader: loads OpenCV's native library from the org.openpnp:opencv
 * jar, which carries it for each platform.
 */
public class OpenCVLoader {
    private static boolean loaded;

    /** True when OpenCV's native library is loaded (it is loaded once). */
    public static synchronized boolean initDebug() {
        if (!loaded) {
            try {
                nu.pattern.OpenCV.loadLocally();
                loaded = true;
            } catch (Throwable e) {
                Log.e("OpenCVLoader", "OpenCV native library not loaded", e);
            }
        }
        return loaded;
    }
}
