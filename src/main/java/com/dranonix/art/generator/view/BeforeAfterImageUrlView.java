/*
 * Shows two pictures loaded from URLs with Glide. The left one fills the view, and the right one
 * is painted only to the right of a vertical divider, which has a line and a round knob.
 * setImageUrls stores the URLs and the callback, and reloadImage clears both bitmaps and loads
 * them again. Each result is dropped if its URL has been replaced, and onComplete fires once both
 * bitmaps are valid. When dragEnabled is set, a touch near the knob or the line drags the divider
 * within the view, and DividerListener hears taps and the start and end of a drag.
 */
package com.dranonix.art.generator.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.dranonix.art.generator.utils.BitmapUtils;
import com.dranonix.art.generator.utils.DisplayUtils;

import math.MathUtils;

public class BeforeAfterImageUrlView extends AppCompatImageView {
    public static final int DEFAULT_MODE = 0;

    public Paint dividerPaint;
    public Paint bitmapPaint;
    /**
     * -1 means the divider is not placed yet; the first draw centres it.
     */
    public float dividerX = -1;
    public Bitmap rightBitmap, leftBitmap;
    public boolean dragging;
    public float viewWidth;
    public long touchDownTime;
    public DividerListener listener;
    public ValueAnimator animator;
    public RectF clipRect = new RectF();
    public RectF fullRect = new RectF();
    public Rect leftSrcRect = new Rect();
    public Rect rightSrcRect = new Rect();


