package listener;

import ads.AdResultHandler;

/** Stand-in host callback: the user watched a rewarded ad to the end. */
public class RewardEarnedListener {
    private final AdResultHandler resultHandler;

    public RewardEarnedListener(AdResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void onUserEarnedReward() {
        resultHandler.onResult(0);
    }
}
