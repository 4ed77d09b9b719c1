package com.dranonix.art.generator.view.cropview.cropview;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * The pan and zoom of the picture under the crop box. The picture is first fitted and centered
 * in the view (getDisplayWidth x getDisplayHeight); getTransformMatrix then moves and scales it.
 * One finger pans, two fingers pinch; on release a picture zoomed out below its fitted size
 * springs back. onChange is called after every change so the view can redraw.
 */
public class CropTransformHelper {

    public float viewWidth;
    public float viewHeight;
    private final float displayWidth;
    private final float displayHeight;
    private final Matrix transform = new Matrix();
    private final Runnable onChange;

    private float lastX;
    private float lastY;
    private float lastSpan;
    private int pointers;

    public CropTransformHelper(int imageWidth, int imageHeight, float viewWidth, float viewHeight, Runnable onChange) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.onChange = onChange;
        float scale = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
        displayWidth = imageWidth * scale;
        displayHeight = imageHeight * scale;
    }

    public float getDisplayWidth() {
        return displayWidth;
    }

    public float getDisplayHeight() {
        return displayHeight;
    }

    public Matrix getTransformMatrix() {
        return transform;
    }

    public void handleTouchDown(MotionEvent event) {
        track(event);
    }

    public void handleTouchMove(MotionEvent event) {
        if (event.getPointerCount() != pointers) {
            track(event);
            return;
        }
        float x = midX(event);
        float y = midY(event);
        transform.postTranslate(x - lastX, y - lastY);
        if (pointers > 1 && lastSpan > 0) {
            float span = span(event);
            transform.postScale(span / lastSpan, span / lastSpan, x, y);
            lastSpan = span;
        }
        lastX = x;
        lastY = y;
        changed();
    }

    /** A finger was lifted: the remaining ones carry on from where they are. */
    public void handleTouchUp(MotionEvent event) {
        pointers = 0;
    }

    /** Brings a picture zoomed out below its fitted size back to it, over durationMs. */
    public void handleRelease(long durationMs) {
        pointers = 0;
        float[] values = new float[9];
        transform.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        if (scale >= 1f) {
            return;
        }
        final Matrix start = new Matrix(transform);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMs);
        animator.addUpdateListener(animation -> {
            float t = (float) animation.getAnimatedValue();
            float[] from = new float[9];
            start.getValues(from);
            float[] to = new float[9];
            new Matrix().getValues(to);
            for (int i = 0; i < 9; i++) {
                from[i] = from[i] + (to[i] - from[i]) * t;
            }
            transform.setValues(from);
            changed();
        });
        animator.start();
    }

    /** The picture's rectangle on screen. */
    public RectF getImageBounds() {
        float left = (viewWidth - displayWidth) / 2f;
        float top = (viewHeight - displayHeight) / 2f;
        RectF rect = new RectF(left, top, left + displayWidth, top + displayHeight);
        transform.mapRect(rect);
        return rect;
    }

    /** The smallest rectangle around points given as x0, y0, x1, y1, ... */
    public RectF getBoundingRect(float[] points) {
        RectF rect = new RectF(points[0], points[1], points[0], points[1]);
        for (int i = 2; i + 1 < points.length; i += 2) {
            rect.union(points[i], points[i + 1]);
        }
        return rect;
    }

    private void track(MotionEvent event) {
        pointers = event.getPointerCount();
        lastX = midX(event);
        lastY = midY(event);
        lastSpan = pointers > 1 ? span(event) : 0f;
    }

    private void changed() {
        if (onChange != null) {
            onChange.run();
        }
    }

    private static float midX(MotionEvent event) {
        float sum = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            sum += event.getX(i);
        }
        return sum / event.getPointerCount();
    }

    private static float midY(MotionEvent event) {
        float sum = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            sum += event.getY(i);
        }
        return sum / event.getPointerCount();
    }

    private static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
