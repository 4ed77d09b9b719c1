/*
 * Shows banner items as shortcut cards. setData replaces the list (null empties it) and rebinds
 * every card. Each bind sets the item's title, loads its image through Glide and routes the card's
 * tap to the listener.
 */
package com.dranonix.art.generator.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FunctionAccessItemBinding
import com.bumptech.glide.Glide
import com.dranonix.art.generator.bean.config.banner.BannerItemV2
import com.dranonix.unidream.ai.drawing.R

/**
 * The home page's feature shortcuts (rv_item_home_func_access): each banner item's picture and
 * title; a tap reports the item.
 */
class FuncAccessAdapter : RecyclerView.Adapter<FuncAccessAdapter.Holder>() {

    interface OnItemClickListener {
        fun onItemClick(bannerItem: BannerItemV2)
    }

    /**
     * A copy of the last list given to setData, so later changes to the caller's list do not show
     * here.
     */
    private val data = ArrayList<BannerItemV2>()
    private var listener: OnItemClickListener? = null

    fun setData(list: List<BannerItemV2>?) {
        data.clear()
        if (list != null) data.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    class Holder(val binding: FunctionAccessItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(FunctionAccessItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        val context = holder.itemView.context
        // The title is asked for with the card's own context.
        holder.binding.tvDesc.text = item.getTitle(context)
        // The placeholder shows while the picture loads.
        Glide.with(holder.binding.ivBg).load(item.imageUrl)
            .placeholder(R.drawable.start_artwork_placeholder).into(holder.binding.ivBg)
        // Without a listener the tap does nothing.
        holder.itemView.setOnClickListener { listener?.onItemClick(item) }
    }
}
