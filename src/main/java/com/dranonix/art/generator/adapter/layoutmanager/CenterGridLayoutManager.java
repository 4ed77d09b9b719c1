/*
 * Grid layout manager for a RecyclerView whose smooth scroll stops with the target item centred in
 * the viewport rather than at its nearest edge. Each call to smoothScrollToPosition builds a new
 * nested scroller, sets the target position on it and starts it. The scroller's two overrides set
 * the pace and the final offset.
 */
package com.dranonix.art.generator.adapter.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterGridLayoutManager extends GridLayoutManager {
    public CenterGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public CenterGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException from the superclass layout pass is logged. Any other
        // Exception is dropped without a trace. Either way the pass ends and nothing is rethrown
        // to the RecyclerView.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("CenterLayoutManager", "RecyclerView onLayoutChildren error");
        } catch (Exception ignored) {
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        CenterGridSmoothScroller centerSmoothScroller = new CenterGridSmoothScroller(recyclerView.getContext());
        centerSmoothScroller.setTargetPosition(position);
        startSmoothScroll(centerSmoothScroller);
    }

    public static class CenterGridSmoothScroller extends LinearSmoothScroller {
        public CenterGridSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // 150 ms per inch of travel. At 480 dpi this gives 150 / 480 = 0.3125 ms per pixel,
            // which is slower than the 100 used by the linear manager's scroller.
            return 150f / displayMetrics.densityDpi;
        }

        /**
         * snapPreference is ignored. For example, a box of 0..1000 has its centre at 500 and a
         * view at 800..1000 has its centre at 900, so the result is -400. Integer division
         * truncates odd sizes.
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int
                snapPreference) {
            // Scroll so that the view's center lines up with the center of the box
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }
}
