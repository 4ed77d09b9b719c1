package com.dranonix.art.generator.dialog;

import android.content.Context;

/**
 * ConfirmDialog under the name and listener its callers use; the five-argument form takes the
 * confirm label before the cancel label.
 */
public class ConfirmDialog2 extends ConfirmDialog {

    public interface ConfirmDialogListener extends ConfirmListener {
    }

    public interface Listener extends ConfirmDialogListener {
    }

    /** Message only, with the cancel label first as the callers pass them. */
    public ConfirmDialog2(Context context, String message, String cancelText, String confirmText) {
        super(context, null, message, cancelText, confirmText);
    }

    public ConfirmDialog2(Context context, String title, String message, String confirmText, String cancelText) {
        super(context, title, message, cancelText, confirmText);
    }

    public void setListener(ConfirmDialogListener listener) {
        setConfirmListener(listener);
    }
}
