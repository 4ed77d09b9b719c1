/*
 * Runs on the UI thread after a successful submission. It hides the loading dialog, records the
 * result in preferences and shows a confirm dialog whose callback holds this task.
 */
package com.prilaren.feedback;

import android.content.Context;
import android.content.SharedPreferences;

import com.dranonix.unidream.ai.drawing.R;

import refundui.ConfirmDialog;

import preference.PreferenceHelper;

public class SubmitSuccessTask implements Runnable {
    public final SubmitCallback callback;

    public SubmitSuccessTask(SubmitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        RefundFormActivity.dismissLoading(callback.form);

        // 记录提交状态
        if (callback.form.prefs == null) { // 初始化偏好
            PreferenceHelper b = PreferenceHelper.getInstance();
            callback.form.prefs = b.getSharedPreferences(callback.form, "SP_NAME", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = callback.form.prefs.edit();
        // SHOW_REFUND_ENTRY is turned on and REFUND_HISTORY, which saveDraft sets, is cleared, so
        // the saved draft is no longer marked. prefs is created lazily with the same name and mode
        // as in saveDraft.
        editor.putBoolean("SHOW_REFUND_ENTRY", true);
        editor.putBoolean("REFUND_HISTORY", false);
        editor.apply();
        new ConfirmDialog(callback.form, callback.form.rootView)
                .show(callback.form.getString(R.string.ask_2_title),
                        callback.form.getString(R.string.ask_2_sure),
                        new DialogCallback(this));
    }
}
