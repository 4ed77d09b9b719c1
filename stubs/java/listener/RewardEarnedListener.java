package listener;

import ads.AdResultHandler;

/** Stand-in for the ad host's reward callback handed to a rewarded ad; no ad is shown here, so none is earned. */
public class RewardEarnedListener {
    public RewardEarnedListener(AdResultHandler resultHandler) {
    }
}
