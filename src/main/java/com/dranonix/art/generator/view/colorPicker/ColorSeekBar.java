/*
 * A horizontal slider that draws a pill-shaped bar and a bitmap thumb, and turns the thumb's x
 * position into a fraction from 0 to 1. onSizeChanged fixes the bar geometry and drops the cached
 * hue shader. onDraw paints the bar either as a two-color gradient or as a hue spectrum under a
 * tinted overlay, then clamps and draws the thumb. Touches map x to that fraction and report it to
 * the two listeners. setPercent does the reverse without counting as user input. The thumb bitmap
 * is recycled on detach and decoded again on attach.
 */
package com.dranonix.art.generator.view.colorPicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.unidream.ai.drawing.R;

public class ColorSeekBar extends View {

    public final Paint fillPaint = new Paint();
    public final Paint overlayPaint = new Paint();
    public final Paint strokePaint = new Paint();
    public final Path barPath = new Path();

    public int startColor = Color.TRANSPARENT;
    public int endColor = Color.BLACK;
    public boolean needOverColor = false;
    /**
     * Overlay alpha from 0 to 255, written by setOverlayAlpha and used only in the multi-color
     * mode.
     */
    public int overlayAlpha = 0xFF;
    public int overlayColor = Color.WHITE;

    public final Paint thumbPaint = new Paint();
    public Bitmap thumbBitmap;
    /**
     * thumbX and thumbY are the thumb's center in view pixels, and the thumb is drawn as a square
     * thumbSize wide.
     */
    public float thumbX, thumbY, thumbSize;
    /**
     * percent is the last position reported, kept between 0 and 1.
     */
    public float barLeft, barTop, barRight, barWidth, barHeight, percent;

    public int padding;
    public boolean colorMulti = false;

    public Context context;
    public LinearGradient gradientShader;



