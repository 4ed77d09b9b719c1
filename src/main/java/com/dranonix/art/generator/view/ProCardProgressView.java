/*
 * Draws a pill-shaped bar whose height sets the radius of its ends. It stays plain white until
 * setSegments is given values, and then it is split left to right into coloured segments sized by
 * each value's share of the total. Only the first and last segments get rounded ends. Each of them
 * is drawn as a rounded rectangle that extends one radius past its inner edge and is clipped back,
 * so the inner edge stays square. Middle segments are plain rectangles.
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

public class ProCardProgressView extends View {
    public Paint paint;
    public int totalValue;
    public int[] segmentValues;
    public int[] segmentColors;
    public boolean segmented;

    public ProCardProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.WHITE);
    }

    /** Splits the bar into segments sized by values, each in its colour. */
    public void setSegments(int[] values, int[] colors) {
        // The arrays are kept as given, and colors must hold at least as many entries as values.
        // An empty values array leaves the bar unsegmented.
        segmentValues = values;
        segmentColors = colors;
        totalValue = 0;
        for (int v : values) {
            totalValue += v;
        }
        segmented = values.length > 0;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();

        float borderRadius = getHeight() / 2.0f;

        //画背景
        if (segmented) {
            // With a single segment, the whole pill is filled in that segment's colour.
            if (segmentValues.length == 1) {
                paint.setColor(segmentColors[0]);
                canvas.drawRoundRect(0, 0, getWidth(), getHeight(), borderRadius, borderRadius, paint);
                return;
            }
            int left = 0;
            for (int i = 0; i < segmentValues.length; i++) {
                // Each width is the segment's share of the view width, cut down to an int. For
                // example, values {1, 2, 1} across 200 px give 50, 100 and 50.
                int segmentWidth = (int) ((float) segmentValues[i] / totalValue * width);
                paint.setColor(segmentColors[i]);
                if (i == 0) {//左边圆角
                    int leftA = left;
                    int rightA = left + segmentWidth;
                    canvas.save();
                    canvas.clipRect(leftA, 0, rightA, getHeight(), Region.Op.INTERSECT);
                    // Pushing the right edge out by one radius puts the rounded right corners
                    // outside the clip, leaving a square join with the next segment.
                    canvas.drawRoundRect(leftA, 0, rightA + borderRadius, getHeight(), borderRadius, borderRadius, paint);
                    canvas.restore();
                } else if (i == segmentValues.length - 1) {//右边圆角
                    int leftA = left;
                    int rightA = left + segmentWidth;
                    canvas.save();
                    canvas.clipRect(leftA, 0, rightA, getHeight(), Region.Op.INTERSECT);
                    // This mirrors the first segment: the rounded left corners fall outside the
                    // clip, so only the right end is rounded.
                    canvas.drawRoundRect(leftA - borderRadius, 0, rightA, getHeight(), borderRadius, borderRadius, paint);
                    canvas.restore();
                } else {//非两头，直接画
                    canvas.drawRect(left, 0, left + segmentWidth, getHeight(), paint);
                }
                left += segmentWidth;
            }
        } else {
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), borderRadius, borderRadius, paint);
        }

    }
}
