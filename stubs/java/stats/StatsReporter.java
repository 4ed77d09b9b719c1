package stats;

import android.util.Log;

/** Stand-in for the start-up statistics report (outside host): logged locally. */
public class StatsReporter {
    public static void report() {
        Log.i("StatsReporter", "app start");
    }
}
