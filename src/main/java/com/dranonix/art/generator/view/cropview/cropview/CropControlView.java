/*
 * Shows an image inside a movable crop frame and turns the user's choice into a cropped bitmap or
 * normalized crop rectangle. A touch that lands near one of the four corner handles resizes the
 * frame: `constrainDelta` limits each move, `syncAdjacentCorners` keeps the frame a rectangle, and
 * on release `adjustToRatio` animates the frame back to fill the padded area and reports a zoom to
 * `OnCropListener`. A touch that lands anywhere else is forwarded to `CropTransformHelper`, which
 * pans and zooms the image. Drawing, the ratio change and the result getters all rebuild the same
 * display matrix from that helper's transform. `setupImage` must run before anything is drawn, and
 * `setCropTransformHelper` before the getters or `setCropRatio` are used.
 */
package com.dranonix.art.generator.view.cropview.cropview;


import app.context.AppContext;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import com.dranonix.art.generator.utils.BitmapUtils;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.GeometryUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.unidream.ai.drawing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * `touchX` and `touchY`, used below, are inherited from `BaseCropView`, as are the `onTouch*`
 * hooks overridden here.
 */
public class CropControlView extends BaseCropView {
    /**
     * After `setupImage`, this holds four points in the fixed order top-left, top-right,
     * bottom-left, bottom-right. Nearly every method indexes 0 to 3 directly, so both the count
     * and the order must be kept.
     */
    public List<PointF> cropCorners = new ArrayList<>();
    /**
     * Handle images, index-aligned with `cropCorners`. The width of the first one also sets the
     * touch radius in `findTouchedCorner`.
     */
    private List<Bitmap> cornerBitmaps = new ArrayList<>();
    /**
     * The four paddings inset the area the frame may occupy. `setupImage` derives `cropWidth` and
     * `cropHeight` from them, while `constrainDelta` reads them on every drag.
     */
    private float paddingLeft = DisplayUtils.dpToPx(15.0f);
    private float paddingRight = DisplayUtils.dpToPx(15.0f);
    private float paddingTop = DisplayUtils.dpToPx(75.0f);
    private float paddingBottom = DisplayUtils.dpToPx(75.0f);
    /**
     * 画线
     */
    private Paint linePaint = new Paint();
    /**
     * A semi-transparent fill, configured in `setupImage`, that `drawOverlay` paints over
     * everything outside the frame.
     */
    private Paint maskPaint = new Paint();
    /**
     * Index into `cropCorners` of the handle being dragged, or -1 when the touch began away from
     * every handle, in which case the gesture moves the image instead.
     */
    private int activeCorner = -1;
    /**
     * The smallest allowed short side of the frame. `constrainDelta` stretches it along the long
     * side for non-square ratios.
     */
    private final float minCropSize = DisplayUtils.dpToPx(40.0f);
    /**
     * The ordinal of this value indexes `ratioValues`, so the enum order and that array must stay
     * in step.
     */
    private CropRatio cropRatio = CropRatio._1_1;
    private CropTransformHelper cropTransformHelper;
    /**
     * A reused array holding the frame centre. The listener receives this same instance on every
     * call.
     */
    private float[] cenPoint = new float[2];
    private Bitmap sourceBitmap;
    /**
     * Filled on a background thread by `prepareImage`; until then only the dark fill is drawn
     * outside the frame.
     */
    private Bitmap blurredBitmap;
    private RectF cropRect = new RectF();
    private Path cropPath = new Path();
    /**
     * Cleared while a corner is being dragged, so the whole sharp image shows and the blurred
     * surround is skipped. It is set again on release.
     */
    private boolean clipToCrop = true;
    /**
     * A mutable copy of the source that is drawn inside the frame. It also sets the scale in
     * `getCropMatrix`, so that method needs `prepareImage` to have finished.
     */
    private Bitmap tempBitmap;
    /**
     * A scratch matrix shared by `getCurImageOffset` and `getResultBitmap`; each of them resets it
     * before use.
     */
    private Matrix matrix = new Matrix();
    /**
     * A snapshot of the corners as laid out by `setupImage`. It holds new `PointF` objects, so
     * later drags do not change it.
     */
    public List<PointF> initialCorners = new ArrayList<>();
    /**
     * Mode 0 is normal editing with handles and touch. Mode 1 draws only the image inside the
     * frame. Any value other than 0 makes `onTouchDown` decline the touch.
     */
    private int type = 0;
    /**
     * The size of the padded area, fixed in `setupImage`. `setCropRatio` and `adjustToRatio` fit
     * the frame inside it.
     */
    private float cropWidth;
    private float cropHeight;
    private OnCropListener onCropListener;

    /**
     * Many methods dereference the helper without a null check (the drawing paths, `setCropRatio`,
     * `constrainDelta` and the getters), so this must be set before they run.
     */
    public void setCropTransformHelper(CropTransformHelper cropTransformHelper) {
        this.cropTransformHelper = cropTransformHelper;
    }

    public void setOnCropListener(OnCropListener onCropListener) {
        this.onCropListener = onCropListener;
    }

    public CropControlView(Context context) {
        super(context);
    }

