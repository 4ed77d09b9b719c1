/*
 * Binds a list of style cards, where each card is a map holding a DreamStyleItem under key 0 or,
 * failing that, key 1. setItems replaces the whole list and rebinds every row, while
 * refreshSelection sends payload 1 so that only the selection indicator is redrawn through
 * bindSelection. A full bind sets the margins, cover image, name and hint icon, then wires three
 * taps: the card hands its map to the StyleClickListener, the select area toggles the item in
 * FavoriteTemplateViewModel, and the name row opens a description popup. The view model is fetched
 * only when the context is a ViewModelBaseActivity; otherwise it stays null and selection toggles
 * do nothing.
 */
package com.dranonix.art.generator.adapter.dreamStyle

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dranonix.art.generator.activity.ViewModelBaseActivity
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem
import com.dranonix.art.generator.manager.ConfigManager2
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.utils.FaceDetectUtils
import com.dranonix.art.generator.utils.TextViewUtil
import com.dranonix.art.generator.vm.FavoriteTemplateViewModel
import com.dranonix.unidream.ai.drawing.R
import app.ui.binding.ItemFavoriteDreamStyleBinding

class DreamStyleAdapter(
    val context: Context
) : RecyclerView.Adapter<DreamStyleAdapter.StyleViewHolder>() {

    companion object {}

    /**
     * Each entry is one card. Null counts as an empty list and gives an item count of zero.
     */
    private var items: List<Map<Int, DreamStyleItem>>? = null
    
    private var listener: StyleClickListener? = null
    /**
     * Stays null unless the init block finds a ViewModelBaseActivity, so onUseClick reaches it
     * only through a safe call.
     */
    private var viewModel: FavoriteTemplateViewModel? = null

    init {
        if (context is ViewModelBaseActivity) {
            viewModel = context.getViewModelProviderHolder().get().get(FavoriteTemplateViewModel::class.java)
        }
    }

    override fun getItemCount(): Int {
        return if (items == null) {
            0
        } else {
            items!!.size
        }
    }

    override fun onBindViewHolder(holder: StyleViewHolder, position: Int) {
        holder.bindItem()
    }

    /**
     * Only the first payload is checked. A value of 1 redraws just the selection state and keeps
     * the image and listeners; an empty list or any other value does a full bind.
     */
    override fun onBindViewHolder(holder: StyleViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        val payload = payloads.get(0)
        if (payload == 1) {
            holder.bindSelection()
        } else {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * Fixes the cell width and a square cover, both 90 dp, when the holder is created, so bindItem
     * never has to reset the size on recycled holders.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StyleViewHolder {
        val binding = ItemFavoriteDreamStyleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val cellParams = binding.llContain1.layoutParams
        cellParams.width = DisplayUtils.dpToPx(90f)
        binding.llContain1.setLayoutParams(cellParams)
        val coverParams = binding.flContainer2.layoutParams
        coverParams.width = DisplayUtils.dpToPx(90f)
        coverParams.height = coverParams.width
        binding.flContainer2.setLayoutParams(coverParams)
        return StyleViewHolder(binding)
    }

    fun refreshSelection() {
        // Marks every position as changed with payload 1. The payload overload routes this to
        // bindSelection alone, so covers are not reloaded.
        notifyItemRangeChanged(0, getItemCount(), 1)
    }

    fun setListener(cb: StyleClickListener) {
        listener = cb
    }

    fun setItems(newItems: List<Map<Int, DreamStyleItem>>?) {
        items = newItems
        // Rebinds every row because no diff is computed. Passing null empties the list.
        notifyDataSetChanged()
    }

    private fun ignoreClick(view: View) {
    }

    // Shifts the description back inside the screen when it overflows on the right
    private fun keepPopupInScreen(name: TextView) {
        // Runs through post after layout, so getWidth returns the real width. For example, on a
        // 1080 px screen, a 600 px text at x 700 ends at 1300, so x becomes 480.
        if (name.getX() + name.getWidth() > DisplayUtils.getScreenWidth()) {
            name.setX((DisplayUtils.getScreenWidth() - name.getWidth()).toFloat())
        }
    }

    private fun enableMarquee(name: TextView) {
        // Marking a TextView selected is what lets marquee ellipsizing scroll its text. It is
        // posted so that it runs after the popup is shown.
        name.setSelected(true)
    }

    interface StyleClickListener {
        fun onStyleClick(styles: Map<Int, DreamStyleItem>)
    }

    inner class StyleViewHolder(val binding: ItemFavoriteDreamStyleBinding) : RecyclerView.ViewHolder(binding.getRoot()) {

        private var styles: Map<Int, DreamStyleItem>? = null
        /**
         * The view argument is unused; the popup always anchors on the hint icon. A tap that
         * ClickUtils.isFastClick reports as too quick is dropped.
         */
        private fun onHintClick(item: DreamStyleItem, view: android.view.View) {
            if (ClickUtils.isFastClick()) {
                return
            }
            showDescriptionPopup(item, binding.ivStyleHint)
        }

        private fun onCardClick(styles: Map<Int, DreamStyleItem>, view: android.view.View) {

            listener?.onStyleClick(styles)
        }

        /**
         * Picks the same item as bindItem, key 0 before key 1, and toggles its selected state in
         * the view model.
         */
        private fun onUseClick(styles: Map<Int, DreamStyleItem>, view: android.view.View) {
            var item = styles.get(0)
            if (item == null) {
                item = styles.get(1)
            }
            viewModel?.toggleDreamStyleSelection(item)
        }

        private fun showDescriptionPopup(item: DreamStyleItem, anchor: android.view.View) {
            val popupView = LayoutInflater.from(context).inflate(R.layout.popup_style_discription3, null) as RelativeLayout
            val location = IntArray(2)
            binding.ivStyleHint.getLocationInWindow(location)
            // This is the horizontal centre of the hint icon in window coordinates. The arrow is
            // placed 6 dp left of it, and the description 22 dp left of the arrow; for example, a
            // hint at left 300 px with width 40 px centres at 320.
            val hintCenterX = location.get(0) + binding.ivStyleHint.getWidth() / 2.0f
            val ivArrows = popupView.findViewById<View>(R.id.ivArrows)!!
            ivArrows.setX(hintCenterX - DisplayUtils.dpToPx(6f))
            val popupWindow = PopupWindow(popupView, -1, -2)
            popupWindow.setOutsideTouchable(true)
            val name = popupView.findViewById<View>(R.id.tvStyleDescription) as TextView
            val params = name.layoutParams as RelativeLayout.LayoutParams
            // Passing 0 as the subject removes rule 21 from the text's layout params before it is
            // positioned by hand with setX.
            params.addRule(21, 0)
            name.setX(ivArrows.getX() - DisplayUtils.dpToPx(22f))
            // Posted because the text's width is known only after layout; the check then pulls the
            // text back from the right edge.
            name.post({
                keepPopupInScreen(name)
            })
            name.setText(item.displayDescMessage)
            // Drops down from the hint icon with no offset.
            popupWindow.showAsDropDown(anchor, 0, 0)
            name.post({
                enableMarquee(name)
            })
        }

        fun bindSelection() {
            // Selection controls show only in batch mode (hidden, they keep their space), and
            // nothing changes when the map has neither key.
            FaceDetectUtils.observeSelection(viewModel, styles) { favoriteTemplateViewModel: FavoriteTemplateViewModel, styleItems: Map<Int, DreamStyleItem> ->
                var item = styleItems.get(0)
                if (item == null) {
                    item = styleItems.get(1)
                }
                if (item == null) {
                    return@observeSelection
                }
                if (favoriteTemplateViewModel.isBatchOperating()) {
                    binding.ivSelect.visibility = View.VISIBLE
                    binding.vSelectTouch.visibility = View.VISIBLE
                } else {
                    binding.ivSelect.visibility = View.INVISIBLE
                    binding.vSelectTouch.visibility = View.INVISIBLE
                }
                // Sets the check state even while the icon is hidden, so it is already correct
                // when batch mode shows it.
                binding.ivSelect.setSelected(favoriteTemplateViewModel.isDreamStyleSelected(item))
            }
        }

        fun bindItem() {
            // RecyclerView's layout params extend MarginLayoutParams, so this cast holds for an
            // item view attached by the adapter.
            val marginParams = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            val myItems = items
            if (myItems != null) {
                // Takes the card from the absolute adapter position rather than the position
                // argument of onBindViewHolder.
                styles = myItems[this@StyleViewHolder.getAbsoluteAdapterPosition()]
            }

            marginParams.marginEnd = DisplayUtils.dpToPx(8f)
            // Only the first card gets a 12 dp start margin. The others get 0, so each gap between
            // cards is the 8 dp end margin.
            if (this@StyleViewHolder.getAbsoluteAdapterPosition() == 0) {
                marginParams.marginStart = DisplayUtils.dpToPx(12f)
            } else {
                marginParams.marginStart = DisplayUtils.dpToPx(0f)
            }
            binding.root.setLayoutParams(marginParams)
            // Runs before the code below, so the selection icon updates even when that code
            // returns early.
            bindSelection()
            var item: DreamStyleItem?
            val currentStyles = styles
            if (currentStyles != null) {
                // Resets the hint, the root's clickability and the name tap first. If no item is
                // found below, the card is left non-clickable and the name row ignores taps.
                binding.ivStyleHint.setVisibility(View.GONE)
                binding.root.setClickable(false)
                binding.llName.setOnClickListener({ view ->
                    ignoreClick(view)
                })
                binding.ivCover1.setVisibility(View.VISIBLE)
                item = currentStyles.get(0)
                var index = 0
                if (item == null) {
                    item = currentStyles.get(1)
                    // index records which key supplied the item and is passed to getStyleDisplay.
                    // For example, a map holding only key 1 gives index 1.
                    index = 1
                }
                if (item == null) {
                    return
                }
                val requestBuilder = Glide.with(context)
                    .load(item.imageUrl)
                    .placeholder(R.drawable.dream_style_placeholder)
                requestBuilder.into(binding.ivCover1)
                binding.tvName.setText(item.promptValue)
                binding.ivStyleHint.setVisibility(if (item.hasDescription()) View.VISIBLE else View.GONE)
                TextViewUtil.applyGradient(
                    binding.tvName,
                    Color.parseColor("#858586"),
                    Color.parseColor("#858586")
                )
                // This decides the hint's final visibility. It shows when the config has a style
                // display for this stylesId and key index, or when the item has a description.
                if (ConfigManager2.getInstance().getStyleDisplay(item.stylesId, index) == null && !item.hasDescription()) {
                    binding.ivStyleHint.setVisibility(View.GONE)
                } else {
                    binding.ivStyleHint.setVisibility(View.VISIBLE)
                }
                binding.llName.setOnClickListener({ view ->
                    onHintClick(item, view)
                })
                binding.root.setClickable(true)
                binding.root.setOnClickListener({ view ->
                    onCardClick(
                        currentStyles,
                        view
                    )
                })
                binding.root.setHapticFeedbackEnabled(false)
                // Taps on the select area toggle the item, while taps elsewhere on the card go to
                // the listener.
                binding.vSelectTouch.setOnClickListener({ view ->
                    onUseClick(
                        currentStyles,
                        view
                    )
                })
            }
        }

    }
}
