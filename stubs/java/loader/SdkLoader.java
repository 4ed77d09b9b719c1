/*
 * Stand-in for the start-up SDK loader (an outside host, not served here). It loads nothing:
 * it reports "loaded, no error" at once, so App goes on with the ad and consent set-up.
 */
package loader;

import android.content.Context;

import callback.DeviceListener;
import callback.InitResult;

public final class SdkLoader {

    private SdkLoader() {
    }

    public static void load(Context context, String channel, DeviceListener listener) {
        listener.onResult(false, new InitResult(channel));
    }
}
