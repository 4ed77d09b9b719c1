package analytics;

import android.util.Log;

/** Stand-in for the analytics event logger (outside host): events are logged locally. */
public class EventLogger {
    public static void logValue(String key, Object value) {
        Log.i("EventLogger", key + " = " + value);
    }

    public static void logParam(String name, Object value, String eventKey) {
        Log.i("EventLogger", eventKey + ": " + name + " = " + value);
    }
}