    public CropControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the first corner, in list order, that lies within twice the handle width of the
     * touch. For example, a 30px handle gives a 60px radius, so overlapping radii on a small frame
     * favour the lower index. It returns -1 before any handles are loaded.
     */
    private int findTouchedCorner(MotionEvent event) {
        if (cornerBitmaps.isEmpty()) return -1;

        for (int i = 0; i < cropCorners.size(); i++) {
            PointF corner = cropCorners.get(i);
            PointF point = new PointF(event.getX(), event.getY());
            if (GeometryUtils.distance(point.x, point.y, corner.x, corner.y) < cornerBitmaps.get(0).getWidth() * 2) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Fills the view dark, then draws the blurred image only outside the frame, using the same
     * matrix as `drawCroppedImage` so the two images line up. It also rebuilds `cropPath`, which
     * `drawOverlay` reuses.
     */
    private void drawBackground(Canvas canvas) {
        canvas.drawColor(Color.parseColor("#0B0B0C"));
        canvas.save();
        cropPath.reset();
        // Builds the rectangle from the top-left to the bottom-right corner, which relies on the
        // corner order in `cropCorners`.
        cropRect.set(cropCorners.get(0).x, cropCorners.get(0).y, cropCorners.get(3).x, cropCorners.get(3).y);
        cropPath.addRect(cropRect, Path.Direction.CCW);
        canvas.clipPath(cropPath, Region.Op.DIFFERENCE);
        if (BitmapUtils.isValid(blurredBitmap)) {
            if (clipToCrop) {
                // The offsets centre the displayed image in the view. The scale maps the bitmap
                // width onto the displayed width; for example, an 1800px bitmap shown 900px wide
                // gives 0.5, and the same factor is used for height.
                float outWidth = cropTransformHelper.getDisplayWidth();
                float outHeight = cropTransformHelper.getDisplayHeight();
                float offsetX = (cropTransformHelper.viewWidth - outWidth) / 2f;
                float offsetY = (cropTransformHelper.viewHeight - outHeight) / 2f;
                float scale = outWidth / blurredBitmap.getWidth();
                Matrix matrix = new Matrix();
                // The post-operations apply in order: fit the bitmap to display size, centre it,
                // then apply the user's pan and zoom. Reordering them would shift or mis-scale the
                // image.
                matrix.postScale(scale, scale, 0, 0);
                matrix.postTranslate(offsetX, offsetY);
                matrix.postConcat(cropTransformHelper.getTransformMatrix());
                canvas.drawBitmap(blurredBitmap, matrix, null);
            }
        }
        canvas.restore();
    }

    /**
     * Each handle is placed so that its outer corner sits 3.5dp beyond its frame corner and the
     * bitmap extends inward along both edges. This needs at least as many handle bitmaps as
     * corners.
     */
    private void drawCornerHandles(Canvas canvas) {
        float offset = DisplayUtils.dpToPx(3.5f);
        for (int i = 0; i < cropCorners.size(); i++) {
            PointF corner = cropCorners.get(i);
            Bitmap bitmap = cornerBitmaps.get(i);
            if (i == 0) {
                canvas.drawBitmap(bitmap, corner.x - offset, corner.y - offset, linePaint);
            }
            if (i == 1) {
                canvas.drawBitmap(bitmap, corner.x - bitmap.getWidth() + offset, corner.y - offset, linePaint);
            }
            if (i == 2) {
                canvas.drawBitmap(bitmap, corner.x - offset, corner.y - bitmap.getHeight() + offset, linePaint);
            }
            if (i == 3) {
                canvas.drawBitmap(bitmap, corner.x - bitmap.getWidth() + offset, corner.y - bitmap.getHeight() + offset, linePaint);
            }
        }
    }

    /**
     * Draws `tempBitmap` clipped to the frame, or unclipped while a corner is dragged. Nothing is
     * drawn until the background preparation has produced the copy.
     */
    private void drawCroppedImage(Canvas canvas) {
        canvas.save();
        cropPath.reset();
        cropRect.set(cropCorners.get(0).x, cropCorners.get(0).y, cropCorners.get(3).x, cropCorners.get(3).y);
        cropPath.addRect(cropRect, Path.Direction.CCW);
        if (clipToCrop) {
            canvas.clipPath(cropPath, Region.Op.INTERSECT);
        }
        if (BitmapUtils.isValid(tempBitmap)) {
            float outWidth = cropTransformHelper.getDisplayWidth();
            float outHeight = cropTransformHelper.getDisplayHeight();
            float offsetX = (cropTransformHelper.viewWidth - outWidth) / 2f;
            float offsetY = (cropTransformHelper.viewHeight - outHeight) / 2f;
            float scale = outWidth / tempBitmap.getWidth();
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale, 0, 0);
            matrix.postTranslate(offsetX, offsetY);
            matrix.postConcat(cropTransformHelper.getTransformMatrix());
            canvas.drawBitmap(tempBitmap, matrix, null);
        }
        canvas.restore();
    }

    /**
     * Four lines per direction, including both edges, split the frame into thirds. For example,
     * with left 100 and right 400 the vertical lines fall at x = 100, 200, 300 and 400.
     */
    private void drawGridLines(Canvas canvas) {
        float left = cropCorners.get(0).x;
        float right = cropCorners.get(1).x;
        float top = cropCorners.get(0).y;
        float bottom = cropCorners.get(2).y;
        float colSpacing = (right - left) / 3;
        float rowSpacing = (bottom - top) / 3;
        for (int i = 0; i < 4; i++) {
            float y = top + i * rowSpacing;
            canvas.drawLine(left, y, right, y, linePaint);
            float x = left + i * colSpacing;
            canvas.drawLine(x, top, x, bottom, linePaint);
        }
    }

    /**
     * Uses the `cropPath` built earlier in the same `onDraw` pass, so it must run after
     * `drawBackground` and `drawCroppedImage`.
     */
    private void drawOverlay(Canvas canvas) {
        canvas.save();
        canvas.clipPath(cropPath, Region.Op.DIFFERENCE);
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        canvas.restore();
    }

    /**
     * Returns offsets, not positions: each pair is the current corner minus its target, and
     * animateCornersTo subtracts that over time. The target top-left is (paddingLeft + xDelta,
     * paddingTop + yDelta). The target bottom-right is (paddingLeft + cropWidth - xDelta,
     * paddingTop + cropHeight - yDelta).
     */
    private float[] computeCornerTargets(float xDelta, float yDelta) {
        float[] targets = new float[8];
        targets[0] = cropCorners.get(0).x - (paddingLeft + xDelta);
        targets[1] = cropCorners.get(0).y - (paddingTop + yDelta);
        targets[2] = cropCorners.get(1).x - (paddingLeft + cropWidth - xDelta);
        targets[3] = cropCorners.get(1).y - (paddingTop + yDelta);
        targets[4] = cropCorners.get(2).x - (paddingLeft + xDelta);
        targets[5] = cropCorners.get(2).y - (paddingTop + cropHeight - yDelta);
        targets[6] = cropCorners.get(3).x - (paddingLeft + cropWidth - xDelta);
        targets[7] = cropCorners.get(3).y - (paddingTop + cropHeight - yDelta);
        return targets;
    }

    /**
     * Stores the touch point, which `moveDrag` uses as the base for its first delta, and picks the
     * handle that will be dragged.
     */
    private void recordTouch(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        activeCorner = findTouchedCorner(event);
    }

    /**
     * The delta is measured from the previous event, not from touch-down, because the touch point
     * is updated after every move. The frame therefore follows the finger step by step, and each
     * step is clamped separately.
     */
    private void moveDrag(MotionEvent event) {
        if (activeCorner != -1) {
            float deltaX = event.getX() - touchX;
            float deltaY = event.getY() - touchY;
            float[] constrained = constrainDelta(deltaX, deltaY);
            deltaX = constrained[0];
            deltaY = constrained[1];
            cropCorners.get(activeCorner).x += deltaX;
            cropCorners.get(activeCorner).y += deltaY;
            syncAdjacentCorners();
        }
        touchX = event.getX();
        touchY = event.getY();
        invalidate();
    }

    /**
     * Restores clipping, then lets `adjustToRatio` re-fit the frame; that call does nothing when
     * no corner was dragged.
     */
    private void endDrag(MotionEvent event) {
        clipToCrop = true;
        adjustToRatio();
        invalidate();
    }

    private boolean isNormalMode() {
        return this.type == 0;
    }

    /**
     * Runs on a background thread. The repaint is posted to the UI thread because a view must be
     * invalidated from the thread that owns it.
     */
    private void prepareImage(Bitmap source) {
        blurredBitmap = BitmapUtils.blur(AppContext.context, source, 20.0f);
        tempBitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        ThreadUtils.runUiThread(this::invalidate);
    }

    /**
     * Set when touch-down starts an image gesture and cleared on cancel. `onTouchMove` forwards
     * moves to the helper only while it is true.
     */
    private boolean dragging;

    @Override
    public boolean onTouchDown(MotionEvent event) {
        recordTouch(event);
        // Clipping is turned off only when a handle was grabbed, so the full image is visible
        // while resizing.
        clipToCrop = !(activeCorner != -1);
        if (!isNormalMode()) {
            return false;
        } else {
            // Only a touch away from every handle starts an image pan or zoom; a handle touch is
            // left entirely to `moveDrag`.
            if (activeCorner == -1 && cropTransformHelper != null) {
                dragging = true;
                cropTransformHelper.handleTouchDown(event);
            }
            return true;
        }
    }

    @Override
    public void onTouchMove(MotionEvent event) {
        // Image moves go to the helper only for non-handle gestures. `moveDrag` is still called so
        // the stored touch point stays current.
        if (activeCorner == -1 && cropTransformHelper != null && dragging) {
            cropTransformHelper.handleTouchMove(event);
        }
        moveDrag(event);
    }

    @Override
    public void onTouchUp(MotionEvent event) {
        if (cropTransformHelper != null) {
            cropTransformHelper.handleTouchUp(event);
        }
    }

    /**
     * The final event is passed to the helper as one more move when the gesture was not a handle
     * drag.
     */
    @Override
    public void onTouchFinish(MotionEvent event) {
        if (cropTransformHelper != null && activeCorner == -1) {
            cropTransformHelper.handleTouchMove(event);
        }
        invalidate();
    }

    @Override
    public void onTouchCancel(MotionEvent event) {
        dragging = false;
    }

    /**
     * A non-handle gesture lets the helper settle over the 300L argument. `endDrag` then re-fits
     * the frame, which changes nothing when no handle was active.
     */
    @Override
    public void onTouchRelease(MotionEvent event) {
        if (activeCorner == -1 && cropTransformHelper != null) {
            cropTransformHelper.handleRelease(300L);
        }
        endDrag(event);
    }

    /**
     * Resets all corner state and starts blurring and copying in the background. It then
     * letterboxes the image aspect inside the padded target area. For example, with a 1080x1920
     * target, 45px side and 225px top/bottom padding, cropWidth = 990 and cropHeight = 1470. A
     * 1000x500 image (ratio 2 > 0.673) is then 495 tall, leaving a 487.5px margin above and below,
     * so the top-left corner lands at (45, 712.5).
     */
    public void setupImage(Bitmap sourceBitmap, int imageWidth, int imageHeight, int targetWidth, int targetHeight) {
        cornerBitmaps.clear();
        cropCorners.clear();
        initialCorners.clear();
        this.sourceBitmap = sourceBitmap;
        if (BitmapUtils.isValid(sourceBitmap)) {
            ThreadUtils.runBackground(() -> prepareImage(sourceBitmap));
        }
        // The `1.0f` factor forces float division; for a 3x2 image, integer division would give 1
        // instead of 1.5.
        float initialRatio = 1.0f * imageWidth / imageHeight;
        cornerBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.crop_frame_corn_1));
        cornerBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.crop_frame_corn2));
        cornerBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.crop_frame_corn3));
        cornerBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.crop_frame_corn4));
        cropWidth = targetWidth - paddingLeft - paddingRight;
        cropHeight = targetHeight - paddingTop - paddingBottom;
        float viewRatio = cropWidth / cropHeight;
        float displayWidth = 0;
        float displayHeight = 0;
        // Despite their names, `displayWidth` and `displayHeight` end up holding the margin on
        // each side, not a size. Only the axis with spare room gets a non-zero margin.
        if (initialRatio > viewRatio) {
            displayHeight = imageHeight * (cropWidth / imageWidth);
            displayHeight = (cropHeight - displayHeight) / 2f;
        } else {
            displayWidth = imageWidth * (cropHeight / imageHeight);
            displayWidth = (cropWidth - displayWidth) / 2f;
        }
        cropCorners.add(new PointF(paddingLeft + displayWidth, paddingTop + displayHeight));
        cropCorners.add(new PointF(paddingLeft + cropWidth - displayWidth, paddingTop + displayHeight));
        cropCorners.add(new PointF(paddingLeft + displayWidth, paddingTop + cropHeight - displayHeight));
        cropCorners.add(new PointF(paddingLeft + cropWidth - displayWidth, paddingTop + cropHeight - displayHeight));
        for (PointF corner : cropCorners) {
            initialCorners.add(new PointF(corner.x, corner.y));
        }
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2f);
        maskPaint.setColor(Color.parseColor("#80000000"));
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        if (onCropListener != null) {
            // Width is top-right x minus top-left x, and height is bottom-left y minus top-left y;
            // both are truncated to whole pixels.
            float[] values = getValues();
            onCropListener.onCropSizeChanged((int) (values[2] - values[0]), (int) (values[5] - values[1]));
        }
        invalidate();
    }

    /**
     * Stores the paddings only. `cropWidth` and `cropHeight` change at the next `setupImage`, but
     * `constrainDelta` uses the new values at once.
     */
    public void setCropPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingRight = right;
        this.paddingTop = top;
        this.paddingBottom = bottom;
    }

    /**
     * The order matches `ratioValues`. FREE maps to 1 there and also turns off ratio locking in
     * `constrainDelta`.
     */
    public enum CropRatio {
        FREE,
        _1_1,
        _9_16,
        _16_9,
        _4_3,
        _3_4,
        _3_2,
        _2_3,
        _4_5,
        _5_4
    }

    /**
     * Receives the frame centre, a zoom factor, a rotation and the target top-left position
     * whenever the frame is re-fitted, plus the frame size in pixels after `setupImage`.
     */
    public interface OnCropListener {
        void onCropChanged(float[] center, float zoom, float rotation, float pointX, float pointY);

        void onCropSizeChanged(int width, int height);
    }

    /**
     * Width-over-height values indexed by `CropRatio` ordinal; for example, 9:16 gives 0.5625.
     */
    public float[] ratioValues = { 1f, 1f, 0.5625f, 1.7777778f, 1.3333334f, 0.75f, 1.5f, 0.6666667f, 0.8f, 1.25f };

    /**
     * Returns silently before `setupImage`. Otherwise it fits the chosen ratio into the padded
     * area, animates the frame there, and computes how far the image must zoom about the current
     * frame centre to cover the new frame. For example, with centre x 540, new frame left 45 and
     * image left 200, scaleX = 495 / 340 ≈ 1.46.
     */
    public void setCropRatio(CropRatio ratio) {
        if (cropCorners.isEmpty()) {
            return;
        }
        cropRatio = ratio;
        float targetRatio = ratioValues[ratio.ordinal()];
        float viewRatio = cropWidth / cropHeight;
        float displayWidth = 0;
        float displayHeight = 0;
        // A ratio wider than the area fills the width and centres vertically. For example, 16:9 in
        // 990x1470 gives a height of 556.9 and a vertical margin of 456.6.
        if (targetRatio > viewRatio) {
            displayHeight = cropWidth / targetRatio;
            displayHeight = (cropHeight - displayHeight) / 2f;
        } else {
            displayWidth = cropHeight * targetRatio;
            displayWidth = (cropWidth - displayWidth) / 2f;
        }
        float[] targets = computeCornerTargets(displayWidth, displayHeight);
        animateCornersTo(targets);
        // The centre is read from the corners as they stand when this line runs, and the larger of
        // the two axis scales wins, so both axes end up covered.
        RectF clipRect = cropTransformHelper.getImageBounds();
        float[] values = getValues();
        float midX = (values[0] + values[2]) / 2f;
        float midY = (values[5] + values[1]) / 2f;
        cenPoint[0] = midX;
        cenPoint[1] = midY;
        float scaleX = 1;
        float scaleY = 1;
        if (paddingLeft + displayWidth < clipRect.left) {
            scaleX = (midX - (displayWidth + paddingLeft)) / (midX - clipRect.left);
        }
        if (paddingLeft + cropWidth - displayWidth > clipRect.right) {
            scaleX = Math.max(scaleX, (paddingLeft + cropWidth - displayWidth - midX) / (clipRect.right - midX));
        }
        if (paddingTop + displayHeight < clipRect.top) {
            scaleY = (cenPoint[1] - (displayHeight + paddingTop)) / (cenPoint[1] - clipRect.top);
        }
        if (paddingTop + cropHeight - displayHeight > clipRect.bottom) {
            scaleY = Math.max(scaleY, (paddingTop + cropHeight - displayHeight - cenPoint[1]) / (clipRect.bottom - cenPoint[1]));
        }
        float scale = Math.max(scaleX, scaleY);
        // Since the targets are offsets from the current corners, subtracting them gives the
        // absolute target top-left position of the frame.
        notifyCropChanged(scale, 0f, cropCorners.get(0).x - targets[0], cropCorners.get(0).y - targets[1]);
    }

    /**
     * Maps the index of a ratio preset to a fixed ratio. Indices 7 to 10, and any value not
     * listed, leave the ratio unchanged, and FREE cannot be chosen here.
     */
    public void selectRatioPreset(int ratioIndex) {
        if (ratioIndex == 0) {
            setCropRatio(CropRatio._1_1);
        } else if (ratioIndex == 1) {
            setCropRatio(CropRatio._9_16);
        } else if (ratioIndex == 2) {
            setCropRatio(CropRatio._16_9);
        } else if (ratioIndex == 3) {
            setCropRatio(CropRatio._4_3);
        } else if (ratioIndex == 4) {
            setCropRatio(CropRatio._3_4);
        } else if (ratioIndex == 5) {
            setCropRatio(CropRatio._3_2);
        } else if (ratioIndex == 6) {
            setCropRatio(CropRatio._2_3);
        } else if (ratioIndex == 11) {
            setCropRatio(CropRatio._4_5);
        } else if (ratioIndex == 12) {
            setCropRatio(CropRatio._5_4);
        }
    }

    /**
     * Returns the nine values, row-major as `Matrix.getValues` gives them, of the display matrix
     * rescaled so the view width becomes 640; for example, a 1080px-wide view gives a factor of
     * about 0.593. It reads `tempBitmap`, so it needs the background preparation to be done.
     */
    public float[] getCropMatrix() {
        float[] values = new float[9];
        float outWidth = cropTransformHelper.getDisplayWidth();
        float outHeight = cropTransformHelper.getDisplayHeight();
        float offsetX = (cropTransformHelper.viewWidth - outWidth) / 2f;
        float offsetY = (cropTransformHelper.viewHeight - outHeight) / 2f;
        float scale = outWidth / tempBitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale, 0, 0);
        matrix.postTranslate(offsetX, offsetY);
        matrix.postConcat(cropTransformHelper.getTransformMatrix());
        float scaleFactor = 640f / cropTransformHelper.viewWidth;
        matrix.postScale(scaleFactor, scaleFactor, 0, 0);
        matrix.getValues(values);
        return values;
    }

    public CropRatio getCropRatio() {
        return cropRatio;
    }

    /**
     * Maps the frame corners back through the inverse of the user transform and takes their
     * bounding rectangle. It removes the centring offset and scales the result to source pixels,
     * then divides by the source size to get a 0..1 rectangle. For example, with a 2000px-wide
     * source shown 1000px wide, a left edge at 300 with offsetX 40 gives 520px, or 0.26.
     */
    public RectF getCurImageOffset() {
        if (!BitmapUtils.isValid(sourceBitmap)) {
            return new RectF();
        }
        float outWidth = cropTransformHelper.getDisplayWidth();
        float outHeight = cropTransformHelper.getDisplayHeight();
        float offsetX = (cropTransformHelper.viewWidth - outWidth) / 2f;
        float offsetY = (cropTransformHelper.viewHeight - outHeight) / 2f;
        // This is the inverse of the drawing scale, converting display units to source pixels.
        float scale = sourceBitmap.getWidth() / outWidth;
        float[] values = getValues();
        matrix.reset();
        // Because the matrix was just reset, a transform that cannot be inverted leaves the
        // identity here.
        cropTransformHelper.getTransformMatrix().invert(matrix);
        matrix.mapPoints(values);
        RectF clipRect = cropTransformHelper.getBoundingRect(values);
        float curOffsetX = (clipRect.left - offsetX) * scale;
        float curOffsetW = clipRect.width() * scale;
        float curOffsetY = (clipRect.top - offsetY) * scale;
        float curOffsetH = clipRect.height() * scale;
        // The origin is clamped at 0, and the far edges are clamped to the bitmap size, so the
        // rectangle stays within 0..1.
        curOffsetX = Math.max(0, curOffsetX);
        curOffsetY = Math.max(0, curOffsetY);
        if (curOffsetW + curOffsetX > sourceBitmap.getWidth()) {
            curOffsetW = sourceBitmap.getWidth() - curOffsetX;
        }
        if (curOffsetH + curOffsetY > sourceBitmap.getHeight()) {
            curOffsetH = sourceBitmap.getHeight() - curOffsetY;
        }
        return new RectF(curOffsetX / sourceBitmap.getWidth(), curOffsetY / sourceBitmap.getHeight(),
                (curOffsetX + curOffsetW) / sourceBitmap.getWidth(), (curOffsetY + curOffsetH) / sourceBitmap.getHeight());
    }

    /**
     * Renders the whole view, with the current pan and zoom, into a 640x640 bitmap scaled by view
     * width. Areas not covered by the image stay transparent, and anything scaled below 640 in
     * height is cut off.
     */
    public Bitmap getFaceResultBitmap() {
        if (!BitmapUtils.isValid(sourceBitmap)) {
            return null;
        }
        float outWidth = cropTransformHelper.getDisplayWidth();
        float outHeight = cropTransformHelper.getDisplayHeight();
        float offsetX = (cropTransformHelper.viewWidth - outWidth) / 2f;
        float offsetY = (cropTransformHelper.viewHeight - outHeight) / 2f;
        float scale = outWidth / sourceBitmap.getWidth();
        Bitmap resultBitmap = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale, 0, 0);
        matrix.postTranslate(offsetX, offsetY);
        matrix.postConcat(cropTransformHelper.getTransformMatrix());
        float scaleFactor = 640f / cropTransformHelper.viewWidth;
        matrix.postScale(scaleFactor, scaleFactor, 0, 0);
        canvas.drawBitmap(sourceBitmap, matrix, null);
        return resultBitmap;
    }

    /**
     * Same mapping as `getCurImageOffset`, but in whole pixels, and it returns a new bitmap cut
     * from the source. The casts truncate toward zero. `Bitmap.createBitmap` throws if the width
     * or height comes out non-positive or the region leaves the source.
     */
    public Bitmap getResultBitmap() {
        if (!BitmapUtils.isValid(sourceBitmap)) {
            return null;
        }
        float outWidth = cropTransformHelper.getDisplayWidth();
        float outHeight = cropTransformHelper.getDisplayHeight();
        float offsetX = (cropTransformHelper.viewWidth - outWidth) / 2f;
        float offsetY = (cropTransformHelper.viewHeight - outHeight) / 2f;
        float scale = sourceBitmap.getWidth() / outWidth;
        float[] values = getValues();
        matrix.reset();
        cropTransformHelper.getTransformMatrix().invert(matrix);
        matrix.mapPoints(values);
        RectF clipRect = cropTransformHelper.getBoundingRect(values);
        int curOffsetX = (int) ((clipRect.left - offsetX) * scale);
        int curOffsetW = (int) (clipRect.width() * scale);
        int curOffsetY = (int) ((clipRect.top - offsetY) * scale);
        int curOffsetH = (int) (clipRect.height() * scale);
        curOffsetX = Math.max(0, curOffsetX);
        curOffsetY = Math.max(0, curOffsetY);
        if (curOffsetW + curOffsetX > sourceBitmap.getWidth()) {
            curOffsetW = sourceBitmap.getWidth() - curOffsetX;
        }
        if (curOffsetH + curOffsetY > sourceBitmap.getHeight()) {
            curOffsetH = sourceBitmap.getHeight() - curOffsetY;
        }
        Bitmap temp = Bitmap.createBitmap(sourceBitmap, curOffsetX, curOffsetY, curOffsetW, curOffsetH);
        matrix.reset();
        // With an angle of 0 the matrix leaves the pixels where they are, so the second
        // `createBitmap` keeps the cut region's size and content.
        matrix.postRotate(0,temp.getWidth() / 2f,temp.getHeight() / 2f);
        Bitmap resultBitmap = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
        return resultBitmap;
    }

    /**
     * Nothing is drawn until `setupImage` has filled both lists. The layers are drawn bottom to
     * top: blurred surround, sharp image, dimming mask, handles, grid.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropCorners.isEmpty() || cornerBitmaps.isEmpty()) {
            return;
        }
        // Mode 1 shows just the image inside the frame; every other mode draws the full editor.
        if (this.type == 1) {
            drawCroppedImage(canvas);
        } else {
            drawBackground(canvas);
            drawCroppedImage(canvas);
            drawOverlay(canvas);
            drawCornerHandles(canvas);
            drawGridLines(canvas);
        }
    }

    // Limits a corner drag so the crop keeps its ratio, minimum size and stays inside image and padding
    private float[] constrainDelta(float deltaX, float deltaY) {
        PointF topLeft = cropCorners.get(0);
        PointF topRight = cropCorners.get(1);
        PointF bottomLeft = cropCorners.get(2);
        PointF bottomRight = cropCorners.get(3);
        float directionX = deltaX < 0 ? -1 : 1;
        float directionY = deltaY < 0 ? -1 : 1;
        // The drag length is multiplied by 0.707, which is about cos 45°, to share it between the
        // axes before the ratio is applied. For example, a drag of (30, 40) has length 50 and
        // yields 35.35.
        float te45 = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY) * 0.707f;
        float targetRatio = ratioValues[this.cropRatio.ordinal()];
        if (this.cropRatio != CropRatio.FREE) {
            // With deltaY of 0 the quotient is Infinity, or NaN when both deltas are 0. Either
            // value fails this test, so such drags take the else branch.
            if (Math.abs(deltaX) / Math.abs(deltaY) < targetRatio) {
                deltaY = directionY * Math.abs(te45 / targetRatio);
                // Corners 0 and 3 sit on the main diagonal, so their x and y move with the same
                // sign. Corners 1 and 2 sit on the other diagonal and move with opposite signs, so
                // the frame grows or shrinks along its diagonal.
                if (activeCorner == 0 || activeCorner == 3) {
                    deltaX = Math.abs(te45);
                    if (!(deltaY > 0)) {
                        deltaX = -deltaX;
                    }
                } else {
                    deltaX = Math.abs(te45);
                    if (deltaY > 0) {
                        deltaX = -deltaX;
                    }
                }
            } else {
                deltaX = Math.abs(te45 * targetRatio) * directionX;
                if (activeCorner == 0 || activeCorner == 3) {
                    deltaY = Math.abs(te45);
                    if (!(deltaX > 0)) {
                        deltaY = -deltaY;
                    }
                } else {
                    deltaY = Math.abs(te45);
                    if (deltaX > 0) {
                        deltaY = -deltaY;
                    }
                }
            }
        }
        RectF clipRect = cropTransformHelper.getImageBounds();
        // The minimum size stretches along the long side. For example, with minCropSize 120px,
        // 16:9 needs 213.3 x 120 and 9:16 needs 120 x 213.3; FREE uses 120 both ways.
        float offsetX = targetRatio >= 1 ? minCropSize * targetRatio : minCropSize;
        float offsetY = targetRatio < 1 ? minCropSize / targetRatio : minCropSize;
        // For each corner the limits apply in a fixed order: minimum size, then image bounds, then
        // view padding. A later limit overrides an earlier one on the same axis.
        if (activeCorner == 0) {
            if (topRight.x - (topLeft.x + deltaX) < offsetX) {
                deltaX = topRight.x - offsetX - topLeft.x;
            }
            if (bottomLeft.y - (topLeft.y + deltaY) < offsetY) {
                deltaY = bottomLeft.y - offsetY - topLeft.y;
            }
            if (topLeft.x + deltaX < clipRect.left) {
                deltaX = clipRect.left - topLeft.x;
            }
            if (topLeft.y + deltaY < clipRect.top) {
                deltaY = clipRect.top - topLeft.y;
            }
            if (topLeft.x + deltaX < paddingLeft) {
                deltaX = paddingLeft - topLeft.x;
            }
            if (topLeft.y + deltaY < paddingTop) {
                deltaY = paddingTop - topLeft.y;
            }
        } else if (activeCorner == 1) {
            if (topRight.x + deltaX - topLeft.x < offsetX) {
                deltaX = topLeft.x + offsetX - topRight.x;
            }
            if (bottomLeft.y - (topRight.y + deltaY) < offsetY) {
                deltaY = bottomLeft.y - offsetY - topRight.y;
            }
            if (topRight.x + deltaX > clipRect.right) {
                deltaX = clipRect.right - topRight.x;
            }
            if (topRight.y + deltaY < clipRect.top) {
                deltaY = clipRect.top - topRight.y;
            }
            if (topRight.x + deltaX > getWidth() - paddingRight) {
                deltaX = getWidth() - paddingRight - topRight.x;
            }
            if (topRight.y + deltaY < paddingTop) {
                deltaY = paddingTop - topRight.y;
            }
        } else if (activeCorner == 2) {
            if (bottomRight.x - (bottomLeft.x + deltaX) < offsetX) {
                deltaX = bottomRight.x - offsetX - bottomLeft.x;
            }
            if (bottomLeft.y + deltaY - topLeft.y < offsetY) {
                deltaY = topLeft.y + offsetY - bottomLeft.y;
            }
            if (bottomLeft.x + deltaX < clipRect.left) {
                deltaX = clipRect.left - bottomLeft.x;
            }
            if (bottomLeft.y + deltaY > clipRect.bottom) {
                deltaY = clipRect.bottom - bottomLeft.y;
            }
            if (bottomLeft.x + deltaX < paddingLeft) {
                deltaX = paddingLeft - bottomLeft.x;
            }
            if (bottomLeft.y + deltaY > getHeight() - paddingBottom) {
                deltaY = getHeight() - paddingBottom - bottomLeft.y;
            }
        } else if (activeCorner == 3) {
            if (bottomRight.x + deltaX - bottomLeft.x < offsetX) {
                deltaX = bottomLeft.x + offsetX - bottomRight.x;
            }
            if (bottomRight.y + deltaY - topRight.y < offsetY) {
                deltaY = topRight.y + offsetY - bottomRight.y;
            }
            if (bottomRight.x + deltaX > clipRect.right) {
                deltaX = clipRect.right - bottomRight.x;
            }
            if (bottomRight.y + deltaY > clipRect.bottom) {
                deltaY = clipRect.bottom - bottomRight.y;
            }
            if (bottomRight.x + deltaX > getWidth() - paddingRight) {
                deltaX = getWidth() - paddingRight - bottomRight.x;
            }
            if (bottomRight.y + deltaY > getHeight() - paddingBottom) {
                deltaY = getHeight() - paddingBottom - bottomRight.y;
            }
        }
        // If a limit stopped either axis in a fixed-ratio mode, the whole step is dropped so the
        // ratio is not broken. Otherwise the longer axis is shortened to match the ratio, so the
        // result never exceeds what the limits allowed.
        if ((deltaX == 0 || deltaY == 0) && this.cropRatio != CropRatio.FREE) {
            deltaX = 0;
            deltaY = 0;
        } else if (this.cropRatio != CropRatio.FREE) {
            float deltaForWidth = Math.abs(deltaX) / Math.abs(deltaY);
            if (deltaForWidth > targetRatio) {
                deltaX = deltaY * targetRatio;
                if (activeCorner != 0 && activeCorner != 3) {
                    if (deltaY > 0) {
                        deltaX = -Math.abs(deltaX);
                    } else {
                        deltaX = Math.abs(deltaX);
                    }
                } else {
                    if (deltaY > 0) {
                        deltaX = Math.abs(deltaX);
                    } else {
                        deltaX = -Math.abs(deltaX);
                    }
                }
            } else {
                deltaY = deltaX / targetRatio;
                if (activeCorner != 0 && activeCorner != 3) {
                    if (deltaX > 0) {
                        deltaY = -Math.abs(deltaY);
                    } else {
                        deltaY = Math.abs(deltaY);
                    }
                } else {
                    if (deltaX > 0) {
                        deltaY = Math.abs(deltaY);
                    } else {
                        deltaY = -Math.abs(deltaY);
                    }
                }
            }
        }
        return new float[] { deltaX, deltaY };
    }

    /**
     * Takes offsets rather than positions: each corner moves from its start toward start minus
     * offset as the value runs from 0 to 100 over 300ms with deceleration. For example, x 100 with
     * offset 40 reaches 80 halfway through the range and 60 at the end.
     */
    private void animateCornersTo(float[] targets) {
        float[] start = new float[8];
        for (int i = 0; i < cropCorners.size(); i++) {
            start[i * 2] = cropCorners.get(i).x;
            start[i * 2 + 1] = cropCorners.get(i).y;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0, 100);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.addUpdateListener(animation -> {
            float progress = (float) animation.getAnimatedValue();
            for (int i = 0; i < targets.length / 2; i++) {
                float valueX = (targets[i * 2] * progress) / 100f;
                float valueY = (targets[i * 2 + 1] * progress) / 100f;
                cropCorners.get(i).x = start[i * 2] - valueX;
                cropCorners.get(i).y = start[i * 2 + 1] - valueY;
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Does nothing without a listener or corners. The centre is the midpoint of the top edge's x
     * span and the left edge's y span of the frame as it stands now.
     */
    private void notifyCropChanged(float zoom, float rotation, float pointX, float pointY) {
        if (onCropListener == null || cropCorners.isEmpty()) {
            return;
        }
        float[] values = getValues();
        float x = (values[0] + values[2]) / 2f;
        float y = (values[5] + values[1]) / 2f;
        cenPoint[0] = x;
        cenPoint[1] = y;
        onCropListener.onCropChanged(cenPoint, zoom, rotation, pointX, pointY);
    }

    /**
     * Runs only after a handle drag. It scales the dragged frame up, keeping its own ratio, until
     * it fills the padded area, and reports that growth as the zoom. For example, a 400x400 frame
     * in a 990x1470 area gives vertical margins of 240 and a scale of 990 / 400 = 2.475 on both
     * axes.
     */
    private void adjustToRatio() {
        if (activeCorner == -1 || cropCorners.isEmpty()) {
            return;
        }
        float targetRatio = cropWidth / cropHeight;
        float curWidth = cropCorners.get(1).x - cropCorners.get(0).x;
        float curHeight = cropCorners.get(2).y - cropCorners.get(0).y;
        float curRatio = curWidth / curHeight;
        float displayWidth = 0;
        float displayHeight = 0;
        if (curRatio > targetRatio) {
            displayHeight = cropWidth / curRatio;
            displayHeight = (cropHeight - displayHeight) / 2f;
        } else {
            displayWidth = cropHeight * curRatio;
            displayWidth = (cropWidth - displayWidth) / 2f;
        }
        float[] targetOffsets = computeCornerTargets(displayWidth, displayHeight);
        float scaleX = (cropWidth - displayWidth * 2) / curWidth;
        float scaleY = (cropHeight - displayHeight * 2) / curHeight;
        float scale = Math.max(scaleX, scaleY);
        float pointX = cropCorners.get(0).x - targetOffsets[0];
        float pointY = cropCorners.get(0).y - targetOffsets[1];
        float rotation = 0;
        // The listener is called before the animation starts, so the centre it receives is that of
        // the dragged frame.
        notifyCropChanged(scale, rotation, pointX, pointY);
        animateCornersTo(targetOffsets);
    }

    /**
     * After one corner moves, its two neighbours copy its x or y so the four points stay an
     * axis-aligned rectangle; the opposite corner never moves.
     */
    private void syncAdjacentCorners() {
        PointF topLeft = cropCorners.get(0);
        PointF topRight = cropCorners.get(1);
        PointF bottomLeft = cropCorners.get(2);
        PointF bottomRight = cropCorners.get(3);
        if (activeCorner == 0) {
            topRight.y = topLeft.y;
            bottomLeft.x = topLeft.x;
        } else if (activeCorner == 1) {
            topLeft.y = topRight.y;
            bottomRight.x = topRight.x;
        } else if (activeCorner == 2) {
            topLeft.x = bottomLeft.x;
            bottomRight.y = bottomLeft.y;
        } else if (activeCorner == 3) {
            topRight.x = bottomRight.x;
            bottomLeft.y = bottomRight.y;
        }
    }

    /**
     * Flattens the corners to [x0, y0, x1, y1, x2, y2, x3, y3] in list order. With no corners it
     * returns eight zeros.
     */
    private float[] getValues() {
        float[] rect = new float[8];
        for (int i = 0; i < cropCorners.size(); i++) {
            rect[i * 2] = cropCorners.get(i).x;
            rect[i * 2 + 1] = cropCorners.get(i).y;
        }
        return rect;
    }

    /**
     * 0 gives full editing and 1 gives the image inside the frame only. Other values draw the full
     * editor but decline touch-down.
     */
    public void setControlMode(int mode) {
        this.type = mode;
        invalidate();
    }

}
