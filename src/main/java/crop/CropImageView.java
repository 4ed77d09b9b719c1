/*
 * Shows a picture under a centred crop frame and reports which part of the source the frame
 * covers. The constructor decodes a copy on a background thread and posts it to the main thread.
 * There the frame is laid out, and the picture is either fitted to cover the frame or keeps a
 * restored transform. One Matrix holds the picture's placement: pinches scale it about the fingers
 * and one-finger drags translate it. getSaveRect maps the frame back through that matrix's inverse
 * and the decode ratio. Touches count only after setActive(true) and once a bitmap is shown.
 */
package crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranonix.art.generator.utils.BitmapUtils;
import com.dranonix.art.generator.utils.ThreadUtils;

/**
 * One page of ImageCropActivity: the picture under a crop frame of the chosen aspect. Dragging
 * moves and pinching scales the picture under the frame; {@link #getSaveRect()} is the part of the
 * source picture (in its own pixels) that the frame covers.
 */
public class CropImageView extends ImageView {

    public interface OnImageReadyListener {
        void onImageReady();
    }

    /** Width-to-height ratio of each aspect type (1:1, 9:16, 16:9, 4:3, 3:4); others keep the picture's. */
    private static final float[] RATIOS = {1f, 9f / 16f, 16f / 9f, 4f / 3f, 3f / 4f};

    private final Matrix imageMatrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint shade = new Paint();
    private final Paint border = new Paint();
    private final ScaleGestureDetector scaleDetector;
    private final int aspectType;
    private final int pageW;
    private final int pageH;
    private final OnImageReadyListener listener;
    private Bitmap bitmap;
    /** Source pixels per decoded pixel. */
    private float sample = 1f;
    /**
     * Product of the pinch factors since the last fit; fitToFrame resets it to 1 and setTransform
     * restores it.
     */
    private float totalScale = 1f;
    /**
     * Set by setTransform; onDecoded then keeps the restored matrix instead of fitting, even when
     * the transform arrived before decoding ended.
     */
    private boolean transformSet;
    private boolean active;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, String path, boolean isGif, int imageAspect, int width, int height,
                         int aspectType, OnImageReadyListener listener) {
        super(context);
        this.aspectType = aspectType;
        this.pageW = width;
        this.pageH = height;
        this.listener = listener;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setScaleType(ScaleType.MATRIX);
        shade.setColor(0x99000000);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(3f);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float f = detector.getScaleFactor();
                // Scaling about the focus keeps the point between the fingers still on screen
                // while the picture grows or shrinks.
                imageMatrix.postScale(f, f, detector.getFocusX(), detector.getFocusY());
                totalScale *= f;
                applyMatrix();
                return true;
            }
        });
        // A GIF shows its first frame, which is what gets cropped.
        ThreadUtils.runInBackground(() -> {
            BitmapFactory.Options bounds = BitmapUtils.decodeBounds(path);
            Bitmap b = BitmapUtils.decodeSampledBitmap(path, Math.max(1, width), Math.max(1, height));
            // View state and setImageBitmap belong to the main thread, so the result is posted
            // there; bounds.outWidth is the source width used for the sample ratio.
            post(() -> onDecoded(b, bounds.outWidth));
        });
    }

    private void onDecoded(Bitmap b, int sourceWidth) {
        // A failed decode leaves the view empty: the listener is not called and getSaveRect keeps
        // returning null.
        if (b == null) return;
        bitmap = b;
        // A 4000 px wide source decoded at 1000 px gives 4; an unknown source width (0) gives 1.
        sample = sourceWidth > 0 ? sourceWidth / (float) b.getWidth() : 1f;
        setImageBitmap(b);
        layoutFrame();
        if (!transformSet) fitToFrame();
        applyMatrix();
        if (listener != null) listener.onImageReady();
    }

    private void layoutFrame() {
        // Constructor sizes come first because getWidth and getHeight are 0 before layout, which
        // would give an empty frame.
        float w = pageW > 0 ? pageW : getWidth();
        float h = pageH > 0 ? pageH : getHeight();
        float ratio = aspectType >= 0 && aspectType < RATIOS.length
                ? RATIOS[aspectType] : bitmap.getWidth() / (float) bitmap.getHeight();
        // The frame is 90% of the width, shrunk to 90% of the height when too tall. On 1920x1080
        // with ratio 1, fw 1728 gives fh 1728 > 972, so both become 972.
        float fw = w * 0.9f;
        float fh = fw / ratio;
        if (fh > h * 0.9f) {
            fh = h * 0.9f;
            fw = fh * ratio;
        }
        frame.set((w - fw) / 2f, (h - fh) / 2f, (w + fw) / 2f, (h + fh) / 2f);
    }

    /** The picture just covers the frame, centred on it. */
    private void fitToFrame() {
        // The larger scale makes the picture cover the frame: a 1000x500 picture in a 972x972
        // frame gets max(0.972, 1.944) = 1.944 and overflows left and right.
        float s = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        imageMatrix.setScale(s, s);
        imageMatrix.postTranslate(frame.centerX() - bitmap.getWidth() * s / 2f, frame.centerY() - bitmap.getHeight() * s / 2f);
        totalScale = 1f;
    }

    private void applyMatrix() {
        setImageMatrix(imageMatrix);
        invalidate();
    }

    /** Restores a transform saved from an earlier crop: the total scale and the matrix values. */
    public void setTransform(float scale, float[] values) {
        imageMatrix.setValues(values);
        totalScale = scale;
        transformSet = true;
        applyMatrix();
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public float getTotalScale() {
        return totalScale;
    }

    /** The frame in source pixels, or null before the picture is shown. */
    public RectF getSaveRect() {
        if (bitmap == null) return null;
        Matrix inverse = new Matrix();
        // A matrix with zero scale cannot be inverted, so no rectangle is given.
        if (!imageMatrix.invert(inverse)) return null;
        RectF r = new RectF(frame);
        inverse.mapRect(r);
        // Decoded pixels times sample gives source pixels: (100, 50, 600, 550) with sample 4
        // becomes (400, 200, 2400, 2200); the result is not clipped to the picture.
        r.set(r.left * sample, r.top * sample, r.right * sample, r.bottom * sample);
        return r;
    }

    /** Frees the decoded picture when the page leaves the pager. */
    public void release() {
        // The drawable is dropped before recycling so the view never draws a recycled bitmap.
        setImageDrawable(null);
        if (bitmap != null) bitmap.recycle();
        bitmap = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false hands the gesture to the parent when the page is inactive or has no
        // picture yet.
        if (!active || bitmap == null) return false;
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a one-finger drag with no pinch in progress moves the picture. The last
                // point is updated either way, so lifting a finger after a pinch does not make the
                // picture jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    applyMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        Path outside = new Path();
        // Even-odd filling leaves the area inside both rectangles unfilled, so only the outside of
        // the frame is shaded.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(frame, Path.Direction.CW);
        canvas.drawPath(outside, shade);
        canvas.drawRect(frame, border);
    }
}
