package com.dranonix.art.generator.dialog;

import android.view.View;

/** The spell-book VIP popup's "remove extra words": keeps only as many words as allowed. */
public class PopupClickListener implements View.OnClickListener {
    private final LexiconProDialog dialog;

    public PopupClickListener(LexiconProDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onCancel();
        }
    }
}
