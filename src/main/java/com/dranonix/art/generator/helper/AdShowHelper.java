/*
 * Decides whether an ad may be offered and shows it through a loading-ad dialog. canShowAd needs
 * the ad controller enabled and fewer than 50 ads watched today. showAd opens the dialog, raises
 * the daily count, and later routes the dialog's event code to the success or cancel runnable.
 */
package com.dranonix.art.generator.helper;

import android.app.Activity;

import com.dranonix.art.generator.dialog.LoadingAdDialog;

import ads.AdController;

public class AdShowHelper {

    public static boolean canShowAd() {
        return AdController.getInstance().isEnabled() && UserPrefs.getArtworkWatchAdTodayTime() < 50;
    }

    public static void showAd(Activity activity, Runnable successRunnable, Runnable cancelRunnable) {
        showLoadingAd(activity, successRunnable, cancelRunnable);
        // The count goes up on every call, whichever event the dialog later reports.
        UserPrefs.setArtworkWatchAdTodayTime(UserPrefs.getArtworkWatchAdTodayTime() + 1);
    }

    private static void showLoadingAd(Activity activity, Runnable successRunnable, Runnable cancelRunnable) {
        LoadingAdDialog.show(activity, event -> dispatchAdResult(cancelRunnable, successRunnable, event));
    }

    private static void dispatchAdResult(Runnable cancelRunnable, Runnable successRunnable, int event) {
        // Event 3 runs the success runnable and -1 runs the cancel runnable. Event 0 and any other
        // code do nothing, and a null runnable is skipped.
        switch (event) {
            case 0:
                break;
            case 3:
                if (successRunnable != null) successRunnable.run();
                break;
            case -1:
                if (cancelRunnable != null) cancelRunnable.run();
                break;
        }
    }


}
