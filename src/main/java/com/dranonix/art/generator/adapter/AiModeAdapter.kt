/*
 * Lists the reference modes of a dialog. setDatas replaces the items, setCurrentPosition moves the
 * tick, and each bind fills a row and wires its tap to the listener. The tick follows a stored row
 * index, not an item, so a caller that changes the list must keep that index in step. A tap does
 * not move the tick; the caller decides whether to call setCurrentPosition.
 */
package com.dranonix.art.generator.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import assets.AssetPaths
import com.bumptech.glide.Glide
import com.dranonix.art.generator.bean.config.dream.AIModeItem
import com.dranonix.unidream.ai.drawing.R

/**
 * The reference modes of AiModeDialog: each row shows the mode's example picture, name and tip;
 * the current mode carries a tick. A tap reports the row's item to the listener.
 */
@SuppressLint("NotifyDataSetChanged")
class AiModeAdapter(private val context: Context) : RecyclerView.Adapter<AiModeAdapter.ModeViewHolder>() {

    interface AiModeClickListener {
        fun onItemClick(item: AIModeItem)
    }

    private val items = mutableListOf<AIModeItem>()
    /**
     * Row index of the ticked mode, starting at the first row; an index past the end of the list
     * ticks no row.
     */
    private var currentPosition = 0
    private var listener: AiModeClickListener? = null

    fun setDatas(list: List<AIModeItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setCurrentPosition(position: Int) {
        currentPosition = position
        // Rebinds every row, since both the old and the new ticked row change.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: AiModeClickListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModeViewHolder =
        ModeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ai_mode, parent, false))

    override fun onBindViewHolder(holder: ModeViewHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        holder.desc.text = item.desc
        holder.selected.visibility = if (position == currentPosition) View.VISIBLE else View.INVISIBLE
        // The item's asset path is turned into a loadable URL; the placeholder shows while it
        // loads.
        Glide.with(holder.image).load(AssetPaths.getUrl(item.imagePath))
            .placeholder(R.drawable.placeholder_icon).into(holder.image)
        // Without a listener the tap does nothing.
        holder.itemView.setOnClickListener { listener?.onItemClick(item) }
    }

    class ModeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! fails when the holder is created if item_ai_mode lacks one of these ids.
         */
        val image: ImageView = view.findViewById(R.id.ivModeImage)!!
        val name: TextView = view.findViewById(R.id.tvModeName)!!
        val desc: TextView = view.findViewById(R.id.tvModeDesc)!!
        val selected: ImageView = view.findViewById(R.id.ivModeSelected)!!
    }
}
