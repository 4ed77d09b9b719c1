package com.dranonix.art.generator.view.cropview.cropview;

import android.view.MotionEvent;

/**
 * Crop state of CropView: the crop frame as its corners on screen and as fractions of the image.
 * It tells its listener when a drag of the frame starts, moves the frame and ends.
 */
public class CropHelper {

    public interface CropHelperListener {
        void onTransformStart();

        void onVerticesChanged(float[] vertices);

        void onTransformEnd();
    }

    private CropHelperListener listener;
    /** Frame corners on screen: left-top, right-top, right-bottom, left-bottom (x, y pairs). */
    private float[] vertices = new float[8];
    /** The frame as fractions of the image: left, top, width, height. */
    private float percentX, percentY, percentWidth = 1f, percentHeight = 1f;

    public void setListener(CropHelperListener listener) {
        this.listener = listener;
    }

    /** A new image of imageWidth x imageHeight shown in a viewWidth x viewHeight view; fullFrame starts with the whole image. */
    public void setup(int imageWidth, int imageHeight, int viewWidth, int viewHeight, boolean fullFrame) {
        if (fullFrame) {
            percentX = 0f;
            percentY = 0f;
            percentWidth = 1f;
            percentHeight = 1f;
        }
    }

    public void updateSize(float percentWidth, float percentHeight) {
        this.percentWidth = percentWidth;
        this.percentHeight = percentHeight;
    }

    public void updateVertices(float[] vertices, float percentX, float percentY) {
        this.vertices = vertices.clone();
        this.percentX = percentX;
        this.percentY = percentY;
        if (listener != null) listener.onVerticesChanged(this.vertices);
    }

    /** Touch actions of the crop view: a press starts a drag, a release or cancel ends it. */
    public void onTouchAction(int actionId, int pointerIndex) {
        if (listener == null) return;
        if (actionId == MotionEvent.ACTION_DOWN) {
            listener.onTransformStart();
        } else if (actionId == MotionEvent.ACTION_UP || actionId == MotionEvent.ACTION_CANCEL) {
            listener.onTransformEnd();
        }
    }
}
