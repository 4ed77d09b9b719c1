/*
 * Draws a horizontal track, a filled part and a white thumb, and moves the thumb's progress with
 * touch. progressAt maps touch x to progress. update then clamps the value into 0..maxProgress,
 * redraws and reports it to the listener. On release the value also snaps to a step when steps is
 * set. onDraw maps progress back to x over the same span, which is inset by the thumb radius at
 * both ends.
 */
package com.dranonix.art.generator.view.rangeSeekBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Slider with one thumb (the "left" one) over 0..maxProgress. With steps > 0 the thumb snaps to
 * one of steps + 1 positions when released. app:rsbMaxProgress and app:rsbSteps set the range.
 */
public class RangeSeekBar extends View {
    /** The thumb: its position in 0..maxProgress. */
    public static class SeekBarState {
        private float progress;

        public float getProgress() {
            return progress;
        }
    }

    private final SeekBarState leftSeekBar = new SeekBarState();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float maxProgress;
    private int steps;
    private RangeChangedListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        // Without the attributes the maximum is 100 and steps is 0, which means no snapping.
        maxProgress = a.getFloat(R.styleable.RangeSeekBar_rsbMaxProgress, 100f);
        steps = a.getInt(R.styleable.RangeSeekBar_rsbSteps, 0);
        a.recycle();
    }

    public SeekBarState getLeftSeekBar() {
        return leftSeekBar;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public int getSteps() {
        return steps;
    }

    public void setOnRangeChangedListener(RangeChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        update(progress, false);
    }

    private void update(float progress, boolean fromUser) {
        // Clamping keeps progress in range even when the finger runs past the track, where
        // progressAt gives values below 0 or above max. With one thumb, the listener gets the same
        // value as both left and right.
        leftSeekBar.progress = Math.max(0f, Math.min(maxProgress, progress));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftSeekBar.progress, leftSeekBar.progress, fromUser);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is 32 dp unless the parent's spec limits it, then passed on as EXACTLY so the
        // superclass keeps it.
        int height = resolveSize(Math.round(32 * density), heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private float thumbRadius() {
        return 8 * density;
    }

    private float progressAt(float x) {
        float left = getPaddingLeft() + thumbRadius();
        float width = getWidth() - getPaddingRight() - thumbRadius() - left;
        // Maps x linearly onto the span between the thumb centres at each end. For example, with
        // no padding, density 2 (radius 16), width 216 and max 100, x = 116 gives (116 - 16) / 184
        // * 100 ≈ 54.3. A zero or negative span returns 0 instead of dividing by it.
        return width <= 0 ? 0 : (x - left) / width * maxProgress;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // This stops parents such as scrolling containers from taking the gesture away
                // mid-drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, true);
                }
                update(progressAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                update(progressAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float p = progressAt(event.getX());
                if (steps > 0) {
                    // Rounds to the nearest step. For example, max 100 with 4 steps gives a step
                    // of 25, so 54.3 becomes round(2.17) * 25 = 50. A cancel snaps the same way,
                    // using its own x.
                    float stepSize = maxProgress / steps;
                    p = Math.round(p / stepSize) * stepSize;
                }
                update(p, true);
                if (listener != null) {
                    listener.onStopTrackingTouch(this, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = thumbRadius();
        float left = getPaddingLeft() + r;
        float right = getWidth() - getPaddingRight() - r;
        float cy = getHeight() / 2f;
        // The check for a max of 0 avoids dividing by zero, and the filled line then runs from the
        // left end to the thumb at x.
        float x = left + (right - left) * (maxProgress == 0 ? 0 : leftSeekBar.progress / maxProgress);
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.parseColor("#4A4A52"));
        canvas.drawLine(left, cy, right, cy, paint);
        paint.setColor(Color.parseColor("#A685F8"));
        canvas.drawLine(left, cy, x, cy, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, cy, r, paint);
    }
}
