package reward;

import android.app.Activity;

import ads.AdResultHandler;

/** Stand-in host callback of a shown rewarded ad: on close, reports whether a reward was earned. */
public class RewardContentCallback {
    private final RewardAdManager manager;
    private final AdResultHandler resultHandler;

    public RewardContentCallback(RewardAdManager manager, AdResultHandler resultHandler, Activity activity) {
        this.manager = manager;
        this.resultHandler = resultHandler;
    }

    public void onAdDismissed() {
        manager.ad = null;
        resultHandler.onResult(manager.rewardEarned ? 0 : 1);
    }
}
