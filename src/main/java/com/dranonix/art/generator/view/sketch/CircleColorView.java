/*
 * Draws a filled disc and a thin outline ring as a colour or size swatch. setRadius and setSize
 * resize it by replacing its layout params and then redraw. Drawing uses the stored width and
 * height fields, not the measured view size.
 */
package com.dranonix.art.generator.view.sketch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dranonix.art.generator.utils.DisplayUtils;

public class CircleColorView extends View {

    /**
     * Fallback diameter that setSize uses when it is asked for zero.
     */
    public static int DEFAULT_SIZE = DisplayUtils.dpToPx(34);
    public int width;
    public int height;
    public int fillColor;
    public Paint paint;
    public int strokeColor;
    public int borderWidth;
    public float fillStrokeWidth;

    public CircleColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.width = DisplayUtils.dpToPx(34);
        this.height = width;
        this.fillColor = Color.parseColor("#A685F8");
        this.strokeColor = Color.parseColor("#A685F8");
        this.borderWidth = 1;
        this.fillStrokeWidth = 8f;
        paint = new Paint();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (paint == null) {
            paint = new Paint();
        }
        // filled circle
        paint.setColor(fillColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(fillStrokeWidth);
        // The fill radius is reduced by half of fillStrokeWidth, so with the 8 px value the disc
        // sits 4 px inside the edge. FILL style itself ignores the stroke width.
        canvas.drawCircle(width / 2f, height / 2f, width / 2f - fillStrokeWidth / 2f, paint);

        // border ring
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
        paint.setStrokeWidth(borderWidth);
        // Insetting by half the border width keeps the whole ring stroke inside the view instead
        // of clipping its outer half.
        canvas.drawCircle(width / 2f, height / 2f, width / 2f - borderWidth / 2f, paint);
    }

    public void setOpacity(float opacity) {
        this.setAlpha(opacity);
    }

    public void setRadius(int radius) {
        // Example: setRadius(20) gives a 40 px square view, and setRadius(0) falls back to
        // DEFAULT_SIZE.
        int dimen = radius * 2;
        setSize(dimen);
    }

    public void setSize(int dimen) {
        if (dimen == 0) dimen = DEFAULT_SIZE;
        this.width = this.height = dimen;
        ViewGroup.LayoutParams lp = getLayoutParams();
        // With no params yet, or with RelativeLayout params, the view is centred in a
        // RelativeLayout. FrameLayout and LinearLayout get fresh params that carry only the size.
        // For any other parent type the old params stay, and only the drawing size changes.
        if (lp == null || lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(width, height);
            newParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            setLayoutParams(newParams);
        } else if (lp instanceof android.widget.FrameLayout.LayoutParams) {
            setLayoutParams(new android.widget.FrameLayout.LayoutParams(width, height));
        } else if (lp instanceof LinearLayout.LayoutParams) {
            setLayoutParams(new LinearLayout.LayoutParams(width, height));
        }
        invalidate();
    }
}
