/*
 * Draws an arc whose colour and length follow a mode, and turns it with an animator that the
 * caller controls. setMode only redraws. start builds a repeating animator that updates the angle,
 * and release cancels it. onDraw picks the colour and sweep from the mode on every frame.
 */
package com.dranonix.art.generator.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The dream loading screen's animation: a turning arc, grey while queued (mode 0), purple while
 * processing (1), full and green when done (2).
 */
public class LoadingProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float angle;
    private int mode;

    public LoadingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width is 8 raw pixels, not dp, and onDraw subtracts the same 8 to keep the
        // stroke inside the view.
        paint.setStrokeWidth(8);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void start() {
        // Releasing first means calling start twice leaves only one animator running.
        release();
        animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void release() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any mode other than 1 or 2, including the default 0, draws grey.
        paint.setColor(mode == 2 ? 0xFF32D583 : mode == 1 ? 0xFFA685F8 : 0xFF98A2B3);
        // For a 200x200 view, size = 192 and left = top = 4, so the 8 px stroke fits within the
        // bounds.
        float size = Math.min(getWidth(), getHeight()) - 8;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        // In mode 2 the sweep is a full circle, so the ring looks still even though the angle
        // keeps changing until release is called.
        canvas.drawArc(left, top, left + size, top + size, angle, mode == 2 ? 360 : 90, false, paint);
    }
}
