/*
 * Spaces grid items in a RecyclerView so columns share the horizontal gap evenly, and only the
 * first and last rows get outer top and bottom spacing.
 */
package com.dranonix.art.generator.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private val spacing: Int, private val spanCount: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view) // item position
        val column = position % spanCount // item column
        // Only half the given spacing is used. With spacing 20 and 3 columns (half is 10, integer
        // division), columns get left/right offsets of 10/3, 7/6 and 4/10.
        val spacing = spacing / 2

        outRect.left =
            spacing - column * spacing / spanCount
        outRect.right =
            (column + 1) * spacing / spanCount
        if (position < spanCount) { // top edge
            outRect.top = spacing
        }
        if (isLastRow(position, parent)) {
            outRect.bottom = spacing
        }
    }

    private fun isLastRow(position: Int, parent: RecyclerView): Boolean {
        // Throws ClassCastException if the RecyclerView uses any other layout manager.
        val layoutManager = (parent.layoutManager as GridLayoutManager)
        val totalItemCount = layoutManager.itemCount
        // Rounded-up division. With 7 items in 3 columns, rowCount is 3, so only position 6 gets
        // bottom spacing.
        val rowCount = (totalItemCount + spanCount - 1) / spanCount
        return position >= (rowCount - 1) * spanCount
    }
}
