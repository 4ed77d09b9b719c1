/*
 * Draws a circular hue and saturation wheel with a draggable scope icon, and turns the touch point
 * into hue and saturation. onSizeChanged fixes the centre and radius and drops the cached
 * gradients. onDraw rebuilds the gradients lazily and paints a white base, the composed colour
 * wheel and a black brightness veil, in that order. Touches move the pointer and clampToRadius
 * keeps it inside the wheel. getH and getS then write its polar position into the owning panel's
 * hsv array, and setHSV performs the reverse mapping.
 */
package com.dranonix.art.generator.view.colorPicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.GeometryUtils;
import com.dranonix.art.generator.view.p5js.P5ColorBridge;
import com.dranonix.unidream.ai.drawing.R;

import java.util.List;

public class CircleHueView extends View {

    public interface OnMoveListener {
    }

    /**
     * 图形半径
     */
    public float radius;
    public float ringInset = DisplayUtils.dpToPx(30) / 2f;
    /**
     * 图形中心点坐标
     */
    public float centerX;
    public float centerY;
    /**
     * 径向渐变的内外颜色
     */
    public int gradientInnerColor = 0xffffff;
    /**
     * The inner colour has a zero alpha byte and the outer is opaque white, so after DST_IN the
     * hue sweep is fully transparent at the centre and fully kept at the rim: saturation 0 in the
     * middle, 1 at the edge.
     */
    public int gradientOuterColor = 0xffffffff;
    /**
     * 滑块坐标
     */
    public float pointerX;
    public float pointerY;
    /**
     * 画笔
     */
    public Paint huePaint, shadePaint;
    public Paint shaderPaint;
    /**
     * 渐变
     */
    public RadialGradient saturationGradient;
    public SweepGradient hueGradient;
    public ComposeShader compositeShader;

    /**
     * Must be a HueMoveHandler when set, because onTouchEvent casts it to reach the colour panel.
     */
    public OnMoveListener moveListener;

    // 将滑块限制在圆形范围内
    public final void clampToRadius() {
        // Pulls an outside pointer back onto the rim along the same ray and leaves points inside
        // untouched. Example: with centre (100,100) and radius 50, the pointer (200,100) is 100
        // away, so scale 0.5 gives (150,100).
        float maxDistance = radius;
        float currentDistance = GeometryUtils.distance(centerX, centerY, pointerX, pointerY);
        if (currentDistance > maxDistance) {
            float scale = maxDistance / currentDistance;
            pointerX = centerX + (pointerX - centerX) * scale;
            pointerY = centerY + (pointerY - centerY) * scale;
        }
    }

    public Bitmap scopeBitmap;
    public Rect bitmapBounds;
    public RectF iconBounds;
    public int scopeSize = DisplayUtils.dpToPx(30);

    public CircleHueView(Context context, AttributeSet attrs) {
        super(context, attrs);

        huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        huePaint.setColor(Color.WHITE);


        shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadePaint.setColor(Color.BLACK);
        shadePaint.setAlpha(0);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        bitmapBounds = new Rect();
        iconBounds = new RectF();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // onDraw decodes the bitmap again when it is null or recycled, so the view can still draw
        // after being reattached.
        if (scopeBitmap != null && !scopeBitmap.isRecycled()) {
            scopeBitmap.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Set when either gradient is recreated, because an existing ComposeShader was built from
        // the old gradient objects and their old centre.
        boolean shouldRebuildCompositeShader = false;

        // Cleared in onSizeChanged, so a new centre gets a new sweep.
        if (hueGradient == null) {
            //色环渐变色
            final int[] HUE_SWEEP_COLORS = new int[360];
            float[] stops = new float[360];
            // One colour per whole degree at full saturation and value, with hue i placed at stop
            // i/360 (hue 90 sits at 0.25). SweepGradient starts at the positive x axis and turns
            // clockwise on screen, which matches the atan2 angle in getH with y pointing down.
            for (int i = 0; i <= 359; i++) {
                float xhsv[] = new float[3];
                xhsv[0] = i;
                xhsv[1] = 1;
                xhsv[2] = 1;
                HUE_SWEEP_COLORS[i] = Color.HSVToColor(xhsv);
                stops[i] = i * (1f / 360);
            }

            hueGradient = new SweepGradient(centerX, centerY, HUE_SWEEP_COLORS, stops);
            shouldRebuildCompositeShader = true;
        }

        if (saturationGradient == null) {
            // 1.先填充白色
            saturationGradient = new RadialGradient(centerX, centerY, radius, gradientInnerColor, gradientOuterColor, Shader.TileMode.CLAMP);
            shouldRebuildCompositeShader = true;
        }

        // 2.再加上DST_IN 渐变(一共填充两次)
        // 经过这两次填充，图形就变成了圆环渐变
        // dst 表示底层图像
        // src 表示上层元素的图像
        if (compositeShader == null || shouldRebuildCompositeShader) {
            // DST_IN keeps the hue sweep (destination) only as far as the radial gradient (source)
            // is opaque, so the colour fades out towards the centre.
            compositeShader = new ComposeShader(hueGradient, saturationGradient, PorterDuff.Mode.DST_IN);
        }

        // 使用ComposeShader时，直接传递 ComposeShader 给画笔
        shaderPaint.setShader(compositeShader);

        // 依次为 X轴中心点、Y轴中心点、半径、画笔。单位:px
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, huePaint);
        // The white circle drawn just before shows through where the composed shader is
        // transparent. The black veil after it is one pixel wider so the rim is darkened too. The
        // getWidth/getHeight centres match centerX/centerY because onSizeChanged derives those
        // from the same values.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, shaderPaint);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius + 1, shadePaint);


        //draw bitmap
        if (scopeBitmap == null || scopeBitmap.isRecycled()) {
            scopeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_color_icon_scope);
        }

