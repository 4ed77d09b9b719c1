package com.dranonix.art.generator.dialog;

import android.content.Context;

/**
 * Asks before the spell book switches subject, which drops the words picked so far; only
 * "confirm" tells the listener.
 */
public class SwitchSubjectDialog extends ConfirmDialog {
    public interface OnConfirmListener {
        void onConfirm();
    }

    public SwitchSubjectDialog(Context context, String title, String message, String cancelText, String confirmText) {
        super(context, title, message, cancelText, confirmText);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        setOnConfirm(listener == null ? null : listener::onConfirm);
    }
}
