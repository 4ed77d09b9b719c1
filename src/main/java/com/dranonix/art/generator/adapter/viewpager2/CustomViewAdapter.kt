/*
 * Pages through a list of ready-made views. Each item is a View that the holder places inside its
 * own frame, filling it in both directions.
 */
package com.dranonix.art.generator.adapter.viewpager2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.PanelViewItemBinding

class CustomViewAdapter : BaseListAdapter<CustomViewAdapter.CustomViewHolder>() {
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * Returning the position makes every position its own view type, so RecyclerView never reuses
     * one position's holder for another.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        // Items must be View instances; the cast fails otherwise.
        val view = items[position] as View
        holder.attachView(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val binding =
            PanelViewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CustomViewHolder(binding)
    }

    class CustomViewHolder(private val binding: PanelViewItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun attachView(customView: View) {
            // Clear whatever was attached before, so the frame holds only this item's view.
            binding.root.removeAllViews()
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            binding.root.addView(customView, layoutParams)
        }
    }
}