        bitmapBounds.set(0, 0, scopeBitmap.getWidth(), scopeBitmap.getHeight());

        iconBounds.set(pointerX - scopeSize / 2f, pointerY - (scopeSize / 2f), pointerX + scopeSize / 2f, pointerY + (scopeSize / 2f));

        canvas.drawBitmap(scopeBitmap, bitmapBounds, iconBounds, shaderPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 要绘制的图形半径
        radius = Math.min(w, h) / 2f - ringInset;
        // Clearing both gradients makes the next onDraw rebuild them around the new centre and
        // radius. For example, a 600 by 500 view gives a radius of 250 minus ringInset.
        saturationGradient = null;
        hueGradient = null;
        //xy轴中心点
        pointerX = centerX = getWidth() / 2f;
        pointerY = centerY = getHeight() / 2f;
    }

    /**
     * Angle of the pointer from the centre in degrees, with y pointing down. A point straight
     * below the centre gives 90, and one straight above gives -90, which is shifted to 270.
     */
    private float getH() {
        PointF offset = new PointF(pointerX - centerX, pointerY - centerY); // 滑块相对中心点的偏移

        double angle = Math.atan2(offset.y, offset.x) * 180.0 / Math.PI;

        if(angle < 0){
            angle = 360 + angle;
        }

        return (float) angle;
    }

    /**
     * Distance from the centre over the radius; after clampToRadius this stays between 0 and 1,
     * e.g. 25 px out on a 50 px radius gives 0.5.
     */
    private float getS() {

        float saturationF = GeometryUtils.distance(centerX, centerY, pointerX, pointerY) / radius;

        return saturationF;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Every action ends in invalidate and returns true, so the view consumes the whole
        // gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Hue and saturation are written into the panel's shared hsv array in place and
                // its third entry is kept; the panel then recomputes the colour and refreshes its
                // preview and sliders.
                pointerX = event.getX();
                pointerY = event.getY();
                clampToRadius();

                if (moveListener != null) {
                    float hue = getH();
                    float saturation = getS();
                    HueMoveHandler listener = (HueMoveHandler) moveListener;
                    ColorPickerPanel panel = listener.panel;
                    float[] hsv = panel.hsv;
                    hsv[0] = hue;
                    hsv[1] = saturation;
                    panel.updateColor(true);
                    listener.panel.refreshPreview();
                    listener.panel.refreshSliders();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                // Release repeats the hsv update, but then passes the panel's colour list to its
                // colours listener, which must be a P5ColorBridge for the cast.
                pointerX = event.getX();
                pointerY = event.getY();
                clampToRadius();

                if (moveListener != null) {
                    float hue = getH();
                    float saturation = getS();
                    HueMoveHandler listener = (HueMoveHandler) moveListener;
                    ColorPickerPanel panel = listener.panel;
                    float[] hsv = panel.hsv;
                    hsv[0] = hue;
                    hsv[1] = saturation;
                    panel.updateColor(true);
                    ColorPickerPanel updatedPanel = listener.panel;
                    ColorPickerPanel.OnColorsChangeListener colorsListener = updatedPanel.colorsListener;
                    if (colorsListener != null) {
                        List<Integer> colors = updatedPanel.getColors();
                        ((P5ColorBridge) colorsListener).onColorsChanged(colors);
                    }
                }
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Places the pointer at angle hsv[0] and at hsv[1] times the radius from the centre. For
     * example, hue 90 with saturation 0.5 on a 100 px radius lands 50 px below the centre. Before
     * onSizeChanged the centre and radius are still zero.
     */
    public void setHSV(float[] hsv) {
        float s = hsv[1];
        float radius = this.radius * s;

        pointerX = (float)(centerX + (radius * Math.cos(hsv[0] * Math.PI / 180)));
        pointerY = (float)(centerY + (radius * Math.sin(hsv[0] * Math.PI / 180)));

        invalidate();
    }

    /**
     * Veil alpha is 255 times brightness, truncated; 0.5 gives 127.
     */
    public void setRadialColor(float brightness) {
        shadePaint.setAlpha((int)(255 * brightness));
        invalidate();
    }

    public void setOnMoveListener(OnMoveListener onMoveListener) {
        moveListener = onMoveListener;
    }

}
