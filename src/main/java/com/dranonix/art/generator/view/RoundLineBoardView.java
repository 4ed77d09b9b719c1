/*
 * Strokes a gradient outline around a rounded rectangle that fills the view. Each corner has its
 * own radius, taken from XML attributes or from the defaults: 10 dp for three corners and 0 for
 * the bottom-right. The gradient runs diagonally from the top-left to the bottom-right between two
 * colours. draw rebuilds the path and the shader from the current fields on every frame, after the
 * superclass draws, so the outline lies over the background and any content.
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.dranonix.art.generator.utils.DisplayUtils;

import com.dranonix.unidream.ai.drawing.R;

public class RoundLineBoardView extends View {
    public int cornerTopLeft = DisplayUtils.dpToPx(10);
    public int cornerTopRight = DisplayUtils.dpToPx(10);
    public int cornerBottomLeft = DisplayUtils.dpToPx(10);
    public int cornerBottomRight = DisplayUtils.dpToPx(0);

    public final Path path = new Path();
    public final Paint strokePaint = new Paint();
    /**
     * The array itself is final, but the constructor overwrites its two entries with the colours
     * from the attributes.
     */
    public final int[] gradientColors = new int[]{Color.parseColor("#485E76"), Color.parseColor("#407574")};
    public int strokeWidth = DisplayUtils.dpToPx(1);

    public RoundLineBoardView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        if (attrs != null) {
            // Indices are positions in R.styleable.RoundLineBoardView: 0-1 gradient
            // colors, 2 stroke width, 3 bottom-left, 4 top-left, 5 bottom-right, 6 top-right. They
            // must match that array's order.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundLineBoardView);
            cornerTopLeft = a.getDimensionPixelSize(4, DisplayUtils.dpToPx(10));
            cornerTopRight = a.getDimensionPixelSize(6, DisplayUtils.dpToPx(10));
            cornerBottomLeft = a.getDimensionPixelSize(3, DisplayUtils.dpToPx(10));
            cornerBottomRight = a.getDimensionPixelSize(5, DisplayUtils.dpToPx(0));
            gradientColors[0] = a.getColor(0, Color.parseColor("#485E76"));
            gradientColors[1] = a.getColor(1, Color.parseColor("#407574"));
            strokeWidth = a.getDimensionPixelSize(2, DisplayUtils.dpToPx(1));
            // The TypedArray must be recycled after all the values have been read from it.
            a.recycle();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // addRoundRect takes x and y radius pairs clockwise from the top-left: top-left,
        // top-right, bottom-right, then bottom-left. Giving each corner equal x and y values makes
        // circular arcs.
        float[] radii = new float[8];
        radii[0] = radii[1] = (float) cornerTopLeft;
        radii[2] = radii[3] = (float) cornerTopRight;
        radii[4] = radii[5] = (float) cornerBottomRight;
        radii[6] = radii[7] = (float) cornerBottomLeft;

        path.reset();
        // A stroke is centred on its path, and the path follows the view's edges, so half the
        // stroke width lies outside the view bounds.
        path.addRoundRect(new RectF(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight()), radii, Path.Direction.CW);

        // The shader is built at the current size on each draw, so it follows resizes. CLAMP holds
        // the end colours beyond the two diagonal points.
        Shader gradient = new LinearGradient(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight(), this.gradientColors[0], this.gradientColors[1], Shader.TileMode.CLAMP);

        this.strokePaint.setShader(gradient);
        this.strokePaint.setStrokeWidth((float) this.strokeWidth);
        this.strokePaint.setStyle(Paint.Style.STROKE);

        canvas.drawPath(this.path, this.strokePaint);
    }
}
