package com.dranonix.art.generator.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The dream editor opened from the splash: the prompt is chosen from the example chips, not
 * typed, so touches on the input are taken here and the keyboard stays closed.
 */
public class EditTextTouchListener implements View.OnTouchListener {
    private final DreamEditActivity activity;

    public EditTextTouchListener(DreamEditActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !activity.isFinishing()) {
            activity.binding.promptChips.requestFocus();
        }
        return true;
    }
}
