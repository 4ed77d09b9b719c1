package com.dranonix.art.generator.activity;

import android.view.MotionEvent;
import android.view.View;

/** Touches on the save page's preview belong to the sketch; the parents may not take them over. */
public class PreviewTouchListener implements View.OnTouchListener {
    private final GenerativeSaveActivity activity;

    public PreviewTouchListener(GenerativeSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getParent() != null && !activity.isFinishing()) {
            v.getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
        }
        return false;
    }
}
