/*
 * Draws a dimmed layer with one rounded cut-out and lets only touches inside the cut-out reach the
 * listener. setTargetRectF stores the hole and asks for a redraw. onDraw builds one path from the
 * whole view plus the hole, and onTouchEvent claims touches inside the hole and calls the listener
 * when the finger lifts.
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Dims the screen except a rounded hole over the target view. A tap inside the hole is reported
 * to the listener; other taps go on to the views below.
 */
public class GuideBgView extends View {
    public interface TargetViewClickListener {
        void onDismissed();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Null means no hole: the whole view is dimmed and every touch passes through.
     */
    private RectF targetRect;
    private TargetViewClickListener listener;

    public GuideBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#B3000000"));
    }

    /** The target's bounds in this view's coordinates. */
    public void setTargetRectF(RectF rect) {
        targetRect = rect;
        invalidate();
    }

    public void setTargetViewClickListener(TargetViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for the down event inside the hole keeps the rest of the gesture here,
        // which is what lets ACTION_UP arrive.
        if (targetRect != null && targetRect.contains(event.getX(), event.getY())) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
                listener.onDismissed();
            }
            return true;
        }
        // Returning false lets touches outside the hole go on to the views below this one.
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // With even-odd filling, the rounded rectangle inside the full-view rectangle is left
        // unfilled, which makes the hole.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (targetRect != null) {
            // The corner radius is 8 dp in pixels: at density 2.0 it is 16 px.
            float r = 8 * getResources().getDisplayMetrics().density;
            path.addRoundRect(targetRect, r, r, Path.Direction.CW);
        }
        canvas.drawPath(path, paint);
    }
}
