package com.dranonix.art.generator.dialog;

import android.view.View;

/** The spell-book VIP popup's close (0: keep the allowed words) and purchase (1: VIP) buttons. */
public class LexiconClickListener implements View.OnClickListener {
    private final LexiconProDialog dialog;
    private final int which;

    public LexiconClickListener(LexiconProDialog dialog, int which) {
        this.dialog = dialog;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.callback == null) return;
        if (which == 1) {
            dialog.callback.onVipClick();
        } else {
            dialog.callback.onCancel();
        }
    }
}
