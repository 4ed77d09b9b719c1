package com.dranonix.art.generator.manager;

import android.app.Activity;
import android.content.Context;

import com.dranonix.art.generator.dialog.RechargeDialog;

/**
 * Gates of the legacy dream editor: the editor opens only while the service runs, and a task is
 * sent only with points left.
 */
public class AccessManager {

    private static final AccessManager INSTANCE = new AccessManager();

    public static AccessManager getInstance() {
        return INSTANCE;
    }

    /** False while the service is stopped; the stop notice is shown instead. */
    public boolean checkAccess(Context context) {
        StopServiceManager stopService = StopServiceManager.getInstance();
        if (stopService.isStopServiceActive()) {
            stopService.showStopServiceDialog(context);
            return false;
        }
        return true;
    }

    /** Null when a task may be sent; otherwise the shown dialog that offers points. */
    public RechargeDialog checkRecharge(Activity activity) {
        if (AiDreamProjectCache.getInstance().hasCoins()) {
            return null;
        }
        RechargeDialog dialog = new RechargeDialog(activity);
        dialog.show();
        return dialog;
    }
}
