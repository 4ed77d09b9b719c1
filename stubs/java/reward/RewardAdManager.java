package reward;

import android.app.Activity;

import loader.RewardLoadCallback;
import video.RewardedVideo;

/** Stand-in for the rewarded-ad manager (outside host): loading always finds no ad. */
public class RewardAdManager {
    public static class Holder {
        public static final RewardAdManager INSTANCE = new RewardAdManager();
    }

    public boolean rewardEarned;
    public RewardedVideo ad;

    public void loadAd(Activity activity, RewardLoadCallback callback, int slot, int retries) {
        callback.onAdFailedToLoad();
    }
}
