/*
 * A ViewPager whose swipe paging is off by default and is turned on with setScanScroll(true).
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    //自定义viewpager
    public boolean scrollEnabled = false;
    public NoScrollViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event){
        // While scrolling is disabled, the superclass never sees the event, so the pager neither
        // steals touches from its children nor pages on a swipe. Only touch handling is overridden
        // here, so page changes made from code still happen.
        return this.scrollEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.scrollEnabled && super.onTouchEvent(event);
    }

    public void setScanScroll(boolean isCan){
        this.scrollEnabled = isCan;
    }

    public boolean isScanScroll() {
        return scrollEnabled;
    }
}
