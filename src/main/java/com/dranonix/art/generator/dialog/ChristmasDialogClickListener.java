package com.dranonix.art.generator.dialog;

import android.view.View;

import com.dranonix.art.generator.dialog.festival.ChristmasGuide1Dialog;

/** The Christmas guide's "check it out": closes the guide and goes on to what the caller opens. */
public class ChristmasDialogClickListener implements View.OnClickListener {
    private final ChristmasGuide1Dialog dialog;

    public ChristmasDialogClickListener(ChristmasGuide1Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.getRunnable().run();
    }
}
