package analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics SDK's request queue (outside host): the SDK is never available, so
 * requests handed to it are kept here and logged.
 */
public class AnalyticsManager {
    public static class Holder {
        public static final AnalyticsManager INSTANCE = new AnalyticsManager();
    }

    private final List<Object> queue = new ArrayList<>();

    public boolean isAvailable() {
        return false;
    }

    public synchronized void enqueue(Object request) {
        queue.add(request);
        Log.i("AnalyticsManager", "queued " + request + " (" + queue.size() + " waiting)");
    }
}
