package com.prilaren.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import ads.AdSession;

/**
 * Stand-in for the ads SDK facade (outside host, not rebuilt): no ad network, so no ad is ever
 * loaded or shown; every show call answers false, which the callers treat as "no ad".
 */
public class AdManager {
    private static final String TAG = "AdManager";
    private static final AdManager INSTANCE = new AdManager();

    public interface Callback {
        boolean canShowAd();

        boolean isPremiumUser();
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String channel, Callback callback) {
        Log.i(TAG, "init (no ad network), channel " + channel);
    }

    public boolean showAdInView(View view, Object extra, Runnable onFinished) {
        Log.i(TAG, "showAdInView: no ad");
        return false;
    }

    public void loadRewardedAd(Activity activity, AdSession.AdSessionListener listener) {
        Log.i(TAG, "loadRewardedAd: no ad");
    }

    public boolean showRewardedAd(Activity activity, Runnable onDismissed) {
        Log.i(TAG, "showRewardedAd: no ad");
        return false;
    }

    public boolean showRewardedAd(View anchor, Object extra, Object listener) {
        Log.i(TAG, "showRewardedAd: no ad");
        return false;
    }
}
