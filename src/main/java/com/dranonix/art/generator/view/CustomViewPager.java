/*
 * A ViewPager whose swiping can be switched off. When canSlide is false, it neither intercepts nor
 * handles touches, so events stay with the children or go back to the parent.
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止滑动的 ViewPager
 */
public class CustomViewPager extends ViewPager {
    public boolean canSlide = true;

    public CustomViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

    }

    /**
     * Exceptions thrown by the base interception are swallowed and reported as not intercepting.
     */
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        try {
            return this.canSlide && super.onInterceptTouchEvent(motionEvent);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        return this.canSlide && super.onTouchEvent(motionEvent);
    }

    public void setCanSlide(boolean canSlide) {
        this.canSlide = canSlide;
    }
}
