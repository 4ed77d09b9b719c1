package com.dranonix.art.generator.view.colorPicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dranonix.unidream.ai.drawing.R;

/**
 * HSV picker with a saturation/value panel above a hue bar. The state lives in hue (degrees
 * 0..360) and saturation/value (0..1), and the view is always measured half as tall as it is wide.
 */
public class ColorPickerView extends View {
    public interface OnColorChangedListener {
    }

    public Paint satValPaint;
    public Paint thumbPaint;

    /**
     * Starting at value 0 means the first getColor() is opaque black whatever the hue.
     */
    public float hue = 360, saturation = 0, value = 0;

    public RectF hueRect;
    public RectF satValRect;

    public int borderColor = 0xFF6E6E6E;

    public RectF boundsRect;

    public Bitmap hueThumbBitmap;
    public Paint hueThumbPaint;

    public float spacing = 5;
    public float hueBarHeight = 20;
    public float panelSize = 200;
    public float defaultSize = 225;


    public float thumbRadius = 5;
    public float thumbInset = 4;
    public float outlineWidth = 2;
    public float density = 1;
    public float drawingOffset;
    public Shader satValShader;

    public Shader hueShader;
    public Paint huePaint;
    public Paint borderPaint;

    public OnColorChangedListener listener;
    public int touchMode = 0;
    public Point touchPoint = null;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The size fields are given in dp and converted to pixels here. At density 2, thumbRadius
        // becomes 10px, spacing 10px and hueBarHeight 40px.
        float density1 = getContext().getResources().getDisplayMetrics().density;
        density = density1;
        hueThumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.colour_disk_selected1);

        thumbRadius *= density;
        thumbInset *= density;
        outlineWidth *= density;
        spacing *= density;
        hueBarHeight *= density;
        panelSize *= density;
        defaultSize *= density;

        // The offset is 1.5 times the largest of thumbRadius, outlineWidth and density. At density
        // 2 that is max(10, 4, 2) * 1.5 = 15px, which is more than the thumb radius. A thumb at
        // the panel edge therefore stays inside the view.
        float thumbMax = Math.max(thumbRadius, outlineWidth);
        float addSize = Math.max(thumbMax, density);

        drawingOffset = addSize * 1.5f;

        satValPaint = new Paint();
        thumbPaint = new Paint();
        huePaint = new Paint();
        hueThumbPaint = new Paint();

        borderPaint = new Paint();

        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(2f * density);
        thumbPaint.setAntiAlias(true);

        hueThumbPaint.setStyle(Paint.Style.STROKE);
        hueThumbPaint.setStrokeWidth(2f * density);
        hueThumbPaint.setAntiAlias(true);

        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Converts a given hue to a point on the hue bar.
     *
     * @param hue Hue in degrees (range: 0 to 360).
     * @return Point in the coordinates of the hueRect; x positioned
     * corresponding to the hue.
     */
    public final Point hueToPoint(float hue) {
        // Needs hueRect, so it is only valid after onSizeChanged. Example: width 300, left 20 and
        // hue 180 give x = 170, truncated to int. The y value is the bar top, not its centre.
        final RectF r = hueRect;
        final float width = r.width();

        Point out = new Point();
        out.x = (int) (hue * width / 360 + r.left);
        out.y = (int) r.top;
        return out;
    }

    /**
     * The region is chosen from touchPoint, the ACTION_DOWN position, not from the current event.
     * A drag that starts in the hue bar keeps changing hue even outside it, and the current x is
     * clamped to the rect. Returns false when no gesture is active or it started outside both
     * rects.
     */
    public final boolean handleTouch(MotionEvent event) {
        if (touchPoint == null) {
            return false;
        }
        int pointX = touchPoint.x;
        int pointY = touchPoint.y;

        if (hueRect.contains(pointX, pointY)) {
            // Select hue
            touchMode = 1;
            float x = event.getX();
            float hueWidth = hueRect.width();
            // Example: width 300 and x past the right edge give hue 360; x at the left edge gives
            // 0.
            x = x < hueRect.left ? 0 : (x > hueRect.right ? hueWidth : x - hueRect.left);
            this.hue = 360f * x / hueWidth;
            return true;
        }

        if (satValRect.contains(pointX, pointY)) {
            // Select saturation/value
            touchMode = 0;
            float x = event.getX();
            float y = event.getY();
            RectF r = satValRect;
            float w = r.width();
            float h = r.height();
            x = x < r.left ? 0 : (x > r.right ? w : x - r.left);
            y = y < r.top ? 0 : (y > r.bottom ? h : y - r.top);
            // Saturation grows left to right and value shrinks top to bottom. Example: height 200
            // and y 50 give value 0.75.
            this.saturation = 1f / w * x;
            this.value = 1f - 1f / h * y;
            return true;
        }

        return false;
    }

    /**
     * Sets the color of the color picker to the specified color along
     * with an option to notify the 'listener' of the color change.
     *
     * @param color         color value
     * @param callBack if {@code true} the OnColorChangeListener callback will
     *                      be called otherwise no notification will be performed.
     */
    public void setColorAndNotify(int color, boolean callBack) {
        final float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        setHsvAndNotify(hsv, callBack);
    }

    /**
     * Set the HSV(hsv) vector of the color picker and notify if needed.
     *
     * @param hsv           Hue Saturation Value vector
     * @param callBack if {@code true} the OnColorChangeListener callback will
     *                      be called otherwise no notification will be performed.
     */
    public void setHsvAndNotify(float[] hsv, boolean callBack) {
        // Values are stored unclamped, and hsv must hold at least three elements.
        hue = hsv[0];
        saturation = hsv[1];
        value = hsv[2];
        if (callBack && listener != null) {
            ((ColorChangeReceiver)listener).onColorChanged(new float[] {hue,saturation,value});
        }
        invalidate();
    }

    public int getBorderColor() {
        return borderColor;
    }

    /**
     * Get the color currently show by the color picker, encoded as Hexadecimal
     * with the format 0xAARRGGBB.
     *
     * @return Currently displayed color.
     */
    public int getColor() {
        // HSVToColor always yields full alpha, so the returned colour is opaque.
        return Color.HSVToColor(new float[] { hue, saturation, value });
    }

    /**
     * The offset used by the color picker view when drawing on its canvas.
     *
     * @return Amount of pixels used as the offset.
     */
    public float getDrawingOffset() {
        return drawingOffset;
    }

    /**
     * Get the HSV(hsv) vector of the color currently displayed by the color
     * picker.
     *
     * @return Currently selected Hue Saturation Value vector.
     */
    public float[] getHSVColor() {
        // A new array each call, so callers may modify it freely.
        return new float[] { hue, saturation, value };
    }

    /**
     * Get the current hue point.
     *
     * @return The current hue point.
     */
    public Point getHuePoint() {
        return hueToPoint(hue);
    }

    @Override
    public void onDraw(Canvas canvas) {

            if (boundsRect.width() <= 0 || boundsRect.height() <= 0) {
                return;
            }

            // Draw rectangle for border around the saturation/value panel
            borderPaint.setColor(borderColor);
            // The border is drawn first and reaches 1px past the panel's right and bottom.
            // satValRect is inset 1px from boundsRect, so a 1px frame stays visible around the
            // panel.
            canvas.drawRect(boundsRect.left, boundsRect.top, satValRect.right + 1, satValRect.bottom + 1, borderPaint);


            // This vertical white-to-black gradient does not depend on hue, so it is built only
            // on the first draw after a size change.
            if (satValShader == null) {
                satValShader = new LinearGradient(satValRect.left, satValRect.top, satValRect.left, satValRect.bottom,
                        0xffffffff, 0xff000000, Shader.TileMode.CLAMP);
            }

            // Create the drawing shaders, using the current hue.
            final int rgb = Color.HSVToColor(new float[] { hue, 1f, 1f });

            // The horizontal white-to-hue gradient is rebuilt every draw because hue changes.
            // Multiplied with the vertical one, top-left is white, top-right is the pure hue and
            // the bottom row is black.
            LinearGradient valShader = new LinearGradient(satValRect.left, satValRect.top, satValRect.right,
                    satValRect.top, 0xffffffff, rgb, Shader.TileMode.CLAMP);

            final ComposeShader shader = new ComposeShader(satValShader, valShader, PorterDuff.Mode.MULTIPLY);

            satValPaint.setShader(shader);

            canvas.drawRect(satValRect, satValPaint);

            // Calculate the saturation/value indicator location based on SATURATION
            // and VALUE.
            float value = this.value;
            float saturation = this.saturation;
            float h = satValRect.height();
            float w = satValRect.width();

            Point p = new Point();
            // This is the inverse of the mapping in handleTouch, so the thumb lands where the
            // touch set the values.
            p.x = (int) (saturation * w + satValRect.left);
            p.y = (int) ((1f - value) * h + satValRect.top);

            thumbPaint.setColor(0xff000000);
            // Two rings, dark inside and light outside, keep the thumb visible on both light and
            // dark parts of the panel.
            canvas.drawCircle(p.x, p.y, thumbRadius - 1f * density, thumbPaint);

            thumbPaint.setColor(0xffdddddd);
            canvas.drawCircle(p.x, p.y, thumbRadius, thumbPaint);

            // Draw the hue
            RectF hRect = this.hueRect;
            // The visible bar is a band spacing pixels tall, starting hueBarHeight/2 below
            // hueRect.top. At density 2 it is 10px tall, starting 20px down.
            final RectF r = new RectF(hRect.left, hRect.top + hueBarHeight / 2f, hRect.right,
                    spacing + (hRect.top + hueBarHeight / 2f));

            // Draw rectangle for border around the Hue bar
            borderPaint.setColor(borderColor);
            canvas.drawRoundRect(r.left - 1, r.top - 1, r.right + 1, r.bottom + 1, 10, 10, borderPaint);

            // Lazy-Init the Hue Shader
            if (hueShader == null) {
                // There are 361 stops, one per degree from 0 to 360 inclusive, so both ends are
                // the same red. With null positions the stops are evenly spaced.
                int[] hue = new int[361];

                for (int i = 0; i <= 360; i++) {
                    hue[i] = Color.HSVToColor(new float[] { i, 1f, 1f });
                }

                hueShader = new LinearGradient(r.left, r.top, r.right, r.top, hue, null, Shader.TileMode.CLAMP);

                huePaint.setShader(hueShader);
            }

            /*
             * The hue bar
             */
            canvas.drawRoundRect(r, 10, 10, huePaint);

            /*
             * The indicator on the hue bar
             */
            // Calculate the hue thumb location based on HUE
            int halfWidth = hueThumbBitmap.getWidth() / 2;
            Point thumbPt = hueToPoint(hue);
            RectF thumbRect = new RectF(thumbPt.x - halfWidth, r.centerY() - hueThumbBitmap.getHeight() / 2, thumbPt.x + halfWidth, r.centerY() - hueThumbBitmap.getHeight() / 2 + hueThumbBitmap.getHeight());
            canvas.drawBitmap(hueThumbBitmap, null, thumbRect, hueThumbPaint);

    }



    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // UNSPECIFIED width falls back to defaultSize, which is 225dp after scaling.
        if (widthMode != MeasureSpec.EXACTLY && widthMode != MeasureSpec.AT_MOST) {
            width = (int) defaultSize;
        }

        // The height is always half of the width
        setMeasuredDimension(width, width / 2);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        boundsRect = new RectF();
        boundsRect.left = drawingOffset + getPaddingLeft();
        boundsRect.right = w - drawingOffset - getPaddingRight();
        boundsRect.top = drawingOffset + getPaddingTop();
        boundsRect.bottom = h - drawingOffset - getPaddingBottom();

        RectF r = boundsRect;
        // The panel takes the full inner width less 2px, and its height leaves 4px plus
        // hueBarHeight plus spacing for the bar. Example at density 2 with bounds 200px tall: h1 =
        // 200 - 4 - 40 - 10 = 146.
        float w1 = r.width() - 2f;
        float h1 = r.height() - 4f - hueBarHeight - spacing;

        float left = r.left + 1f;
        float top = r.top + 1f;
        satValRect = new RectF(left, top, w1 + left, h1 + top);

        RectF r1 = boundsRect;
        float w2 = r1.width() - 2f;
        float h2 = r1.height() - 4f;

        left = r1.left + 1f;
        // The hue rect starts 1px below the panel bottom, so the two rects never overlap. With the
        // example above, top is bounds.top + 148 and bottom is top + 51.
        top = r1.top + 1f + (h2 - hueBarHeight - spacing) + 1f;

        hueRect = new RectF(left, top, w2 + left, spacing + top + hueBarHeight + 1f);

        satValShader = null;
        hueShader = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // touchPoint is set only on DOWN, and MOVE reuses it.
                touchPoint = new Point((int) event.getX(), (int) event.getY());
                if (!handleTouch(event)) {
                    return super.onTouchEvent(event);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (!handleTouch(event)) {
                    return super.onTouchEvent(event);
                }
                break;

            case MotionEvent.ACTION_UP:
                // Cleared before handleTouch, so ACTION_UP is never handled here. It goes to
                // super, with no listener call and no redraw.
                touchPoint = null;
                if (!handleTouch(event)) {
                    return super.onTouchEvent(event);
                }
                break;

            default:
                return super.onTouchEvent(event);
        }

        // Reached only for a handled DOWN or MOVE, so the listener sees every change during a
        // drag.
        if (listener != null) {
            ((ColorChangeReceiver)listener).onColorChanged(new float[] { hue, saturation, value });
        }
        invalidate();
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        boolean update = false;

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // touchMode is whichever region was last touched: 0 for saturation/value, 1 for hue.
            switch (touchMode) {
                case 0:
                    float sat = this.saturation;
                    float val = this.value;
                    // One trackball unit moves saturation or value by 0.02. The y axis is
                    // subtracted because it grows downward.
                    float newSat = sat + x / 50f;
                    float newVal = val - y / 50f;

                    if (newSat < 0) {
                        newSat = 0;
                    } else if (newSat > 1) {
                        newSat = 1;
                    }

                    if (newVal < 0) {
                        newVal = 0;
                    } else if (newVal > 1) {
                        newVal = 1;
                    }

                    saturation = newSat;
                    value = newVal;

                    update = true;
                    break;

                case 1:
                    // Moving right raises hue by 10 degrees per unit, clamped to 0..360 with no
                    // wrap.
                    float hue = this.hue + x * 10;

                    if (hue < 0) {
                        hue = 0;
                    } else if (hue > 360) {
                        hue = 360;
                    }

                    this.hue = hue;
                    update = true;
                    break;
            }
        }

        if (update) {
            if (listener != null) {
                ((ColorChangeReceiver)listener).onColorChanged(new float[] { hue, saturation, value });
            }
            invalidate();
            return true;
        }

        return super.onTrackballEvent(event);
    }

    /**
     * Set the border color to the specified.
     *
     * @param borderColor the color to apply.
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    /**
     * Display a given color in the color picker, without notifying the
     * listener.
     *
     * @param color Color coded as Hex (0xAARRGGBB) to display.
     */
    public void setColor(int color) {
        setColorAndNotify(color, false);
    }

    /**
     * Set the callback for when the color picked has changed.
     *
     * @param listener Callback to set.
     */
    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Set the HSV(hsv) vector of the color picker.
     *
     * @param hsv Hue Saturation Value vector.
     */
    public void setColor(float[] hsv) {
        setHsvAndNotify(hsv, false);
    }
}
