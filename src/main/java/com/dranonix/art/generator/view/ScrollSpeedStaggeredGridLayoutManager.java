/*
 * A StaggeredGridLayoutManager whose smooth scrolls run at an adjustable speed.
 * smoothScrollToPosition builds a LinearSmoothScroller whose time per pixel is scaled by
 * speedFactor, points it at the position and starts it.
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ScrollSpeedStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public ScrollSpeedStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ScrollSpeedStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    /**
     * 滑动速度参数，用于控制滑动速度
     * 数值越大，滑动速度越小
     * 1为系统默认速度
     */
    public float speedFactor = 1f;

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // This returns milliseconds per pixel: 25 ms per inch divided by the dpi, times
                // the factor. At 440 dpi with a factor of 2, 25 / 440 * 2 ≈ 0.114 ms per pixel,
                // half the speed of a factor of 1.
                return 25.0f / displayMetrics.densityDpi * speedFactor;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The scroller asks the layout manager which way the target lies, so it scrolls
                // toward it.
                return ScrollSpeedStaggeredGridLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
