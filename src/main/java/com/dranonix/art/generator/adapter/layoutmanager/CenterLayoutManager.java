/*
 * Linear counterpart of the grid manager. smoothScrollToPosition starts a scroller that brings the
 * target item to the centre of the list, and layout passes are wrapped so that exceptions from the
 * superclass do not reach the RecyclerView.
 */
package com.dranonix.art.generator.adapter.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {

    public static class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // 100 ms per inch. At 480 dpi this is about 0.208 ms per pixel, so this scroller moves
            // faster than the grid version.
            return 100f / displayMetrics.densityDpi;
        }


        /**
         * The result is the box centre minus the view centre. With box 0..600 (centre 300) and
         * view 0..100 (centre 50), it returns 250. The snap preference plays no part.
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int
                snapPreference) {
            // Scroll so that the view's center lines up with the center of the box
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is logged, and under the same tag the grid manager uses.
        // Every other exception is discarded silently.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("CenterLayoutManager", "RecyclerView onLayoutChildren error");
        } catch (Exception ignored) {
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is made on every call from the RecyclerView's context, so no state
        // carries over between scrolls.
        CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        centerSmoothScroller.setTargetPosition(position);
        startSmoothScroll(centerSmoothScroller);
    }
}
