package com.dranonix.art.generator.view.aiPhoto

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Span sizes of a category page of AI profile styles: each style takes one column, the footer
 * (the adapter's last item) the whole row.
 */
class CategorySpanSizeLookup(private val recyclerView: RecyclerView) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val layoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return 1
        val count = recyclerView.adapter?.itemCount ?: 0
        return if (position == count - 1) layoutManager.spanCount else 1
    }
}
