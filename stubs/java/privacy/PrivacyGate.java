/*
 * Stand-in for the privacy-compliance SDK's start-up gate (an outside host, not served here):
 * it lets the app go on; it only notes whether the user is a subscriber when asked.
 */
package privacy;

import android.app.Application;
import android.util.Log;

import java.util.function.BooleanSupplier;

public final class PrivacyGate {

    private PrivacyGate() {
    }

    public static void enforce(Application app, BooleanSupplier isVip) {
        Log.i("PrivacyGate", "stand-in: start allowed (subscriber: " + isVip.getAsBoolean() + ")");
    }
}
