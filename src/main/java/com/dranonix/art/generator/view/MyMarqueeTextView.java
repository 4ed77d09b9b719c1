/*
 * Draws its own text: centred when it fits, otherwise at scrollX while a MarqueeTimer ticks every
 * 40 ms. onDraw caches the measured width and draw positions in fields and recomputes them only
 * when the text differs from lastText. onSizeChanged and onDetachedFromWindow clear lastText to
 * force that recompute, and detaching also cancels the timer.
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dranonix.art.generator.utils.DisplayUtils;

import timer.MarqueeTimer;

public class MyMarqueeTextView extends AppCompatTextView {

    public final int startPadding = DisplayUtils.dpToPx(5);

    public String lastText = "";
    public float textWidth;
    public CountDownTimer timer;

    public boolean scrolling = false;
    public int scrollX = 0;
    public int scrollStep = 1;
    public int scrollInterval = 30;
    public int scrollCount = 0;

    public int textX, textY;


    public MyMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Size affects centering, baseline and whether the text overflows; remeasure on next draw.
        lastText = "";
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // With lastText cleared, a later reattach remeasures the text and starts a new timer if
        // the text still overflows.
        lastText = "";
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        TextPaint mPaint = getPaint();
        mPaint.setColor(getCurrentTextColor());
        // 文字发生变化的时候，计算文字的宽度，和起始位置
        if (!lastText.equals(getText().toString())) {
            mPaint.setTypeface(getTypeface());
            mPaint.setTextSize(getTextSize());

            textWidth = mPaint.measureText(getText().toString());
            // This baseline centres the glyph box vertically. For example, with height 40, ascent
            // -30 and descent 8: (8 - 30) / 2 = -11, and 20 - (-11) = 31.
            textY = (int) (((getHeight() / 2) - ((mPaint.descent() + mPaint.ascent()) / 2.0f)));

            // A negative x means the text is wider than the view. For example, a width of 100 and
            // a text width of 140 give 50 - 70 = -20, so the text scrolls.
            textX = (int) (getWidth() / 2 - textWidth / 2.0f);
            if (textX < 0) {
                scrolling = true;
                // The timer is created only if none exists, so overflowing text that changes again
                // keeps the same running timer.
                if (timer == null){
                    timer = new MarqueeTimer(this, Long.MAX_VALUE, 40);
                    timer.start();
                }
            } else {
                scrolling = false;
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }

            // Each text change restarts overflowing text at the left padding.
            scrollX = startPadding;
            lastText = getText().toString();
        }
        mPaint = getPaint();
        if (scrolling) {
            canvas.drawText(getText().toString(), scrollX, textY, mPaint);
        } else {
            canvas.drawText(getText().toString(), textX, textY, mPaint);
        }
    }

}
