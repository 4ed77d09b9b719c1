package com.dranonix.art.generator.adapter.incatation

import androidx.recyclerview.widget.RecyclerView

/** A list whose items are dragged into a new order (ItemDragCallback reports the drag). */
interface ItemTouchAdapter {
    fun onItemMove(source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder)

    fun onItemSelected(source: RecyclerView.ViewHolder)

    fun onItemClear(source: RecyclerView.ViewHolder)
}
