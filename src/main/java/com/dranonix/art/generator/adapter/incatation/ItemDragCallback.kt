/*
 * Sets up ItemTouchHelper for long-press drag reordering in any direction, with swiping turned
 * off. Moves, pick-ups and releases are passed on to an ItemTouchAdapter.
 */
package com.dranonix.art.generator.adapter.incatation

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class ItemDragCallback(
    private val helper: ItemTouchAdapter

) : ItemTouchHelper.Callback() {

    override fun isItemViewSwipeEnabled() = false

    override fun isLongPressDragEnabled() = true

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // 自由方向拖动
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or
                ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT or
                ItemTouchHelper.START or ItemTouchHelper.END
        val swipeFlags = 0 // 不支持滑动
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        helper.onItemMove(source, target)
        // Returning true tells ItemTouchHelper the move was accepted, whatever the helper did.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // 不支持滑动
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)

        // On drop the state is ACTION_STATE_IDLE, often with a null holder, so only pick-up
        // reaches the helper.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder != null) {
            helper.onItemSelected(viewHolder)
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Skipped while RecyclerView is computing a layout, a time when it rejects adapter change
        // notifications; in that case onItemClear is not called for this drag.
        if (!recyclerView.isComputingLayout) {
            helper.onItemClear(viewHolder)
        }
    }
}
