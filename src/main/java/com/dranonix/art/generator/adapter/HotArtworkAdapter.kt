/*
 * Binds template cards in two ways. A full bind sizes the card from the template's ratio, loads
 * the thumbnail, and sets both the VIP badge and the favourite mark. The favourite and VIP
 * refreshes instead notify every card with a payload, so only that one view is redone and the
 * picture is not reloaded. Clicks only reach the callback; the mark changes after the caller
 * updates ArtworkFavoriteManager and calls refreshFavoriteState.
 */
package com.dranonix.art.generator.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ArtworkItemBinding
import com.bumptech.glide.Glide
import com.dranonix.art.generator.bean.artwork.Artwork
import com.dranonix.art.generator.manager.ArtworkFavoriteManager
import com.dranonix.unidream.ai.drawing.R

/**
 * The home page's hot templates (rv_item_home_artwork): the picture, the VIP badge while the
 * template is locked and the favourite mark. A tap opens the template, a tap on the mark changes
 * the favourite. Each card is as wide as its ratio asks for the row's height.
 */
class HotArtworkAdapter : RecyclerView.Adapter<HotArtworkAdapter.Holder>() {

    interface Callback {
        fun onItemClick(artwork: Artwork)

        fun onFavoriteClick(artwork: Artwork)
    }

    private val data = ArrayList<Artwork>()
    private var callback: Callback? = null

    /**
     * Returns the backing list itself, not a copy.
     */
    fun getData(): List<Artwork> = data

    fun setData(list: List<Artwork>?) {
        data.clear()
        if (list != null) data.addAll(list)
        notifyDataSetChanged()
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun refreshFavoriteState() {
        // The payload reaches the three-argument onBindViewHolder, which redoes only the favourite
        // mark.
        notifyItemRangeChanged(0, data.size, PAYLOAD_FAVORITE)
    }

    fun refreshVipState() {
        notifyItemRangeChanged(0, data.size, PAYLOAD_VIP)
    }

    class Holder(val binding: ArtworkItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ArtworkItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: Holder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means RecyclerView wants a full bind, as after setData.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        val artwork = data[position]
        // Both payloads can arrive in one call, so each is checked on its own.
        if (payloads.contains(PAYLOAD_FAVORITE)) bindFavorite(holder, artwork)
        if (payloads.contains(PAYLOAD_VIP)) bindVip(holder, artwork)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val artwork = data[position]
        val lp = holder.itemView.layoutParams
        // The row is half the list's height; before the list is laid out its height is 0, and the
        // card keeps the width it has.
        val rowHeight = (holder.itemView.parent as? View)?.height?.div(2) ?: 0
        if (rowHeight > 0) {
            // For example, an 800 px list gives 400 px rows, and a 3:4 template gets 400 * 0.75 =
            // 300 px of width.
            lp.width = (rowHeight * ratioOf(artwork)).toInt()
            holder.itemView.layoutParams = lp
        }
        Glide.with(holder.binding.ivBg).load(artwork.thumbUrl)
            .placeholder(R.drawable.start_artwork_placeholder).into(holder.binding.ivBg)
        bindVip(holder, artwork)
        bindFavorite(holder, artwork)
        holder.itemView.setOnClickListener { callback?.onItemClick(artwork) }
        // The favourite mark has its own listener, so tapping it does not open the template.
        holder.binding.ivIconFavorite.setOnClickListener { callback?.onFavoriteClick(artwork) }
    }

    private fun bindVip(holder: Holder, artwork: Artwork) {
        holder.binding.iconVip.visibility = if (artwork.needShowVipIcon()) View.VISIBLE else View.GONE
    }

    private fun bindFavorite(holder: Holder, artwork: Artwork) {
        holder.binding.ivIconFavorite.isSelected = ArtworkFavoriteManager.INS.isFavorite(artwork)
    }

    /** Width to height of the template ("3:4"), 3:4 when it has none. */
    private fun ratioOf(artwork: Artwork): Float {
        // For example, " 16 : 9 " trims to 16 and 9 and gives about 1.78; text that does not
        // parse, a missing part or a zero side falls back to 0.75.
        val parts = artwork.ratio?.split(":")
        val w = parts?.getOrNull(0)?.trim()?.toFloatOrNull()
        val h = parts?.getOrNull(1)?.trim()?.toFloatOrNull()
        return if (w != null && h != null && w > 0f && h > 0f) w / h else 3f / 4f
    }

    companion object {
        /**
         * Payload keys; they are private, so only this adapter's refresh methods send them.
         */
        private const val PAYLOAD_FAVORITE = "favorite"
        private const val PAYLOAD_VIP = "vip"
    }
}
