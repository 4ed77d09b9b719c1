package com.dranonix.art.generator.dialog;

import android.content.Context;

/**
 * Waiting while the text-to-image task is submitted; cancel closes it and tells the caller.
 */
public class GenerateLoadingDialog extends LoadingDialog4 {
    private Runnable onCancel;

    public GenerateLoadingDialog(Context context) {
        super(context);
        setListener(() -> {
            if (onCancel != null) onCancel.run();
        });
    }

    public void setOnCancelCallback(Runnable onCancel) {
        this.onCancel = onCancel;
    }

    /** Brings the message up to date after the page comes back. */
    public void refresh() {
        if (isShowing()) {
            setPending();
        }
    }
}
