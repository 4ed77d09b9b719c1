package com.dranonix.art.generator.dialog;

import android.content.Context;

import com.dranonix.unidream.ai.drawing.R;

/**
 * First visit of the text-to-image editor: how to write a prompt and pick a style.
 */
public class FirstEnterTipDialog extends WarnDialog {
    private Runnable onDismissCallback;

    public FirstEnterTipDialog(Context context) {
        super(context, context.getString(R.string.screens_first_enter_title), context.getString(R.string.screens_first_enter_message));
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