    public ColorSeekBar.OnMoveListener moveListener;
    public ColorSeekBar.OnStateChangeListener stateListener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Renders this view in a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        padding = DisplayUtils.dpToPx(4.0F);
        thumbBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.edit_adjust_pbar_slider2);

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        overlayPaint.setAntiAlias(true);
        overlayPaint.setStyle(Paint.Style.FILL);
        overlayPaint.setColor(overlayColor);

        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1);
        strokePaint.setColor(Color.parseColor("#EEEEEE"));

        thumbPaint.setAntiAlias(true);
    }

    public void setGradientColors(int  startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow recycles the bitmap, so a view that is attached again needs a
        // freshly decoded one before onDraw or onSizeChanged reads its size.
        if (thumbBitmap == null || thumbBitmap.isRecycled())
            thumbBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.edit_adjust_pbar_slider2);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (thumbBitmap != null && !thumbBitmap.isRecycled()) thumbBitmap.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!colorMulti) {
            // The overlay color is painted fully opaque under the gradient, so transparent parts
            // of the gradient show it. The default transparent start color is one such part.
            if (needOverColor) {
                overlayPaint.setAlpha(0xFF);
                canvas.drawPath(barPath, overlayPaint);
            }
            // Built again on every draw, so a change through setGradientColors shows at the next
            // invalidate without any cache to clear.
            Shader gradient = new LinearGradient(barLeft, barTop, barWidth + padding, barHeight, startColor, endColor,Shader.TileMode.REPEAT);
            fillPaint.setShader(gradient);
            canvas.drawPath(barPath, fillPaint);
            canvas.drawPath(barPath, strokePaint);
        } else {
            if (gradientShader == null) {
                // 360 stops spaced 1/360 apart, so the last one, 359 degrees, sits at about
                // 0.9972. The shader is cached until onSizeChanged gives the bar a new geometry.
                int[] colors = new int[360];
                float[] positions = new float[360];
                for (int i = 0; i <= 359; ++i) {
                    colors[i] = Color.HSVToColor(new float[]{i, 1f, 1f});
                    positions[i] = i * 0.0027777778f;
                }
                gradientShader = new LinearGradient(barLeft, barTop, padding + barWidth, barHeight, colors, positions, Shader.TileMode.REPEAT);
            }
            fillPaint.setShader(gradientShader);
            canvas.drawPath(barPath, fillPaint);
            // In hue mode the overlay color at overlayAlpha is laid over the spectrum. For
            // example, white at alpha 127 pales every hue about halfway.
            overlayPaint.setAlpha(overlayAlpha);
            canvas.drawPath(barPath, overlayPaint);
        }

        // The thumb center may pass each bar end by 3dp beyond half the thumb width. The clamped
        // value is written back into thumbX, but listeners have already got the raw touch x.
        thumbX = Math.max(thumbX, padding + thumbSize / 2 - DisplayUtils.dpToPx(3.0F));
        thumbX = Math.min(thumbX, barRight - thumbSize / 2 + DisplayUtils.dpToPx(3.0F));

        Rect srcRect = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());

        RectF dstRectF = new RectF(thumbX - thumbSize / 2, thumbY - thumbSize / 2, thumbX + thumbSize / 2, thumbY + thumbSize / 2);

        canvas.drawBitmap(thumbBitmap, srcRect, dstRectF, thumbPaint);

        fillPaint.reset();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The thumb is drawn 1.5 times the bitmap's width, and its height is scaled to match.
        thumbSize = thumbBitmap.getWidth() * 1.5f;
        thumbX = h;
        thumbY = h / 2f;
        barLeft = padding;
        // The bar fills the middle fifth of the height, from 40% to 60%, and is inset by padding
        // on both sides.
        barTop = h * .4f;
        barRight = w - padding;
        float barBottom = h * .6f;
        barWidth = barRight - barLeft;
        barHeight = barBottom - barTop;

        barPath.reset();
        // A corner radius of half the bar height turns the ends into full semicircles.
        barPath.addRoundRect(barLeft, barTop, barRight, barBottom, barHeight / 2f, barHeight / 2f, Path.Direction.CCW);
        // Clearing the cached spectrum shader makes onDraw build it again for the new bar bounds.
        gradientShader = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        thumbX = x;

        // For example, with padding 8 and barWidth 392, a touch at x 204 gives (204 - 8) / 392 =
        // 0.5. Touches before or past the bar clamp to 0 or 1.
        percent = Math.min(1, Math.max(0, (x - padding) / barWidth));
        // Every action returns true, so the whole gesture is consumed. DOWN always triggers a
        // redraw.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (moveListener != null) {
                    moveListener.onStartTracking();
                    moveListener.onProgressChanged(thumbX, percent, true);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (moveListener != null) {
                    moveListener.onProgressChanged(thumbX, percent, true);
                }
                if (stateListener != null) {
                    stateListener.onStateChanging(percent);
                }
                invalidate();
                break;
            // UP reports the final percent but does not redraw, so the thumb stays where the last
            // DOWN or MOVE drew it.
            case MotionEvent.ACTION_UP:
                if (stateListener != null) {
                    stateListener.onStateChangeEnd(percent);
                }
                if (moveListener != null) {
                    moveListener.onStopTracking(percent);
                }
                break;
        }
        return true;
    }

    public void setColorMulti(boolean colorMulti) {
        this.colorMulti = colorMulti;
        invalidate();
    }

    public void setNeedOverColor(boolean needOverColor) {
        this.needOverColor = needOverColor;
        invalidate();
    }

    public void setOnMoveListener(OnMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public void setOnStateChangeListener(OnStateChangeListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setOverlayAlpha(float alpha) {
        // The float is read as 0 to 1. For example, 0.5 gives (int) 127.5 = 127.
        this.overlayAlpha = (int) (0xFF * alpha);
        invalidate();
    }

    public void setOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
        overlayPaint.setColor(overlayColor);
        invalidate();
    }

    public void setPercent(float percent) {
        this.percent = Math.min(1, Math.max(0, percent));
        // This is the inverse of the touch mapping. For example, 0.25 with barWidth 392 and
        // padding 8 puts thumbX at 106. Before the first onSizeChanged, barWidth is 0, so the
        // thumb sits at padding.
        this.thumbX = barWidth * this.percent + padding;
        if (moveListener != null) moveListener.onProgressChanged(thumbX, this.percent, false);
        invalidate();
    }

    /**
     * A callback that notifies clients when the progress level has been
     * changed. This includes changes that were initiated by the user through a
     * touch gesture as well as changes that were initiated programmatically.
     */
    public interface OnMoveListener {
        /**
         * Notification that the position has been changed.
         *
         * @param xPos The X position of Thumb.
         * @param percent The percent changed.
         * @param fromUser True if the position change was initiated by the user.
         */
        void onProgressChanged(float xPos, float percent, boolean fromUser);

        /**
         * Notification that the user has started a touch gesture.
         */
        void onStartTracking();

        /**
         * Notification that the user has finished a touch gesture.
         *
         * @param percent The percent changed.
         */
        void onStopTracking(float percent);
    }

    /**
     * A callback that notifies clients when the Thumb is about to change
     */
    public interface OnStateChangeListener {
        /**
         * Notification that the position is change end.
         * @param percent The percent changed.
         */
        void onStateChangeEnd(float percent);

        /**
         * Notification that the position is changing.
         * @param percent The percent changed.
         */
        void onStateChanging(float percent);
    }
}
