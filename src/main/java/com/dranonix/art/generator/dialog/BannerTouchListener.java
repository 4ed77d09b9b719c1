package com.dranonix.art.generator.dialog;

import android.view.MotionEvent;
import android.view.View;

/** The banner stops scrolling by itself while the user holds it, and starts again on release. */
public class BannerTouchListener implements View.OnTouchListener {
    private final LexiconProDialog dialog;

    public BannerTouchListener(LexiconProDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (dialog.mTimer != null) {
                dialog.mTimer.cancel();
                dialog.mTimer = null;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dialog.startAutoScroll();
        }
        return false;
    }
}
