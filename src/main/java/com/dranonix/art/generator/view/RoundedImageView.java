/*
 * An image view that clips itself to a rounded rectangle, fills the clip with bgColor and then
 * draws the image on top, so transparent areas of the image show that colour. Corners come from
 * setCornerRadii or setRadius, and with no radii set the clip is the plain view rectangle. Both
 * setters and setBgColor invalidate the view so the change is redrawn.
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundedImageView extends AppCompatImageView {
    public Path clipPath;
    public Paint bgPaint;
    public RectF bounds;
    public float[] cornerRadii;
    public int bgColor;

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        bgPaint = new Paint();
        bgPaint.setDither(true);
        bgPaint.setAntiAlias(true);
        bounds = new RectF();
        clipPath = new Path();
        bgColor = Color.WHITE;
    }

    public void setCornerRadii(float radiusTopLeftPx, float radiusTopRightPx, float radiusBottomRightPx, float radiusBottomLeftPx) {
        // The radii are stored as x and y pairs clockwise from the top-left, which is the order
        // addRoundRect expects.
        cornerRadii = new float[]{radiusTopLeftPx, radiusTopLeftPx, radiusTopRightPx, radiusTopRightPx, radiusBottomRightPx, radiusBottomRightPx, radiusBottomLeftPx, radiusBottomLeftPx};
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        clipPath.reset();
        bounds.set(0.0F, 0.0F, getWidth(), getHeight());
        // Both setters store 8 entries, but the field is public, so any other length falls back to
        // square corners.
        if (cornerRadii != null && cornerRadii.length == 8) {
            clipPath.addRoundRect(bounds, cornerRadii, Path.Direction.CW);
        } else {
            clipPath.addRect(bounds, Path.Direction.CW);
        }
        canvas.clipPath(clipPath);

        bgPaint.setColor(bgColor);
        canvas.drawRect(bounds, bgPaint);

        // An exception from the image drawing is caught and ignored, leaving only the background
        // for that frame.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {

        }

    }

    public void setBgColor(int color) {
        bgColor = color;
        invalidate();
    }

    public void setRadius(float radius) {
        cornerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        invalidate();
    }
}
