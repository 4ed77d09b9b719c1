package com.dranonix.art.generator.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The image-to-image page's tip bubble, the same arrow tip as ArrowUpTipView, shown with a text at
 * a point of its parent.
 */
public class ArrowTipView extends ArrowUpTipView {
    public ArrowTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows text with the bubble's top left at (x, y) in the parent. */
    public void showTip(String text, float x, float y) {
        setTipText(text);
        setX(x);
        setY(y);
        setVisibility(VISIBLE);
    }
}
