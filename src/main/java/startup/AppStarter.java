package startup;

import android.app.Application;
import android.os.SystemClock;
import android.util.Log;

/**
 * The last step of App.onCreate: notes that the application has started, how (restored or a
 * fresh start) and how long after boot.
 */
public final class AppStarter {

    private AppStarter() {
    }

    public static void start(boolean restored, Application app) {
        Log.i("AppStarter", app.getPackageName() + " started" + (restored ? " (restored)" : "")
                + " at " + SystemClock.elapsedRealtime() + " ms");
    }
}
