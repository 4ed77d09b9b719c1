/*
 * Draws a progress bar clipped to a rounded rectangle. The whole view is filled with defaultColor,
 * then a rectangle from the left edge is painted on top in progressColor. Its width is progress
 * taken as a percentage of the view width. onMeasure caches the measured size in width and height,
 * and onDraw reads those fields, so drawing depends on a measure pass having run first. The clip
 * uses the single corner radius when it is positive, otherwise the per-corner radii array.
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ExportProgressView extends View {

    public int corner = 0;

    public int width;
    public int height;
    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();
    public final RectF progressRect = new RectF();

    public int topLeftRadius;
    public int topRightRadius;
    public int bottomRightRadius;
    public int bottomLeftRadius;
    /**
     * Eight values, an x and y radius for each corner in the order top-left, top-right,
     * bottom-right, bottom-left, as Path.addRoundRect expects.
     */
    public float[] radii;


    public final Paint paint;

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public int defaultColor;

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        // The bar is drawn with paint, not by reading progressColor, so the paint must be updated
        // here too or the bar keeps its old color.
        paint.setColor(progressColor);
    }

    public int progressColor;

    /**
     * onDraw divides by 100, so progress is a percentage, where 0 draws no bar and 100 fills the
     * width.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float progress;

    public ExportProgressView(Context context, AttributeSet attrs) {
        // The four radius fields are still 0 when radii is built below, so each entry starts at 0.
        super(context, attrs);

        // 初始化圆角半径并将它们转换为浮点数组
        this.radii = new float[]{
                this.topLeftRadius, this.topLeftRadius,
                this.topRightRadius, this.topRightRadius,
                this.bottomRightRadius, this.bottomRightRadius,
                this.bottomLeftRadius, this.bottomLeftRadius
        };

        defaultColor = Color.parseColor("#737373");
        progressColor = Color.parseColor("#BBD0F5");
        progress = 0f;

        paint = new Paint();
        paint.setColor(progressColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }


    /**
     * 设置圆角半径
     */
    public void setCorner(int radius) {
        this.corner = radius;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 保存画布状态
        canvas.save();

        // 重置剪切路径
        clipPath.reset();

        // 定义绘制区域
        bounds.set(0, 0, width, height);
        // Example: width 300 and progress 40 give a bar 300 * 40 / 100 = 120 pixels wide, at full
        // height.
        progressRect.set(0, 0, (width * progress) / 100, height);

        // 添加圆角矩形剪切路径
        if (corner > 0) {
            clipPath.addRoundRect(bounds, corner, corner, Path.Direction.CCW);
        } else {
            // Reached when corner is 0 or negative; the shape then uses the radii array instead.
            clipPath.addRoundRect(bounds, radii, Path.Direction.CCW);
        }

        // 裁剪画布并绘制背景颜色
        canvas.clipPath(clipPath);
        canvas.drawColor(defaultColor);

        // 绘制进度条
        canvas.drawRect(progressRect, paint);
        // Restoring drops the clip set after save(), so later drawing on this canvas is not
        // confined to the rounded shape.
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These cached values are what onDraw uses for its bounds.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        setMeasuredDimension(width, height);
    }
}
