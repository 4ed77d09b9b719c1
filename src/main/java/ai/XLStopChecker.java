package ai;

import android.content.Context;

import com.dranonix.art.generator.manager.StopServiceManager;

/**
 * Guards the XL prompt features: they are open unless the account's service is stopped, and the
 * stop dialog tells the user why when it is.
 */
public enum XLStopChecker {
    INS;

    /** true: the feature may run. */
    public boolean judge() {
        return !StopServiceManager.getInstance().isStopServiceActive();
    }

    public void showXLStopDialog(Context context) {
        StopServiceManager.getInstance().showStopServiceDialog(context);
    }
}
