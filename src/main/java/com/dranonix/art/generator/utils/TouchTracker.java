/*
 * Tracks a gesture into one kept Matrix, with calls expected in this order: setViewport,
 * onTouchStart on down, onTouchMove on each move, onPointerUp when one of several fingers lifts,
 * and reset at the end. Moves translate by the change in the finger centre, and pinches scale
 * about that centre. getTransform hands out a copy.
 */
package com.dranonix.art.generator.utils;

import android.graphics.Matrix;
import android.view.MotionEvent;

/**
 * Turns the generative editor's touches into the canvas transform: one finger moves it, two
 * fingers also zoom it (by their distance). The move is scaled from the view to the canvas size
 * given by setViewport.
 */
public class TouchTracker {
    public interface TouchTrackerListener {
        void onGestureStart();

        void onTransformChanged();

        void onGestureEnd();
    }

    private final Matrix transform = new Matrix();
    private TouchTrackerListener listener;
    private float lastX;
    private float lastY;
    private float lastSpan;
    private float scaleX = 1f;
    private float scaleY = 1f;

    public void setListener(TouchTrackerListener listener) {
        this.listener = listener;
    }

    public void setViewport(int viewWidth, int viewHeight, int canvasWidth, int canvasHeight) {
        // For example, a view 540 wide and a canvas 1080 wide give 2, so a 10 px finger move
        // shifts the canvas 20 px; a zero view size keeps 1.
        scaleX = viewWidth == 0 ? 1f : canvasWidth / (float) viewWidth;
        scaleY = viewHeight == 0 ? 1f : canvasHeight / (float) viewHeight;
    }

    public Matrix getTransform() {
        return new Matrix(transform);
    }

    public void onTouchStart(MotionEvent event) {
        lastX = event.getX();
        lastY = event.getY();
        // A lastSpan of 0 means there is no pinch reference yet.
        lastSpan = 0;
        if (listener != null) {
            listener.onGestureStart();
        }
    }

    public void onTouchMove(MotionEvent event) {
        float x = centerX(event);
        float y = centerY(event);
        if (event.getPointerCount() > 1) {
            float span = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
            // On the first two-finger move, the last point becomes the midpoint, so the jump from
            // one finger to the centre is not treated as a move.
            if (lastSpan == 0) {
                lastX = x;
                lastY = y;
            }
            if (lastSpan > 0 && span > 0) {
                // The pivot is the centre in canvas units; for example, a span going from 200 to
                // 220 scales by 1.1.
                transform.postScale(span / lastSpan, span / lastSpan, x * scaleX, y * scaleY);
            }
            lastSpan = span;
        }
        transform.postTranslate((x - lastX) * scaleX, (y - lastY) * scaleY);
        lastX = x;
        lastY = y;
    }

    /** A finger lifted: the move goes on from the remaining fingers' centre. */
    public void onPointerUp(MotionEvent event) {
        int up = event.getActionIndex();
        // Only pointers 0 and 1 are tracked, so the other of those two stays; if a later pointer
        // lifts, pointer 0 stays.
        int keep = up == 0 ? 1 : 0;
        lastX = event.getX(keep);
        lastY = event.getY(keep);
        lastSpan = 0;
    }

    public void reset() {
        lastSpan = 0;
        if (listener != null) {
            listener.onGestureEnd();
        }
    }

    private static float centerX(MotionEvent event) {
        return event.getPointerCount() > 1 ? (event.getX(0) + event.getX(1)) / 2 : event.getX();
    }

    private static float centerY(MotionEvent event) {
        return event.getPointerCount() > 1 ? (event.getY(0) + event.getY(1)) / 2 : event.getY();
    }
}
