/*
 * Draws a quarter arc that keeps turning inside the view while the view is attached.
 * onAttachedToWindow starts a repeating animator that feeds an angle to onDraw. Detaching cancels
 * the animator, and a later attach starts a new one. release sets a flag that stops it and blocks
 * any restart.
 */
package com.dranonix.art.generator.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dranonix.art.generator.utils.DisplayUtils;

/**
 * The waiting page's loading effect: an arc turning round the centre while the page waits for
 * the result. release() stops it for good.
 */
public class LoadingEffectView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ValueAnimator animator;
    private float angle;
    /**
     * Once set, no later attach starts the animation again.
     */
    private boolean released;

    public LoadingEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(DisplayUtils.dpToPx(3));
        paint.setColor(Color.parseColor("#C4ECE9"));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check keeps a second attach from starting a second animator while one is still
        // running.
        if (released || animator != null) return;
        animator = ValueAnimator.ofFloat(0f, 360f);
        // One full turn takes 1200 ms, repeats forever, and turns at a steady speed because of the
        // linear interpolator.
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling and dropping the animator on detach is what lets the next attach build a
        // fresh one.
        stopAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The square is inset by the stroke width so the stroke is not cut off at the edges. For a
        // 200x100 view with a 6 px stroke, size = 100 - 12 = 88, left = 56, top = 6.
        float inset = paint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        // A view too small to hold the stroke draws nothing.
        if (size <= 0) return;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        bounds.set(left, top, left + size, top + size);
        // The arc spans 90 degrees from the current angle and is drawn as an outline, not a wedge.
        canvas.drawArc(bounds, angle, 90f, false, paint);
    }

    public void release() {
        released = true;
        stopAnimator();
    }

    private void stopAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
