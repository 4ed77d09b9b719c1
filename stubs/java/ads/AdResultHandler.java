package ads;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad SDK's rewarded-ad result handler (outside host): any result ends the wait,
 * cancelling the timeout and telling the callback once.
 */
public class AdResultHandler {
    private final AdLoader loader;
    private final AdLoader.Callback callback;
    private final Runnable timeout;
    private boolean done;

    public AdResultHandler(AdLoader loader, AdLoader.Callback callback, Runnable timeout, Activity activity) {
        this.loader = loader;
        this.callback = callback;
        this.timeout = timeout;
    }

    /** 0 = reward earned, 1 = no ad, -1 = the ad failed. */
    public void onResult(int code) {
        if (done) return;
        done = true;
        Log.i("AdResultHandler", "rewarded ad result " + code);
        loader.handler.removeCallbacks(timeout);
        if (callback != null) callback.onFinished();
    }
}
