/*
 * Turns a list of style ids into cards. Each id is looked up in DreamStyleManager first, with type
 * == 1 passed as its flag, and in ConfigManager2 if that lookup finds nothing. The view model is
 * the shared state: each change of its selectedStyle LiveData redraws every card. A click either
 * calls selectStyle or, for a composed style, posts a ReferenceSelection holding the card's
 * on-screen rect to stylePreviewRequest. One submitStyles form only swaps the ids and scrolls; the
 * other also sets type, showSelection and showHint.
 */
package com.dranonix.art.generator.adapter.dreamStyle

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemFavoriteDreamStyleBinding
import com.bumptech.glide.Glide
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem
import com.dranonix.art.generator.manager.ConfigManager2
import com.dranonix.art.generator.manager.DreamStyleManager
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.vm.DreamStyleViewModel

/**
 * The style cards of the editors' style chooser (DreamStyleView: every style by group;
 * DreamStyleListView: the favourites). The chosen style (DreamStyleViewModel.selectedStyle) is
 * marked; a click chooses a style, or for a style made of several (composeStyleIds) asks the
 * editor to show them (stylePreviewRequest) next to the card.
 */
class StyleListAdapter(private val context: Context, private val recyclerView: RecyclerView) :
    RecyclerView.Adapter<StyleListAdapter.StyleViewHolder>() {

    /** A card of several styles and where it shows on screen. */
    class ReferenceSelection(val style: DreamStyleItem, val rect: Rect)

    private val styleIds = ArrayList<String>()
    private var viewModel: DreamStyleViewModel? = null
    private var type = 0
    private var showSelection = true
    private var showHint = true

    /** Listens to the chosen style of the editor. */
    @SuppressLint("NotifyDataSetChanged")
    fun bindViewModel(viewModel: DreamStyleViewModel, owner: LifecycleOwner) {
        // Binding the same view model again returns early. DreamStylePageAdapter rebinds on every
        // page refresh, and without this check each refresh would add another observer.
        if (this.viewModel === viewModel) return
        this.viewModel = viewModel
        // Each change of selectedStyle redraws all cards for as long as owner's lifecycle allows
        // the observer to run.
        viewModel.selectedStyle.observe(owner) { notifyDataSetChanged() }
    }

    fun setup(viewModel: DreamStyleViewModel, owner: LifecycleOwner) = bindViewModel(viewModel, owner)

    @SuppressLint("NotifyDataSetChanged")
    fun refresh() = notifyDataSetChanged()

    /** Every style of the chooser; the card at selectedIndex is brought into view. */
    @SuppressLint("NotifyDataSetChanged")
    fun submitStyles(ids: List<String>, selectedIndex: Int) {
        styleIds.clear()
        styleIds.addAll(ids)
        notifyDataSetChanged()
        // An index outside ids, such as -1 or ids.size, scrolls nowhere.
        if (selectedIndex in ids.indices) recyclerView.scrollToPosition(selectedIndex)
    }

    /** Styles of one kind (type 1: image to image) with or without the chosen mark and hints. */
    @SuppressLint("NotifyDataSetChanged")
    fun submitStyles(ids: List<String>, type: Int, showSelection: Boolean, showHint: Boolean) {
        // These settings persist for later binds, including after the other submitStyles form,
        // which leaves them unchanged.
        this.type = type
        this.showSelection = showSelection
        this.showHint = showHint
        styleIds.clear()
        styleIds.addAll(ids)
        notifyDataSetChanged()
    }

    /**
     * The lookup runs on every bind rather than being cached. A null result draws an empty card
     * with no click.
     */
    private fun styleOf(id: String): DreamStyleItem? =
        DreamStyleManager.getInstance().findStyleById(id, type == 1) ?: ConfigManager2.getInstance().getStyleById(id)

    override fun getItemCount() = styleIds.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StyleViewHolder {
        val binding = ItemFavoriteDreamStyleBinding.inflate(LayoutInflater.from(context), parent, false)
        // The cover square is 72dp. The item root keeps its layout size.
        val size = DisplayUtils.dpToPx(72f)
        binding.flContainer2.layoutParams = binding.flContainer2.layoutParams.apply {
            width = size
            height = size
        }
        return StyleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StyleViewHolder, position: Int) {
        holder.bind(styleOf(styleIds[position]))
    }

    inner class StyleViewHolder(val binding: ItemFavoriteDreamStyleBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DreamStyleItem?) {
            // Every field this branch touches is cleared, because a reused holder may still show a
            // previous style.
            if (item == null) {
                binding.tvName.text = ""
                binding.ivCover1.setImageDrawable(null)
                binding.root.setOnClickListener(null)
                return
            }
            Glide.with(binding.ivCover1).load(item.imageUrl).into(binding.ivCover1)
            binding.tvName.text = item.promptValue
            val chosen = viewModel?.selectedStyle?.value
            val composed = !item.composeStyleIds.isNullOrEmpty()
            // A composed card also counts as chosen when the chosen style is one of its parts. For
            // example, a card composed of ids A and B is marked while B is chosen.
            val selected = chosen != null && (chosen.stylesId == item.stylesId ||
                (composed && item.composeStyleIds.contains(chosen.stylesId)))
            binding.ivSelect.visibility = if (showSelection && selected) View.VISIBLE else View.INVISIBLE
            // isSelected follows the choice even when showSelection hides the mark.
            binding.root.isSelected = selected
            binding.ivStyleHint.visibility = if (showHint && composed) View.VISIBLE else View.GONE
            binding.vSelectTouch.visibility = View.GONE
            binding.root.setOnClickListener { onClick(item) }
        }

        private fun onClick(item: DreamStyleItem) {
            // Clicks that ClickUtils reports as too fast are ignored, as are all clicks before
            // bindViewModel has been called.
            if (ClickUtils.isFastClick()) return
            val vm = viewModel ?: return
            if (!item.composeStyleIds.isNullOrEmpty()) {
                val rect = Rect()
                // This records the visible part of the card in global coordinates for whatever
                // observes stylePreviewRequest.
                binding.root.getGlobalVisibleRect(rect)
                vm.stylePreviewRequest.value = ReferenceSelection(item, rect)
            } else {
                vm.selectStyle(item, true)
            }
        }
    }
}
