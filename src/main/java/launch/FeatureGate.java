package launch;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

import app.context.AppContext;

/**
 * Launch and day counters that decide when start-up prompts may show (rate us, update tips, daily
 * sign-in): how often the app was launched, and on how many days it was used.
 */
public final class FeatureGate {

    private static final String PREFS = "feature_gate";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_LAST_DAY = "last_day";
    private static final String KEY_DAY_COUNT = "day_count";
    private static final String KEY_POSE_TUTORIAL_SHOWN = "pose_tutorial_shown";

    private static final FeatureGate INSTANCE = new FeatureGate();

    private FeatureGate() {
    }

    public static FeatureGate getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContext.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Launches of MainActivity before this one. */
    public int getLaunchCount() {
        return prefs().getInt(KEY_LAUNCH_COUNT, 0);
    }

    public void increaseLaunchCount() {
        prefs().edit().putInt(KEY_LAUNCH_COUNT, getLaunchCount() + 1).apply();
    }

    /** Today as yyyymmdd, e.g. 20240305. */
    public int getToday() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    /** True when the app was not used yet today. */
    public boolean isNewDay() {
        return prefs().getInt(KEY_LAST_DAY, 0) != getToday();
    }

    public void setLastDay(int day) {
        prefs().edit().putInt(KEY_LAST_DAY, day).apply();
    }

    /** Starts a new day of use: one more day on the day count. */
    public void resetDaily() {
        prefs().edit().putInt(KEY_DAY_COUNT, getDayCount() + 1).apply();
    }

    /** Days on which the app was used, today included once resetDaily ran. */
    public int getDayCount() {
        return prefs().getInt(KEY_DAY_COUNT, 0);
    }

    /** True on the first opening of the pose editor only: its tutorial shows once. */
    public boolean shouldShowTutorial() {
        if (prefs().getBoolean(KEY_POSE_TUTORIAL_SHOWN, false)) {
            return false;
        }
        prefs().edit().putBoolean(KEY_POSE_TUTORIAL_SHOWN, true).apply();
        return true;
    }
}
