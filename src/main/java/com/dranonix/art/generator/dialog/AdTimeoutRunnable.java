package com.dranonix.art.generator.dialog;

import android.app.Activity;

import ads.AdLoader;

/**
 * Posted on the ad loader's handler when LoadingAdDialog starts waiting for a reward ad: when no
 * result came in time, it ends the wait through the loader's callback.
 */
public class AdTimeoutRunnable implements Runnable {
    private final AdLoader loader;
    private final AdLoader.Callback callback;

    public AdTimeoutRunnable(AdLoader loader, Activity activity, AdLoader.Callback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void run() {
        loader.handler.removeCallbacks(this);
        callback.onFinished();
    }
}
