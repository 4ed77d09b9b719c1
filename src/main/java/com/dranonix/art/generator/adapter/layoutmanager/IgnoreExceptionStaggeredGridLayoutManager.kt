package com.dranonix.art.generator.adapter.layoutmanager

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * A staggered grid that survives a layout pass run while its adapter's data is being replaced:
 * the IndexOutOfBoundsException RecyclerView throws then ("Inconsistency detected") is logged and
 * the pass is dropped; the next pass lays the new data out.
 */
class IgnoreExceptionStaggeredGridLayoutManager(spanCount: Int, orientation: Int) :
    StaggeredGridLayoutManager(spanCount, orientation) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.w("StaggeredGrid", "layout pass dropped", e)
        }
    }
}
