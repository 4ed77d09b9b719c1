/*
 * Draws a white outline 2dp wide just inside the view's bounds.
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A frame line along the view's edges (the image locator's frame).
 */
public class EdgeStrokeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EdgeStrokeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // 2dp in pixels, for example 6px at density 3.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so insetting by half its width keeps the whole line
        // visible. At 6px the rectangle runs from 3 to width - 3.
        float half = paint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
    }
}
