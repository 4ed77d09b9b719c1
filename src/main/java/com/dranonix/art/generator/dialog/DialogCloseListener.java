package com.dranonix.art.generator.dialog;

import android.view.View;

import com.dranonix.art.generator.dialog.festival.ChristmasGuide1Dialog;

/** The Christmas guide's close button: closes it without going on. */
public class DialogCloseListener implements View.OnClickListener {
    private final ChristmasGuide1Dialog dialog;

    public DialogCloseListener(ChristmasGuide1Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
