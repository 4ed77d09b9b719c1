/*
 * A NestedScrollView whose scrolling can be switched off with setScrollingEnabled.
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class LockableNestedScrollView extends NestedScrollView {
    public boolean scrollEnabled = true;

    public LockableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When scrolling is disabled, short-circuiting skips the superclass entirely and returns
     * false. The view then neither intercepts a drag from its children nor consumes touches
     * itself, so events pass on unhandled.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 如果启用了滚动功能，则处理触摸事件
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 如果启用了滚动功能，则处理触摸事件
        return scrollEnabled && super.onTouchEvent(ev);
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }
}
