package loader;

import android.app.Activity;

import ads.AdResultHandler;
import listener.RewardEarnedListener;
import reward.RewardAdManager;
import reward.RewardContentCallback;
import video.RewardedVideo;

/** Stand-in host callback of a rewarded-ad load: shows a loaded ad, or reports that none came. */
public class RewardLoadCallback {
    private final RewardAdManager manager;
    private final Activity activity;
    private final AdResultHandler resultHandler;

    public RewardLoadCallback(RewardAdManager manager, Activity activity, AdResultHandler resultHandler) {
        this.manager = manager;
        this.activity = activity;
        this.resultHandler = resultHandler;
    }

    public void onAdLoaded(RewardedVideo ad) {
        manager.ad = ad;
        ad.setContentCallback(new RewardContentCallback(manager, resultHandler, activity));
        ad.show(activity, new RewardEarnedListener(resultHandler));
    }

    public void onAdFailedToLoad() {
        resultHandler.onResult(-1);
    }
}
