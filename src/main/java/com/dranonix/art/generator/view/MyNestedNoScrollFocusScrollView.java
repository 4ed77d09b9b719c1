/*
 * A MyNestedScrollView that never scrolls itself to bring a focused or requested child rectangle
 * on screen, because the delta it computes is always zero.
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

public class MyNestedNoScrollFocusScrollView extends MyNestedScrollView {

    public MyNestedNoScrollFocusScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}
