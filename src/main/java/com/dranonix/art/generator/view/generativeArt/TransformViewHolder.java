/*
 * Turns each touch event into one listener call chosen by its masked action, with moves split by
 * pointer count. It then invalidates, so the handle frame is redrawn after every event. The frame
 * is a stroked rectangle along the view's edges, drawn only while showHandles is true.
 */
package com.dranonix.art.generator.view.generativeArt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The touch layer over the generative editor's canvas: it reports the gestures (down, one- or
 * two-finger moves, pointers down and up, up) to its listener, and draws the frame handles while
 * showHandles is set.
 */
public class TransformViewHolder extends View {
    public interface TransformListener {
        boolean onDown(MotionEvent event);

        void onMultiMove(MotionEvent event);

        void onPointerUp(MotionEvent event);

        void onPointerDown(MotionEvent event);

        void onUp(MotionEvent event);

        void onSingleMove(MotionEvent event);
    }

    public boolean needsRedraw;
    public boolean interacting;
    public boolean showHandles;
    private TransformListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TransformViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(0xFFFFFFFF);
    }

    public void setListener(TransformListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener the down event is not consumed, so the rest of the gesture goes to
        // other views.
        if (listener == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                listener.onDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                listener.onPointerDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Any move with two or more fingers on the view goes to onMultiMove, even when
                // only one of the fingers moved.
                if (event.getPointerCount() > 1) {
                    listener.onMultiMove(event);
                } else {
                    listener.onSingleMove(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                listener.onPointerUp(event);
                break;
            case MotionEvent.ACTION_UP:
            // A cancel ends the gesture like a lift, so the listener gets onUp for both.
            case MotionEvent.ACTION_CANCEL:
                listener.onUp(event);
                break;
            default:
                break;
        }
        invalidate();
        // The event is consumed whatever onDown returns, so the view keeps receiving the whole
        // gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showHandles) {
            // Inset by 2 px so that the 3 px stroke, centred on the edge line, stays inside the
            // view instead of being clipped.
            canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, paint);
        }
    }
}
