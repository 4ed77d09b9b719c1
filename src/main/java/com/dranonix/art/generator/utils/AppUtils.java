package com.dranonix.art.generator.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import android.app.ActivityManager;
import android.content.Context;

import app.context.AppContext;
import com.dranonix.art.generator.manager.StopServiceManager;

/** App-level checks and links. */
public class AppUtils {
    private static final String TAG = "AppUtils";

    /** Opens url in the app of that package (e.g. the store), or in any app when it is missing. */
    public static void openLink(Activity activity, String packageName, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setPackage(null);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e2) {
                Log.w(TAG, "no app for " + url);
            }
        }
    }

    /** Compares dotted versions number by number: negative, zero or positive as a is older, equal or newer. */
    public static int compareVersion(String a, String b) {
        String[] pa = a.split("\\."), pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? parse(pa[i]) : 0;
            int vb = i < pb.length ? parse(pb[i]) : 0;
            if (va != vb) return Integer.compare(va, vb);
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Features are limited while the account's service is stopped. */
    public static boolean isFeatureLimited() {
        return StopServiceManager.getInstance().isStopServiceActive();
    }

    /** Some activity of the app is in the foreground (resumed). */
    public static boolean isAppForeground() {
        Context context = AppContext.context;
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            if (process.pid == android.os.Process.myPid()) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** Reports loading on the main thread, where file reads would stall the UI. */
    public static void checkState() {
        if (ThreadUtils.isMainThread()) Log.w(TAG, "config read on the main thread", new Throwable());
    }
}
