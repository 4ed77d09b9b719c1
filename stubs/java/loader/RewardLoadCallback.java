package loader;

import android.app.Activity;

import ads.AdResultHandler;
import reward.RewardAdManager;

/** Stand-in host callback of a rewarded-ad load: reports that no ad came. */
public class RewardLoadCallback {
    private final AdResultHandler resultHandler;

    public RewardLoadCallback(RewardAdManager manager, Activity activity, AdResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void onAdFailedToLoad() {
        resultHandler.onResult(-1);
    }
}
