/*
 * Stand-in for the remote/file logging SDK (an outside host, not served here): logs stay in
 * the local log (android.util.Log); init only notes the call.
 */
package logging;

import android.content.Context;
import android.util.Log;

public final class LogManager {

    private LogManager() {
    }

    public static void init(Context context) {
        Log.i("LogManager", "stand-in: logging to the local log only");
    }
}
