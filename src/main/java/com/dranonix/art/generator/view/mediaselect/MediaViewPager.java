package com.dranonix.art.generator.view.mediaselect;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of the media selector's full-screen preview.
 */
public class MediaViewPager extends ViewPager {
    public MediaViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
