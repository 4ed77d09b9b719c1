package analytics;

import android.content.Context;
import android.util.Log;

/** Stand-in for the analytics SDK's bootstrap (outside host): events are only logged locally. */
public class AnalyticsHelper {
    public static final AnalyticsHelper INSTANCE = new AnalyticsHelper();

    public void init(Context context) {
        Log.i("AnalyticsHelper", "analytics: local log only");
    }
}
