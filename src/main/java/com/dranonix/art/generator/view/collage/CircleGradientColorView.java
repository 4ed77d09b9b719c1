/*
 * Custom view that previews a soft round brush as a radial gradient. updateGradient rebuilds the
 * shader from the width, opacity and hardness fields. Each setter that changes one of these calls
 * it before asking for a redraw. onDraw only paints a circle with the cached shader. The gradient
 * keeps one color solid from the centre out to a stop set by hardness, then blends to a second
 * fixed color at the rim.
 */
package com.dranonix.art.generator.view.collage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dranonix.art.generator.utils.DisplayUtils;

public class CircleGradientColorView extends View implements View.OnClickListener {
    public static int DEFAULT_SIZE = DisplayUtils.dpToPx(34.0f);
    /**
     * Both arrays have three slots. updateGradient fills them in place, and they are passed to
     * RadialGradient together.
     */
    public int[] colors = new int[3];
    public float hardness = 0.7f;
    public int height = DisplayUtils.dpToPx(34.0f);
    public Paint paint = new Paint();
    public float[] positions = new float[3];
    public float opacity = 1.0f;
    public RadialGradient gradient;
    public int width = DisplayUtils.dpToPx(34.0f);

    public CircleGradientColorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.paint.setDither(true);
        this.paint.setAntiAlias(true);
        // Builds a shader right away so the first draw already has one.
        updateGradient();
    }

    public final void updateGradient() {
        // Centre and radius all come from width, so the gradient assumes a square view.
        float radius = (((float) this.width) / 2.0f) + 0.0f;
        float centerX = ((float) this.width) / 2.0f;
        float centerY = ((float) this.width) / 2.0f;
        // Each value is clamped to at least 1, since RadialGradient rejects a radius that is not
        // positive, as when width is zero.
        if (centerX <= 0.0f) {
            centerX = 1.0f;
        }
        if (centerY <= 0.0f) {
            centerY = 1.0f;
        }
        if (radius <= 0.0f) {
            radius = 1.0f;
        }
        // Opacity goes into the alpha byte of the brush color.
        int color = (((int) (this.opacity * 255.0f)) << 24) | 0x6246fe;
        // Hardness sets where the solid part ends: 0 gives 0.6, the default 0.7 gives 0.88, and 1
        // gives 1.0, leaving no blend.
        float solidStop = (this.hardness * 0.4f) + 0.6f;
        this.colors[0] = color;
        this.colors[1] = color;
        this.colors[2] = 6440702;
        this.positions[0] = 0.0f;
        this.positions[1] = solidStop;
        this.positions[2] = 1.0f;
        this.gradient = new RadialGradient(centerX, centerY, radius, this.colors, this.positions, Shader.TileMode.REPEAT);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.gradient != null && this.paint != null) {
            canvas.drawColor(Color.TRANSPARENT);
            this.paint.setShader(this.gradient);
            // Uses the measured size with integer halves, so the circle fills the view. It lines
            // up with the gradient when layout honors the size set by setSize.
            canvas.drawCircle((float) (getWidth() / 2), (float) (getHeight() / 2), (float) (getWidth() / 2), this.paint);
        }
    }

    public void onClick(View view) {
    }

    /**
     * opacity is expected in 0..1: 1.0 gives alpha 255, 0.5 gives 127.
     */
    public void setOpacity(float opacity) {
        this.opacity = opacity;
        Log.e("CircleGradientColorView", "setOpacity: " + opacity);
        updateGradient();
        invalidate();
    }

    public void setHardness(float hardness) {
        this.hardness = hardness;
        Log.e("CircleGradientColorView", "setHardness: " + hardness);
        updateGradient();
        invalidate();
    }

    public void setRadius(int radius) {
        setSize(radius * 2);
    }

    public void setSize(int size) {
        // Zero falls back to DEFAULT_SIZE, and width and height are always kept equal.
        if (size == 0) {
            size = DEFAULT_SIZE;
        }
        this.height = size;
        this.width = size;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Missing or RelativeLayout params become centered RelativeLayout params, and FrameLayout
        // or LinearLayout params are replaced at the new size. Any other type keeps its old
        // params.
        if (layoutParams == null || (layoutParams instanceof RelativeLayout.LayoutParams)) {
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(this.width, this.height);
            layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
            setLayoutParams(layoutParams2);
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            setLayoutParams(new FrameLayout.LayoutParams(this.width, this.height));
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            setLayoutParams(new LinearLayout.LayoutParams(this.width, this.height));
        }
        // The gradient geometry depends on width, so it must be rebuilt after the size changes.
        updateGradient();
        postInvalidate();
    }
}
