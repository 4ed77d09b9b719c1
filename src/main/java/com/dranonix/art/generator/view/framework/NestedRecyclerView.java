package com.dranonix.art.generator.view.framework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView inside another scrolling list: while it can still scroll in its own direction,
 * the parent does not intercept the gesture.
 */
public class NestedRecyclerView extends RecyclerView {
    public NestedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LayoutManager lm = getLayoutManager();
        boolean horizontal = lm != null && lm.canScrollHorizontally();
        boolean canScroll = horizontal ? canScrollHorizontally(1) || canScrollHorizontally(-1)
                : canScrollVertically(1) || canScrollVertically(-1);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && canScroll) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
