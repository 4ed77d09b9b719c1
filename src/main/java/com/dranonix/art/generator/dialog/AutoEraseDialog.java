package com.dranonix.art.generator.dialog;

import android.content.Context;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Asks the cutout eraser's user whether to erase what is not the person automatically.
 */
public class AutoEraseDialog extends ConfirmDialog {
    public ConfirmListener listener;

    public AutoEraseDialog(Context context) {
        super(context, null, context.getString(R.string.auto_erase_question), null, null);
    }

    @Override
    public void show() {
        setConfirmListener(listener);
        super.show();
    }
}
