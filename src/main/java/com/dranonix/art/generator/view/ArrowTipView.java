package com.dranonix.art.generator.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The image-to-image page's tip bubble, the same arrow tip as ArrowUpTipView.
 */
public class ArrowTipView extends ArrowUpTipView {
    public ArrowTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
