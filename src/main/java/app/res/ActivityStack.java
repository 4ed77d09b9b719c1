package app.res;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities, oldest first. App registers it once; every activity created after
 * that is listed until it is destroyed. BaseDialogActivity also attaches itself through
 * {@link #instance} while the state flag is 0 (SplashActivity sets and clears the flag before it
 * is created).
 */
public final class ActivityStack {

    public static final Helper instance = new Helper();

    private static final List<WeakReference<Activity>> activities = new ArrayList<>();

    private static Application registeredApp;

    private ActivityStack() {
    }

    public static synchronized void register(Application app) {
        if (registeredApp == app) return;
        registeredApp = app;
        activities.clear();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                remove(activity);
            }
        });
    }

    private static synchronized void add(Activity activity) {
        for (WeakReference<Activity> ref : activities) {
            if (ref.get() == activity) return;
        }
        activities.add(new WeakReference<>(activity));
    }

    private static synchronized void remove(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a == activity) {
                activities.remove(i);
            }
        }
    }

    /** A copy of the list, oldest first; entries may have been collected since. */
    public static synchronized List<WeakReference<Activity>> getActivities() {
        return new ArrayList<>(activities);
    }

    public static synchronized Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a != null && !a.isFinishing()) return a;
        }
        return null;
    }

    /** Whether an activity of the named class is alive and not finishing. */
    public static synchronized boolean isActivityOpen(String className) {
        for (WeakReference<Activity> ref : activities) {
            Activity a = ref.get();
            if (a != null && !a.isFinishing() && a.getClass().getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static final class Helper {
        private final State state = new State();

        public State getState() {
            return state;
        }

        public void attach(Activity activity) {
            add(activity);
        }
    }

    /** Start-up flag: while it is not 0, base activities do not attach themselves. */
    public static final class State {
        private volatile int flag;

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void clear() {
            flag = 0;
        }
    }
}
