/*
 * Shows rewarded ads through AdManager and turns the session's events into AdCallback calls.
 * loadAndShowAd starts a load and a one-second timer on the main thread, and either one can lead
 * to showRewardAd, which tries to show the ad up to twice. Dismissal, failure and reward each
 * reach the caller through their own callback method.
 */
package com.dranonix.art.generator.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.prilaren.ad.AdManager;
import ads.AdSession;

public class RewardAdHelper {
    private static RewardAdHelper INSTANCE = new RewardAdHelper();
    /**
     * Bound to the main looper, so the fallback timer runs on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Every method has an empty default, so callers override only the events they need.
     */
    public static abstract class AdCallback {
        public void onFailed() {
        }

        public void onDismissed() {
        }

        public void onRewarded() {
        }
    }

    private RewardAdHelper() {
    }

    public static RewardAdHelper getInstance() {
        return INSTANCE;
    }

    public void resetAdState() {
        AdSession.getInstance().reset();
    }

    /**
     * Returns AdManager's result directly. finishRunnable may be null; it is run through
     * runIfPresent when AdManager signals completion.
     */
    public boolean showAdOnView(View view, final Runnable finishRunnable) {
        return AdManager.getInstance().showAdInView(view, null, () -> runIfPresent(finishRunnable));
    }

    public void loadAndShowAd(Activity activity, final AdCallback callback) {
        // falls back to showing the ad if loading takes longer than a second
        final Runnable runnableResetAndShowAd = () -> resetAndShowAd(activity, callback);
        // Posted before the load starts, so the timer is live even if the load reports back at
        // once; onAdLoaded and onRewardEarned remove it.
        this.mainHandler.postDelayed(runnableResetAndShowAd, 1000L);
        AdManager.getInstance().loadRewardedAd(activity, new AdSession.AdSessionListener() {
            @Override
            public void onAdLoaded(int count) {
                RewardAdHelper.this.mainHandler.removeCallbacks(runnableResetAndShowAd);
                RewardAdHelper.this.showRewardAd(activity, callback);
            }

            @Override
            public void onAdClosed() {
                // Dismissal reported by the load session reaches the caller here, in addition to
                // the runnable handed to showRewardedAd.
                if (callback != null) {
                    callback.onDismissed();
                }
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onRewardEarned() {
                RewardAdHelper.this.mainHandler.removeCallbacks(runnableResetAndShowAd);
                AdCallback adCallback = callback;
                if (adCallback != null) {
                    adCallback.onRewarded();
                }
            }

            @Override
            public void onAdClicked() {
            }
        });
    }

    private static void runIfPresent(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Clears the AdSession state before showing; this is the path taken when the timer fires
     * before the load completes.
     */
    private void resetAndShowAd(Activity activity, AdCallback callback) {
        getInstance().resetAdState();
        showRewardAd(activity, callback);
    }

    private static void notifyDismissed(AdCallback callback) {
        if (callback != null) {
            callback.onDismissed();
        }
    }

    private static void runRunnableIfPresent(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Attempt numbers run from index up to maxRetry - 1. For example, index 0 and maxRetry 2 allow
     * at most two showRewardedAd calls, and the method returns true at the first call that
     * succeeds.
     */
    private boolean tryShowAd(Activity activity, int index, int maxRetry, final Runnable retryRunnable) {
        if (AdManager.getInstance().showRewardedAd(activity, new Runnable() {
            @Override
            public void run() {
                RewardAdHelper.runRunnableIfPresent(retryRunnable);
            }
        })) {
            return true;
        }
        int nextIndex = index + 1;
        if (nextIndex < maxRetry) {
            return tryShowAd(activity, nextIndex, maxRetry, retryRunnable);
        }
        return false;
    }

    /**
     * The runnable handed to AdManager becomes onDismissed. onFailed fires only when both attempts
     * fail. onRewarded comes only from the session's reward-earned event.
     */
    private void showRewardAd(Activity activity, AdCallback callback) {
        if (!tryShowAd(activity, 0, 2, new Runnable() {
            @Override
            public void run() {
                RewardAdHelper.notifyDismissed(callback);
            }
        }) && callback != null) {
            callback.onFailed();
        }
    }
}
