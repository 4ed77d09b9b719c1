/*
 * Stand-in for an outside SDK's start-up (not served here): there is no SDK to set up, so
 * init only notes the call.
 */
package io;

import android.content.Context;
import android.util.Log;

public final class SdkInitializer {

    private SdkInitializer() {
    }

    public static void init(Context context) {
        Log.i("SdkInitializer", "stand-in: no SDK to initialise");
    }
}
