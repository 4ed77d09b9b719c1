/*
 * Custom view that paints a round swatch: a filled disc in fillColor with a thin outline in
 * strokeColor. When selected, the disc shrinks and an extra inner ring in fillColor is drawn. The
 * drawing reads the width and height fields rather than the measured size. setSize keeps those
 * fields and the layout params in step, so size changes should go through setSize or setRadius.
 * Taps go to an optional OnCircleClickListener.
 */
package com.dranonix.art.generator.view.collage;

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

public class CircleColorView extends View implements View.OnClickListener {
    /**
     * Default diameter in pixels, used when setSize gets zero.
     */
    public static int DEFAULT_SIZE = DisplayUtils.dpToPx(34.0f);
    public float borderWidth = 8.0f;
    public int fillColor = Color.WHITE;
    public int height = DisplayUtils.dpToPx(34.0f);
    public OnCircleClickListener listener;
    public Paint paint = new Paint();
    /**
     * Read both by setSize, which enlarges the view by 8dp, and by draw. Set it before calling
     * setSize so the two agree.
     */
    public boolean selected = false;
    public int strokeColor = -8026746;
    public int strokeWidth = 1;
    public int width = DisplayUtils.dpToPx(34.0f);

    public interface OnCircleClickListener {
        void onCircleClick(CircleColorView circleColorView);
    }

    public CircleColorView(Context context) {
        super(context);
        // Only this constructor registers the view as its own click listener.
        setClickable(true);
        setOnClickListener(this);
    }

    public CircleColorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void draw(Canvas canvas) {
        // Painting after super.draw puts the circles above the background.
        super.draw(canvas);
        if (this.paint == null) {
            this.paint = new Paint();
        }
        float inset = 0.0f;
        this.paint.setColor(this.fillColor);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeWidth(this.borderWidth);
        if (this.selected) {
            inset = (float) DisplayUtils.dpToPx(6.0f);
        }
        float centerX = ((float) this.width) / 2.0f;
        float centerY = ((float) this.height) / 2.0f;
        // Example: width 100px and borderWidth 8 give a fill radius of 46px, which is then reduced
        // by the 6dp inset when selected.
        float fillRadius = (((float) this.width) / 2.0f) - (this.borderWidth / 2.0f);
        canvas.drawCircle(centerX, centerY, fillRadius - inset, this.paint);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(this.strokeColor);
        this.paint.setStrokeWidth((float) this.strokeWidth);
        // The outline sits just inside the edge: with strokeWidth 1 and width 100px its radius is
        // 49.5px, so the 1px stroke spans 49 to 50.
        canvas.drawCircle(centerX, centerY, (((float) this.width) / 2.0f) - (((float) this.strokeWidth) / 2.0f), this.paint);
        if (this.selected) {
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setColor(this.fillColor);
            this.paint.setStrokeWidth((float) DisplayUtils.dpToPx(2.0f));
            // A 2dp ring of fillColor, centred 2dp inside the edge, marks the selected state.
            canvas.drawCircle(centerX, centerY, (((float) this.width) / 2.0f) - ((float) DisplayUtils.dpToPx(2.0f)), this.paint);
        }
    }

    public void onClick(View view) {
        OnCircleClickListener onCircleClickListener = this.listener;
        if (onCircleClickListener != null) {
            onCircleClickListener.onCircleClick(this);
        }
    }

    public void setOpacity(float opacity) {
        setAlpha(opacity);
    }

    public void setHardness(float hardness) {
    }

    /**
     * Takes a radius and doubles it into a diameter.
     */
    public void setRadius(int radius) {
        setSize(radius * 2);
    }

    public void setSize(int size) {
        // Zero falls back to DEFAULT_SIZE. Negative values are not checked.
        if (size == 0) {
            size = DEFAULT_SIZE;
        }
        if (this.selected) {
            int selectedSize = size + DisplayUtils.dpToPx(8.0f);
            this.width = selectedSize;
            this.height = selectedSize;
        } else {
            this.width = size;
            this.height = size;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Params are rebuilt to match the parent's params type. Missing or RelativeLayout params
        // become centered RelativeLayout params. Any other unlisted type keeps its old params and
        // old size, although the width and height fields still change.
        if (layoutParams == null || (layoutParams instanceof RelativeLayout.LayoutParams)) {
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(this.width, this.height);
            layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
            setLayoutParams(layoutParams2);
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            setLayoutParams(new FrameLayout.LayoutParams(this.width, this.height));
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            setLayoutParams(new LinearLayout.LayoutParams(this.width, this.height));
        }
        invalidate();
    }
}
