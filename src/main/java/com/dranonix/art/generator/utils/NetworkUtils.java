/*
 * Reads the active network from ConnectivityManager. A null context or a null manager counts as no
 * network, so the callers need no null checks. isNetworkAvailable is the same test as isConnected.
 */
package com.dranonix.art.generator.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.context.AppContext;

/** Connectivity of the device, read from ConnectivityManager's active network. */
public class NetworkUtils {
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    /** "WIFI", "MOBILE", "OTHER", or "NONE" without a connection. */
    public static String getNetworkType() {
        // Uses the app-wide context rather than a caller's one.
        NetworkInfo info = activeNetwork(AppContext.context);
        if (info == null || !info.isConnected()) return "NONE";
        // Types other than Wi-Fi and mobile, such as Ethernet, report OTHER.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI: return "WIFI";
            case ConnectivityManager.TYPE_MOBILE: return "MOBILE";
            default: return "OTHER";
        }
    }
}
