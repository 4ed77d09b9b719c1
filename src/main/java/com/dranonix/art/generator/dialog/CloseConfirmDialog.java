package com.dranonix.art.generator.dialog;

import android.content.Context;

/**
 * Asks before closing an editor that holds unsaved work; the caller's dismiss callback runs
 * however it closes.
 */
public class CloseConfirmDialog extends ConfirmDialog {
    private Runnable onDismissCallback;

    public CloseConfirmDialog(Context context, String title, String message, String cancelText, String confirmText) {
        super(context, title, message, cancelText, confirmText);
    }

    public void setOnDismissCallback(Runnable callback) {
        this.onDismissCallback = callback;
    }

    @Override
    public void dismiss() {
        boolean wasShowing = isShowing();
        super.dismiss();
        if (wasShowing && onDismissCallback != null) onDismissCallback.run();
    }
}
