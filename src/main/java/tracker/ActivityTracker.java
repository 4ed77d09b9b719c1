package tracker;

import android.app.Activity;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Follows the main screen for the usage log: attach notes the screen when it is created, refresh
 * each time it comes back to the front.
 */
public final class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private WeakReference<Activity> tracked = new WeakReference<>(null);
    private int visits;

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        tracked = new WeakReference<>(activity);
        visits = 0;
        Log.i("ActivityTracker", "screen " + activity.getClass().getSimpleName() + " created");
    }

    public void refresh(Activity activity) {
        if (tracked.get() != activity) {
            attach(activity);
        }
        visits++;
        Log.i("ActivityTracker", "screen " + activity.getClass().getSimpleName() + " shown, visit " + visits);
    }
}
