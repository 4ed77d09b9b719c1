package video;

import android.app.Activity;

import listener.RewardEarnedListener;
import reward.RewardContentCallback;

/**
 * Stand-in for a loaded rewarded video ad (outside host). None is ever loaded here; if one were
 * shown, it would close at once without a reward.
 */
public class RewardedVideo {
    private RewardContentCallback contentCallback;

    public void setContentCallback(RewardContentCallback callback) {
        contentCallback = callback;
    }

    public void show(Activity activity, RewardEarnedListener listener) {
        if (contentCallback != null) contentCallback.onAdDismissed();
    }
}