    public BeforeAfterImageUrlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dividerPaint = new Paint();
        dividerPaint.setStrokeWidth(DisplayUtils.dpToPx(2.0F));
        dividerPaint.setStrokeCap(Paint.Cap.SQUARE);
        dividerPaint.setColor(Color.WHITE);
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStyle(Paint.Style.FILL);


        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
    }

    /**
     * While this is false, every touch goes to the ImageView's own handling.
     */
    public boolean dragEnabled = false;
    public int initialWidth = 320;

    public final void initDividerPosition() {
        // viewWidth is taken here only, on the first draw, and later bounds divider drags.
        viewWidth = getWidth();
        dividerX = getWidth() / 2.0F;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dividerX == -1) initDividerPosition();
        // Until both bitmaps are valid, only the base ImageView content is drawn.
        if (dividerPaint == null || !BitmapUtils.isValid(rightBitmap) || !BitmapUtils.isValid(leftBitmap)) return;

        getWidth();
        fullRect.set(0, 0, getWidth(), getHeight());
        clipRect.set(dividerX, 0, getWidth(), getHeight());
        leftSrcRect.set(0, 0, leftBitmap.getWidth(), leftBitmap.getHeight());
        rightSrcRect.set(0, 0, rightBitmap.getWidth(), rightBitmap.getHeight());
        // Both bitmaps are scaled to the whole view, ignoring aspect ratio, so their pixels line
        // up across the divider.
        canvas.drawBitmap(leftBitmap, leftSrcRect, fullRect, bitmapPaint);

        // The layer is bounded from the divider to the right edge, so the full-size right bitmap
        // shows only there.
        canvas.saveLayer(dividerX, 0, getWidth(), getHeight(), null);
        //图2要显示的区域
        canvas.drawBitmap(rightBitmap, rightSrcRect, fullRect, bitmapPaint);
        canvas.restore();
        // The paint is shared, so its colour is set for the line and then reset to white for the
        // knob on every draw.
        dividerPaint.setColor(Color.parseColor("#C4ECE9"));
        canvas.drawLine(dividerX, 0, dividerX, getHeight(), dividerPaint);

        dividerPaint.setColor(Color.WHITE);
        canvas.drawCircle(dividerX, getHeight() / 2f, DisplayUtils.dpToPx(13.0F) / 2f, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragEnabled) return super.onTouchEvent(event);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                float x = event.getX();
                float y = event.getY();
                float cx = dividerX;
                float cy = getHeight() / 2f;
                float dx = x - cx;
                // A drag starts if the distance from the knob centre is under 10dp / 2 + 10dp =
                // 15dp, or if the touch is within 5dp of the line horizontally.
                if ((float) Math.sqrt(MathUtils.squaredDistance(y, cy, dx * dx)) < DisplayUtils.dpToPx(10.0F) / 2f + DisplayUtils.dpToPx(10.0F) ||
                        Math.abs(dividerX - x) < DisplayUtils.dpToPx(5.0F)) {
                    dragging = true;
                    // A running divider animation is cancelled so it does not fight the finger.
                    if (this.animator != null && this.animator.isRunning()) {
                        this.animator.cancel();
                    }
                }
                // A touch away from the divider goes to the ImageView's own handling.
                if (!dragging) return super.onTouchEvent(event);
                if (listener != null)
                    listener.onDragChanged(true);
                break;

            case MotionEvent.ACTION_MOVE:
                x = event.getX();
                y = event.getY();
                if (dragging) {
                    dividerX = x;
                    if (dividerX < 0) dividerX = 0;
                    // Keeps the divider within 0..viewWidth even when the finger leaves the view.
                    if (dividerX > viewWidth) dividerX = viewWidth;
                }
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                // A press on the divider released within 150 ms counts as a tap; a 100 ms press
                // calls onTap and then onDragChanged(false).
                if (dragging && (System.currentTimeMillis() - touchDownTime < 150) && listener != null) {
                    listener.onTap();
                }
                dragging = false;
                if (listener != null) {
                    listener.onDragChanged(false);
                }
                break;
        }
        invalidate();
        return true;
    }


    /**
     * The URLs are kept so reloadImage can run again and stale load results can be spotted.
     */
    private String leftUrl;
    private String rightUrl;
    private BeforeAfterCallback callback;

    /** Shows the picture at leftUrl before the divider and the one at rightUrl after it. */
    public void setImageUrls(String leftUrl, String rightUrl, BeforeAfterCallback callback) {
        this.leftUrl = leftUrl;
        this.rightUrl = rightUrl;
        this.callback = callback;
        reloadImage();
    }

    /** Loads both pictures again (a page shown again); the callback hears onComplete when both are in. */
    public void reloadImage() {
        if (leftUrl == null || rightUrl == null) {
            return;
        }
        // Clearing both bitmaps makes onDraw skip the pair, and makes the completion check wait
        // for both new loads.
        leftBitmap = null;
        rightBitmap = null;
        load(leftUrl, true);
        load(rightUrl, false);
    }

    private void load(String url, boolean left) {
        Glide.with(this).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // Drops a result whose URL has since been replaced. For example, after
                // setImageUrls(a, b) and then (c, d), a late result for a is ignored.
                if (!url.equals(left ? leftUrl : rightUrl)) return;
                if (left) {
                    leftBitmap = bitmap;
                } else {
                    rightBitmap = bitmap;
                }
                invalidate();
                // After a reload both bitmaps start as null, so this fires when the second of the
                // pair arrives.
                if (BitmapUtils.isValid(leftBitmap) && BitmapUtils.isValid(rightBitmap) && callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    /**
     * onTap reports a short press on the divider; onDragChanged reports true when a drag starts
     * and false at ACTION_UP.
     */
    public interface DividerListener {
        void onTap();

        void onDragChanged(boolean isDragging);
    }

    /**
     * What a before/after view tells its host: the divider's position (0..1) while it moves, the
     * drag starting and ending, the end of the divider's run, and the part of the picture shown
     * (fractions of the picture). Each is optional.
     */
    public interface BeforeAfterCallback {
        /**
         * Of these callbacks, this view calls only onComplete.
         */
        default void onProgress(float progress) {
        }

        default void onDragState(boolean dragging) {
        }

        default void onComplete() {
        }

        default void onVisibleRectChanged(RectF rect) {
        }
    }

}
