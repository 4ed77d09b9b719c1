package reporting;

import android.util.Log;

/** Stand-in for crash/error reporting (outside host): logged locally. */
public class ErrorReporter {
    public static void report(Throwable error) {
        Log.e("ErrorReporter", "reported", error);
    }
}
