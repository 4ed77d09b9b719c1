/*
 * Draws one project's result and source photo as two layers split by a vertical divider, and turns
 * touches into divider drags, taps and long presses. setImages decodes both files down near the
 * card width and resets the divider. onDraw draws the result in full and the photo clipped to the
 * left of the divider. A GestureDetector gets every touch first and updates the divider or calls
 * the listener; reset clears the images and listener when the card is reused.
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * The before/after cover of a project card (ProjectListAdapter): the result, with the photo it was
 * made from left of a divider. While it can move, a drag moves the divider; a tap opens the project
 * (onFinished) and a long press starts the list's edit mode.
 */
public class ImageCompareView extends View {

    public interface ImageCompareListener {
        void onFinished();

        void onEditModeChanged(boolean isEditMode);
    }

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect dst = new Rect();
    private final GestureDetector detector;
    private Bitmap before;
    private Bitmap after;
    /**
     * The divider's position as a fraction of the view's width, kept between 0 and 1.
     */
    private float divider = 0.5f;
    private boolean canMove = true;
    /**
     * Zero means the card width is unknown, and the caller's maxWidth is used on its own.
     */
    private int viewW;
    private ImageCompareListener listener;

    public ImageCompareView(Context context) {
        super(context);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what makes the detector receive the rest of the
                // gesture, so taps, long presses and scrolls can be recognised.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) listener.onFinished();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (listener != null) listener.onEditModeChanged(true);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // When moving is off, or before layout has given the view a width, the drag is not
                // taken, so the division below never divides by zero.
                if (!canMove || getWidth() == 0) return false;
                // This keeps the scrolling list from taking over the gesture while the divider is
                // being dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                // This follows the finger and clamps to the edges: in a 400 px view, x = 300 gives
                // 0.75 and x = -20 gives 0.
                divider = Math.max(0f, Math.min(1f, e2.getX() / getWidth()));
                invalidate();
                return true;
            }
        });
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    /** The card's width, the largest width the images are decoded at. */
    public void setViewW(int viewW) {
        this.viewW = viewW;
    }

    /** Shows before (left of the divider) over after, each decoded at most maxWidth wide. */
    public void setImages(String beforePath, String afterPath, int[] coverSize, int maxWidth,
                          ImageCompareListener listener) {
        this.listener = listener;
        // The smaller of the card width and maxWidth is used; for example, viewW 540 and maxWidth
        // 1080 decode at 540.
        int width = viewW > 0 ? Math.min(viewW, maxWidth) : maxWidth;
        before = decode(beforePath, width);
        after = decode(afterPath, width);
        divider = 0.5f;
        invalidate();
    }

    public void reset() {
        before = null;
        after = null;
        listener = null;
        divider = 0.5f;
        invalidate();
    }

    private static Bitmap decode(String path, int width) {
        if (path == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // This doubles the sample size while the next halving still stays at least the wanted
        // width. For a 4000 px image and width 1000: 2000 ≥ 1000 gives 2, 1000 ≥ 1000 gives 4,
        // then 500 < 1000 stops, so the decode is 1000 px wide. A width of 0 decodes at full size.
        while (width > 0 && options.outWidth / (options.inSampleSize * 2) >= width) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // decodeFile returns null when the file cannot be decoded, and onDraw then skips that
        // layer.
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        dst.set(0, 0, getWidth(), getHeight());
        // Both bitmaps are stretched to the full view bounds, so the two layers line up pixel for
        // pixel whatever their aspect ratio.
        if (after != null) canvas.drawBitmap(after, null, dst, paint);
        int x = (int) (getWidth() * divider);
        if (before != null) {
            canvas.save();
            canvas.clipRect(0, 0, x, getHeight());
            canvas.drawBitmap(before, null, dst, paint);
            canvas.restore();
        }
        // The divider line is drawn only when both layers are there.
        if (before != null && after != null) {
            canvas.drawLine(x, 0, x, getHeight(), linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; the base handling runs only when it does not
        // consume the event.
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
