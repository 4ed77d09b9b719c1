/*
 * A TextView that loads the Rubik Medium font from assets. Its isFocused result comes from a flag
 * set by setFocused, not from real input focus.
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomMediumTextView extends AppCompatTextView {

    public boolean focused = false;    // 表示文本是否被选中聚焦.默认不聚焦.

    public CustomMediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/Rubik-Medium.ttf");
        setTypeface(typeface);
    }


    /**
     * Any TextView logic that asks isFocused sees this flag, which starts false, instead of the
     * system focus state.
     */
    @Override
    public boolean isFocused() {
        return this.focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
        invalidate();
    }
}
