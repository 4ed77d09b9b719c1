/*
 * A single-line text view drawn in the Rubik font from assets with fake bold, set up to scroll its
 * text as a repeating marquee. It reports itself as always focused so that the marquee keeps
 * running even when another view holds focus.
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeCustomTextView extends AppCompatTextView {
    public MarqueeCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "font/Rubik-Regular.ttf"));
        getPaint().setFakeBoldText(true);
        setMarqueeRepeatLimit(Integer.MAX_VALUE);

        this.setFocusable(true);
        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSingleLine();
        setSingleLine(true);
        setLines(1);
        setFocusableInTouchMode(true);
        setHorizontallyScrolling(true);
    }
    /**
     * A marquee animates only while the view counts as focused or selected, so returning true here
     * keeps the text scrolling.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
