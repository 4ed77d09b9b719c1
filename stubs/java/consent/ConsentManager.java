package consent;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Consumer;

/**
 * Stand-in for the user-consent SDK (outside host): asking is answered "granted" on the next
 * main-loop turn.
 */
public class ConsentManager {
    /** The consent status the callbacks hear: granted. */
    public static final int GRANTED = 1;
    private static final ConsentManager INSTANCE = new ConsentManager();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ConsentManager getInstance() {
        return INSTANCE;
    }

    public void requestConsent(boolean force, Context context, Consumer<Integer> callback) {
        handler.post(() -> callback.accept(GRANTED));
    }

    /** vipCallback hears false: consent says nothing about a purchase. */
    public void request(Activity activity, boolean force, Consumer<Boolean> vipCallback, Consumer<Integer> statusCallback) {
        handler.post(() -> {
            vipCallback.accept(false);
            statusCallback.accept(GRANTED);
        });
    }
}
