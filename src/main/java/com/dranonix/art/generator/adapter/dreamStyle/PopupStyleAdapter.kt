/*
 * Shows the styles named by a list of ids as small fixed-size cards in a popup. setStyleIds
 * resolves each id through ConfigManager2, drops ids it cannot resolve, and redraws. A card is
 * marked when its stylesId equals that of the view model's selectedStyle, and a click on it goes
 * to the OnStyleClickListener. The width helpers use the same card size and margins as
 * onCreateViewHolder, so a caller can size the popup for one card or for all of them.
 */
package com.dranonix.art.generator.adapter.dreamStyle

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemFavoriteDreamStyleBinding
import com.bumptech.glide.Glide
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem
import com.dranonix.art.generator.manager.ConfigManager2
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.vm.DreamStyleViewModel

/**
 * The styles a composed style card is made of, in the popup over the chooser (DreamStylePopupView):
 * one small card each, the chosen one marked; a click goes to the listener.
 */
class PopupStyleAdapter(private val context: Context, private val viewModel: DreamStyleViewModel) :
    RecyclerView.Adapter<PopupStyleAdapter.StyleViewHolder>() {

    fun interface OnStyleClickListener {
        fun onStyleClick(dreamStyleItem: DreamStyleItem)
    }

    private val styles = ArrayList<DreamStyleItem>()
    private var listener: OnStyleClickListener? = null

    fun setOnStyleClickListener(listener: OnStyleClickListener) {
        this.listener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setStyleIds(ids: List<String>?) {
        styles.clear()
        // mapNotNullTo skips ids for which getStyleById returns null, so the card count can be
        // smaller than ids.size.
        ids?.mapNotNullTo(styles) { ConfigManager2.getInstance().getStyleById(it) }
        notifyDataSetChanged()
    }

    /**
     * The adapter does not observe selectedStyle itself. The selection mark therefore changes only
     * when this method or setStyleIds is called.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshItems() = notifyDataSetChanged()

    /** The width of one card: the popup starts that narrow under the arrow. */
    fun getStylesRowWidth(): Int = ITEM_SIZE + 2 * ITEM_MARGIN

    /** The width of the cards side by side. */
    fun getStylesTotalWidth(): Int = styles.size * (ITEM_SIZE + 2 * ITEM_MARGIN)

    override fun getItemCount() = styles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StyleViewHolder {
        val binding = ItemFavoriteDreamStyleBinding.inflate(LayoutInflater.from(context), parent, false)
        // Both the cover frame and the item root are sized in code here, overriding the layout's
        // sizes, so the width helpers match what is drawn. With 56dp cards and 4dp margins, one
        // card takes 64dp and three cards take 192dp.
        binding.flContainer2.layoutParams = binding.flContainer2.layoutParams.apply {
            width = ITEM_SIZE
            height = ITEM_SIZE
        }
        binding.root.layoutParams = RecyclerView.LayoutParams(ITEM_SIZE, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            marginStart = ITEM_MARGIN
            marginEnd = ITEM_MARGIN
        }
        return StyleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StyleViewHolder, position: Int) {
        holder.bind(styles[position])
    }

    inner class StyleViewHolder(val binding: ItemFavoriteDreamStyleBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DreamStyleItem) {
            Glide.with(binding.ivCover1).load(item.imageUrl).into(binding.ivCover1)
            binding.tvName.text = item.promptValue
            // This compares stylesId only. Unlike StyleListAdapter, it does not mark a card for a
            // part listed in composeStyleIds.
            val selected = viewModel.selectedStyle.value?.stylesId == item.stylesId
            binding.ivSelect.visibility = if (selected) View.VISIBLE else View.INVISIBLE
            // The hint and touch overlays of the shared item layout are hidden in this popup.
            binding.ivStyleHint.visibility = View.GONE
            binding.vSelectTouch.visibility = View.GONE
            binding.root.setOnClickListener { listener?.onStyleClick(item) }
        }
    }

    /**
     * The pixel sizes are computed from dp once, when the companion object is first used.
     */
    private companion object {
        val ITEM_SIZE = DisplayUtils.dpToPx(56f)
        val ITEM_MARGIN = DisplayUtils.dpToPx(4f)
    }
}
