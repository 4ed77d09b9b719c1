/*
 * A circular progress ring: a full background circle and a progress arc sized to fit the padded
 * view. The arc starts at -85 degrees and sweeps 360 × progress / 100. Stroke widths, colours, an
 * optional two-colour gradient and the initial progress come from XML attributes. onMeasure
 * computes the square arc bounds and rebuilds the gradient shader. Progress can be set at once or
 * animated, and reaching exactly 100 calls the completion callback.
 */
package com.dranonix.art.generator.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dranonix.unidream.ai.drawing.R;

public class CircleProgressView extends View {
    public Paint backPaint;
    public Paint progressPaint;
    /**
     * Percentage from 0 to 100 as used by onDraw; it is not clamped anywhere.
     */
    public int progress;
    /**
     * Built in onMeasure, which must run before onDraw uses it.
     */
    public RectF arcRect;
    public ProgressCallback callback;
    public ValueAnimator progressAnimator;

    /**
     * Colours for the vertical gradient shader; when null, the progress paint keeps its solid
     * colour.
     */
    public int[] gradientColors;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);

        backPaint = new Paint();
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeCap(Paint.Cap.ROUND);
        backPaint.setAntiAlias(true);
        backPaint.setDither(true);
        backPaint.setStrokeWidth(typedArray.getDimension(1, 5));
        backPaint.setColor(typedArray.getColor(0, Color.LTGRAY));
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStrokeWidth(typedArray.getDimension(5, 10));
        progressPaint.setColor(typedArray.getColor(2, Color.BLUE));
        int col1 = typedArray.getColor(4, Color.WHITE);
        int col2 = typedArray.getColor(3, Color.WHITE);
        // Both gradient attributes default to Color.WHITE, which is -1 as an int. A gradient is
        // set up only when both are present and neither is pure white.
        if (col1 != -1 && col2 != -1) {
            gradientColors = new int[]{col1, col2};
        } else {
            gradientColors = null;
        }

        // 初始化进度
        progress = typedArray.getInteger(6, 0);

        typedArray.recycle();
    }

    /**
     * Creates a vertical gradient from y 0 to the measured width. If called before measuring the
     * width is 0, but onMeasure rebuilds the shader from gradientColors.
     */
    public void setProgGradient(int col1, int col2) {
        gradientColors = new int[]{col1, col2};
        progressPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null,
                Shader.TileMode.MIRROR));
        invalidate();
    }

    /**
     * A duration of 0 or less sets the value at once. Otherwise any running animation is cancelled
     * and a linear animation runs from the current progress to the target.
     */
    public void animateProgress(int progress, long durationMillis) {
        if (0 >= durationMillis) {
            setProgress(progress);
        } else {
            if (null != progressAnimator && progressAnimator.isRunning()) {
                progressAnimator.cancel();
            }

            progressAnimator = ValueAnimator.ofInt(this.progress, progress);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Updates below the current value are skipped, so an animation toward a
                    // smaller target leaves the ring unchanged.
                    if ((int) valueAnimator.getAnimatedValue() < CircleProgressView.this.progress) {
                        return;
                    }
                    CircleProgressView.this.progress = (int) valueAnimator.getAnimatedValue();

                    invalidate();

                    // Checked on every update, so the callback fires when the animated value lands
                    // on 100.
                    if (null != callback && CircleProgressView.this.progress == 100) {
                        callback.onComplete();
                    }
                }
            });

            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.setDuration(durationMillis);
            progressAnimator.start();
        }
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Integer arithmetic sets the sweep: progress 37 gives 360 × 37 / 100 = 133 degrees, starting
     * just before the top at -85 degrees.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制背景圆弧
        canvas.drawArc(arcRect, 0, 360, false, backPaint);

        // 绘制进度圆弧
        canvas.drawArc(arcRect, -85, 360 * progress / 100, false, progressPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 计算绘制区域
        int desiredWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int desiredHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int desiredSize = (int) ((desiredWidth > desiredHeight ? desiredHeight : desiredWidth) - (backPaint.getStrokeWidth() > progressPaint.getStrokeWidth() ? backPaint.getStrokeWidth() : progressPaint.getStrokeWidth()));
        int arcX = (desiredWidth - desiredSize) / 2 + getPaddingLeft();
        int arcY = (desiredHeight - desiredSize) / 2 + getPaddingTop();

        arcRect = new RectF(arcX, arcY, arcX + desiredSize, arcY + desiredSize);

        if (null != gradientColors && gradientColors.length > 1) {
            progressPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null,
                    Shader.TileMode.MIRROR));
        }
    }

    /**
     * Takes a colour resource id and resolves it through ContextCompat, not a colour value.
     */
    public void setBackColor(int color) {
        backPaint.setColor(androidx.core.content.ContextCompat.getColor(getContext(), color));
        invalidate();
    }

    /**
     * @param width 圆边宽度
     */
    public void setBackWidth(int width) {
        backPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setCallBack(ProgressCallback callBack) {
        this.callback = callBack;
    }

    public void setProgColor(int color) {
        progressPaint.setColor(androidx.core.content.ContextCompat.getColor(getContext(), color));
        // Clears the shader and gradientColors, so the next onMeasure keeps the solid colour.
        gradientColors = null;
        progressPaint.setShader(null);
        invalidate();
    }

    /**
     * @param width 进度圆边宽度
     */
    public void setProgWidth(int width) {
        progressPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * Sets the value without animation or clamping, and calls the callback when it equals exactly
     * 100.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();

        if (null != callback && this.progress == 100) {
            callback.onComplete();
        }
    }

    public interface ProgressCallback {
        public void onComplete();
    }

    /**
     * Takes colour resource ids and resolves each one. Arrays with fewer than two entries are
     * ignored, and the gradient again spans y 0 to the measured width.
     */
    public void setProgColor(int cols[]) {
        if (null != cols && cols.length >= 2) {
            gradientColors = new int[cols.length];

            for(int i = 0;i < cols.length; i++) {
                gradientColors[i] = androidx.core.content.ContextCompat.getColor(getContext(), cols[i]);
            }

            progressPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null,
                    Shader.TileMode.MIRROR));
            invalidate();
        }
    }
}
