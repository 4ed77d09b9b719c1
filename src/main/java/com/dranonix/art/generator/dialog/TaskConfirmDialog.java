/*
 * A ConfirmDialog whose two constructors differ only in the title, and whose setCallback passes a
 * Listener straight to setConfirmListener.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;

/**
 * Confirms cancelling or abandoning a running generation task.
 */
public class TaskConfirmDialog extends ConfirmDialog {

    public interface Listener extends ConfirmListener {
    }

    /**
     * This constructor has no title: null goes to ConfirmDialog as the title.
     */
    public TaskConfirmDialog(Context context, String message, String cancelText, String confirmText) {
        super(context, null, message, cancelText, confirmText);
    }

    public TaskConfirmDialog(Context context, String title, String message, String cancelText, String confirmText) {
        super(context, title, message, cancelText, confirmText);
    }

    public void setCallback(Listener listener) {
        setConfirmListener(listener);
    }
}
