/*
 * Wraps a string one character at a time to fit the view's width and draws the lines itself with
 * its own TextPaint, without using the base TextView's layout. setText stores the characters and
 * requests layout. onMeasure splits them into lines, records each line's bounds and may size the
 * height to fit. onDraw then paints the lines one under another. onDraw reads the lines and bounds
 * that onMeasure builds, so it only shows new text after a measure pass has run.
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dranonix.unidream.ai.drawing.R;

import java.util.ArrayList;
import java.util.List;

public class AutoWrapTextView extends AppCompatTextView {
    public List<String> lines;
    public int lineSpacing;
    /**
     * Null until setText is called, and onMeasure skips wrapping while it is null.
     */
    public char[] chars;
    public int paddingLeft, paddingTop, paddingRight, paddingBottom;
    public int textColor;
    public float textSize;
    /**
     * Holds one bounds rectangle for each entry of lines. onMeasure fills both in the same pass,
     * so their sizes match.
     */
    public Rect[] lineBounds = null;
    public TextPaint textPaint;
    public int maxLineWidth;

    public AutoWrapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoWrapTextView);

        // These indices are positions in R.styleable.AutoWrapTextView: 0 line spacing, 1 bottom, 2
        // left, 3 right and 4 top padding. Reordering that array silently swaps these values.
        paddingLeft = a.getDimensionPixelSize(2, 0);
        paddingRight = a.getDimensionPixelSize(3, 0);
        paddingTop = a.getDimensionPixelSize(4, 0);
        paddingBottom = a.getDimensionPixelSize(1, 0);

        a.getString(5);
        textColor = a.getColor(6, Color.BLACK);
        textSize = a.getDimensionPixelSize(7, 50);

        lineSpacing = a.getInteger(0, 15);
        a.recycle();

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * Distance from the vertical centre of a text line down to its baseline.
     */
    private int getFontSpace() {
        Paint.FontMetricsInt mFontMetrics = textPaint.getFontMetricsInt();
        // For example, with ascent -40 and descent 10 this gives (10 + 40) / 2 - 10 = 15.
        return (mFontMetrics.descent - mFontMetrics.ascent) / 2 - mFontMetrics.descent;
    }

    private int getTopTextMarginTop() {
        // Gives the first baseline. onDraw calls it only when lines is non-empty, so lineBounds[0]
        // exists.
        return paddingTop + lineBounds[0].height() / 2 + getFontSpace();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lines == null || lines.size() == 0) return;

        int top = getTopTextMarginTop();
        int size = lines.size();
        for (int i = 0; i < size; i++) {
            String line = lines.get(i);
            canvas.drawText(line, paddingLeft, top, textPaint);
            // Moves down by this line's ink height plus the spacing, so a line with taller glyphs
            // takes more room.
            top += lineBounds[i].height() + lineSpacing;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);

        if (chars == null) return;

        lines = new ArrayList<>();
        // Is the usable width for wrapping; it can be zero or negative, and then every character
        // gets its own line.
        maxLineWidth = getMeasuredWidth() - paddingLeft - paddingRight;

        StringBuffer sb = new StringBuffer();
        float sum = 0;
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            char charWord = chars[i];
            float[] widths = new float[1];
            // Each character is measured alone, so sum is the running width of the current line
            // without kerning between characters.
            textPaint.getTextWidths(new char[]{charWord}, 0, 1, widths);
            sum += widths[0];
            // a character wider than the whole line still gets a line of its own
            if (sum > maxLineWidth && sb.length() > 0) {
                lines.add(sb.toString());
                // Stepping back re-reads the overflowing character so it starts the next line. For
                // example, with a width of 100 and characters 40 wide, the third character makes
                // the sum 120, so the first two are flushed and the third opens a new line at 40.
                i--;
                sum = 0;
                sb = new StringBuffer();
            } else {
                sb.append(charWord);
                // Flushes the last line; every character is appended at some point, so the final
                // one always reaches this branch.
                if (i == length - 1) {
                    lines.add(sb.toString());
                }
            }
        }

        // 计算所有Lines的高宽度
        lineBounds = new Rect[lines.size()];
        int h = 0;
        int size = lines.size();
        for (int i = 0; i < size; i++) {
            String line = lines.get(i);
            Rect bounds = new Rect();
            textPaint.getTextBounds(line, 0, line.length(), bounds);
            if (mode != MeasureSpec.AT_MOST) {
                if (h == 0) {
                    h = getMeasuredHeight();
                }
            } else {
                h += bounds.height() + lineSpacing;
                if (i == size - 1) h += paddingBottom + paddingTop;
            }
            lineBounds[i] = bounds;
        }
        setMeasuredDimension(getMeasuredWidth(), h);
    }

    public void setText(String text) {
        // Null or empty text is ignored, and the previous text stays shown.
        if (TextUtils.isEmpty(text)) return;
        chars = text.toCharArray();
        requestLayout();
    }

    /**
     * Changes only the paint, with no invalidate, so the new colour shows at the next draw.
     */
    public void setmTextColor(int textColor) {
        this.textColor = textColor;
        if (textPaint != null) {
            textPaint.setColor(textColor);
        }
    }

    public void setmTextSize(float textSize) {
        // Does not request a layout, so wrapping uses the new size only at the next measure.
        this.textSize = textSize;
        if (textPaint != null) {
            textPaint.setTextSize(textSize);
        }
    }
}
