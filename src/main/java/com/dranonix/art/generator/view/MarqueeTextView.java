/*
 * A text view that reports itself as always selected, so a marquee set in its layout keeps
 * scrolling without needing focus.
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 用作获取选中状态的TextView
 */
public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context) {
        super(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public boolean isSelected() {
        return true;
    }
}
