/*
 * Wraps a SubmitSuccessTask as the confirm-dialog callback used after a successful submission.
 */
package com.prilaren.feedback;

import refundui.ConfirmDialog;

public class DialogCallback implements ConfirmDialog.Callback {
    public final SubmitSuccessTask task;

    public DialogCallback(SubmitSuccessTask task) {
        this.task = task;
    }
}
