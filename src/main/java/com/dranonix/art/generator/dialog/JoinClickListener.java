package com.dranonix.art.generator.dialog;

import android.view.View;

import com.dranonix.art.generator.dialog.festival.ChristmasGuide2Dialog;

/** The Christmas offer guide's "join": closes the guide and goes on to the offer, if any. */
public class JoinClickListener implements View.OnClickListener {
    private final ChristmasGuide2Dialog dialog;

    public JoinClickListener(ChristmasGuide2Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Runnable next = dialog.getRunnable();
        if (next != null) {
            next.run();
        }
    }
}
