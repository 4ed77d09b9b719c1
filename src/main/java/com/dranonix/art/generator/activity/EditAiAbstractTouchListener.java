package com.dranonix.art.generator.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the editor's canvas belong to the sketch (p5.js reads them as mouse input): the
 * scrolling parents may not take them over; the WebView handles them.
 */
public class EditAiAbstractTouchListener implements View.OnTouchListener {
    private final EditAiAbstractActivity activity;

    public EditAiAbstractTouchListener(EditAiAbstractActivity activity) {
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
