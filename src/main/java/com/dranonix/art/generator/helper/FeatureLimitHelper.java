package com.dranonix.art.generator.helper;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.dranonix.art.generator.dialog.ServerBusyDialog;
import com.dranonix.art.generator.manager.StopServiceManager;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.unidream.ai.drawing.R;

import app.res.ActivityStack;

/**
 * Tells the user why a feature or a task was refused: the service is stopped for the account,
 * the content was judged illegal, memory ran short, the server is busy, or a request failed and
 * may be retried. Dialogs show over the top activity.
 */
public class FeatureLimitHelper {

    /** The account's AI service is stopped: its tip (with the end time) as a toast. */
    public static void showStoppedTip() {
        ToastUtils.show(StopServiceManager.getInstance().getStopServiceTip());
    }

    public static void showStopServiceTip() {
        showStoppedTip();
    }

    public static void showIllegalTip() {
        ToastUtils.show(R.string.popup_user_illegal_warn_tip);
    }

    public static void showMemoryNotEnough() {
        ToastUtils.show(R.string.MemoryLimited);
    }

    public static void showServerBusy() {
        Activity activity = ActivityStack.getTopActivity();
        if (activity != null) new ServerBusyDialog(activity).show();
    }

    /** A failed request: the message with Retry (runs retry) and Cancel. */
    public static void showRetryDialog(int messageRes, Runnable retry) {
        Activity activity = ActivityStack.getTopActivity();
        if (activity == null) return;
        new AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setPositiveButton(R.string.core_retry, (d, w) -> {
                    if (retry != null) retry.run();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public static void showErrorDialog(int messageRes, Runnable retry) {
        showRetryDialog(messageRes, retry);
    }
}
