/*
 * Shows a picture fitted into the padded view area under a crop frame, both held as
 * view-coordinate rects. setImage places the picture and resets the frame to cover it,
 * applyAspectType resizes the frame, and one-finger drags move it within the picture. Each change
 * goes through notifyFrame, which redraws and reports the frame to the listener. getResultBitmap
 * maps the frame back to bitmap pixels. Padding must be set before setImage, because only setImage
 * reads it.
 */
package com.dranonix.art.generator.view.cropview.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.dranonix.art.generator.renderModel.RatioHelper;

/**
 * Crops a picture to a ratio: the picture is fitted into the view, a frame of the chosen ratio
 * (as large as fits) can be dragged over it, and getResultBitmap cuts out what the frame covers.
 * Every change of the frame goes to its listener, which hands it on to the CropHelper.
 */
public class CropView extends View {

    /**
     * onCropChanged gets the frame's four corners in view pixels, clockwise from top-left, plus
     * its offset and size as fractions of the fitted picture; onTouchAction gets every masked
     * action before the view handles it.
     */
    public interface CropViewListener {
        void onCropChanged(float[] vertices, float percentX, float percentY, float percentWidth, float percentHeight);

        void onTouchAction(int actionId, int pointerIndex);
    }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final RectF imageRect = new RectF();
    private final RectF frame = new RectF();
    private final Path shade = new Path();
    private Bitmap bitmap;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private CropHelper cropHelper;
    private CropViewListener listener;
    /**
     * Finger position at the previous event; each move shifts the frame by the difference from it.
     */
    private float lastX, lastY;

    public CropView(Context context) {
        super(context);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4f);
        framePaint.setColor(Color.WHITE);
        shadePaint.setColor(Color.parseColor("#99000000"));
    }

    public void setCropPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setCropTransformHelper(CropHelper cropHelper) {
        this.cropHelper = cropHelper;
    }

    public void setOnCropListener(CropViewListener listener) {
        this.listener = listener;
    }

    /** Fits the imageWidth x imageHeight picture, centred, into the viewWidth x viewHeight area inside the padding. */
    public void setImage(Bitmap bitmap, int imageWidth, int imageHeight, int viewWidth, int viewHeight) {
        this.bitmap = bitmap;
        float areaW = viewWidth - paddingLeft - paddingRight;
        float areaH = viewHeight - paddingTop - paddingBottom;
        // Uniform scale to fit, e.g. a 1000x500 picture in an 800x800 area: min(0.8, 1.6) = 0.8
        // gives 800x400, placed 200 px below the area's top.
        float scale = Math.min(areaW / imageWidth, areaH / imageHeight);
        float w = imageWidth * scale, h = imageHeight * scale;
        float left = paddingLeft + (areaW - w) / 2f, top = paddingTop + (areaH - h) / 2f;
        imageRect.set(left, top, left + w, top + h);
        frame.set(imageRect);
        notifyFrame();
    }

    /** The frame takes the ratio of the aspect type, as large as fits on the picture, centred. */
    public void applyAspectType(int aspectType) {
        float ratio = RatioHelper.valueOf(aspectType);
        // Ratio is width over height; e.g. an 800x400 picture with ratio 1 first tries 800x800,
        // which is too tall, so it becomes 400x400.
        float w = imageRect.width(), h = w / ratio;
        if (h > imageRect.height()) {
            h = imageRect.height();
            w = h * ratio;
        }
        float cx = imageRect.centerX(), cy = imageRect.centerY();
        frame.set(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f);
        notifyFrame();
    }

    /** The part of the picture under the frame, or null before setImage. */
    public Bitmap getResultBitmap() {
        if (bitmap == null || imageRect.width() <= 0 || imageRect.height() <= 0) return null;
        // Bitmap pixels per view pixel; e.g. a 1000 px bitmap shown 800 px wide gives 1.25, so a
        // frame 200 px in starts at x = 250.
        float sx = bitmap.getWidth() / imageRect.width(), sy = bitmap.getHeight() / imageRect.height();
        int x = Math.max(0, Math.round((frame.left - imageRect.left) * sx));
        int y = Math.max(0, Math.round((frame.top - imageRect.top) * sy));
        // Clipped to the bitmap's edge so rounding cannot ask for pixels past it.
        int w = Math.min(bitmap.getWidth() - x, Math.round(frame.width() * sx));
        int h = Math.min(bitmap.getHeight() - y, Math.round(frame.height() * sy));
        if (w <= 0 || h <= 0) return null;
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a picture the gesture is not consumed and passes on.
        if (bitmap == null) return false;
        if (listener != null) listener.onTouchAction(event.getActionMasked(), event.getActionIndex());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Consuming the down is what lets the following moves arrive.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The frame follows the finger but stays on the picture.
                float dx = event.getX() - lastX, dy = event.getY() - lastY;
                // E.g. a frame 10 px right of the picture's left edge dragged by -30 moves only
                // -10.
                dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, dx));
                dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, dy));
                frame.offset(dx, dy);
                // Taken from the finger even when the move was clamped, so moving back moves the
                // frame at once.
                lastX = event.getX();
                lastY = event.getY();
                notifyFrame();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, null, imageRect, null);
        shade.reset();
        // With even-odd filling the frame's area, covered by both rects, stays unfilled, so only
        // the picture outside the frame is dimmed.
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(imageRect, Path.Direction.CW);
        shade.addRect(frame, Path.Direction.CW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    private void notifyFrame() {
        invalidate();
        // The fractions divide by the picture size, so they are not sent while it is zero.
        if (listener == null || imageRect.width() <= 0 || imageRect.height() <= 0) return;
        float[] vertices = {frame.left, frame.top, frame.right, frame.top, frame.right, frame.bottom, frame.left, frame.bottom};
        listener.onCropChanged(vertices,
                (frame.left - imageRect.left) / imageRect.width(), (frame.top - imageRect.top) / imageRect.height(),
                frame.width() / imageRect.width(), frame.height() / imageRect.height());
    }
}
