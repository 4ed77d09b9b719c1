/*
 * Confirmation before leaving an editor whose listener is the public callback field.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;

/**
 * Asks before leaving an editor with unsaved changes.
 */
public class ExitRemindDialog extends ConfirmDialog {

    public interface Callback extends ConfirmListener {
    }

    public Callback callback;

    public ExitRemindDialog(Context context, String message, String confirmText, String cancelText) {
        super(context, null, message, cancelText, confirmText);
    }

    @Override
    public void show() {
        // Read at each show, so callback must be set first; reassigning it while shown changes
        // nothing.
        setConfirmListener(callback);
        super.show();
    }
}
