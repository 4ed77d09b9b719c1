/*
 * A ConfirmDialog that also runs an optional onClose action whenever it actually closes, whatever
 * path calls dismiss.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;

/**
 * Confirms moving a waiting task to the faster channel, which costs cards.
 */
public class SwitchConfirmDialog extends ConfirmDialog {

    public interface Listener extends ConfirmListener {
    }

    private Runnable onClose;

    public SwitchConfirmDialog(Context context, String title, String message, String cancelText, String confirmText) {
        super(context, title, message, cancelText, confirmText);
    }

    public void setCallback(Listener listener) {
        setConfirmListener(listener);
    }

    public void setOnCloseListener(Runnable onClose) {
        this.onClose = onClose;
    }

    @Override
    public void dismiss() {
        // This is read before super.dismiss(), so a dismiss on a dialog that is no longer showing
        // does not run onClose a second time.
        boolean wasShowing = isShowing();
        super.dismiss();
        if (wasShowing && onClose != null) onClose.run();
    }
}
