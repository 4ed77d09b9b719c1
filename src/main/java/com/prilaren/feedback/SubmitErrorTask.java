/*
 * Runs on the UI thread after a failed submission. It hides the loading dialog and shows a confirm
 * dialog whose message depends on the error.
 */
package com.prilaren.feedback;

import com.dranonix.unidream.ai.drawing.R;

import refundapi.RefundError;

import refundui.ConfirmDialog;

public class SubmitErrorTask implements Runnable {
    public final SubmitCallback callback;
    public final RefundError error;

    public SubmitErrorTask(SubmitCallback callback, RefundError error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        RefundFormActivity.dismissLoading(callback.form);
        ConfirmDialog dialog = new ConfirmDialog(callback.form, callback.form.rootView);
        // Network errors and a failed JSON build each get their own message, and every other error
        // shows the generic submit failure text. The dialog is shown with no callback, so
        // confirming it only closes it.
        if (error == RefundError.NetwordError) {
            dialog.show(callback.form.getString(R.string.network_error),
                    callback.form.getString(R.string.ask_2_sure), null);
        } else if (error == RefundError.ParameterConstructError) {
            dialog.show(callback.form.getString(R.string.text_submit_failed_try_again),
                    callback.form.getString(R.string.ask_2_sure), null);
        } else {
            dialog.show(callback.form.getString(R.string.submit_failed),
                    callback.form.getString(R.string.ask_2_sure), null);
        }
    }
}
