package com.dranonix.art.generator.dialog;

import android.view.View;

import com.dranonix.art.generator.dialog.festival.ChristmasGuide2Dialog;

/** The Christmas offer guide's close button: closes it without going on. */
public class CancelClickListener implements View.OnClickListener {
    private final ChristmasGuide2Dialog dialog;

    public CancelClickListener(ChristmasGuide2Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
