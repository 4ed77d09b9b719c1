/*
 * Shows a horizontal row of control-mode thumbnails, each as wide as itemWidthBase times its
 * thumbRatio, followed by one invisible spacer row whose width the host sets. Adapter-level state
 * (user image path, selection, edit mode, highlight, placeholder) lives in the outer class. Each
 * setter stores its value and rebinds every row with an integer payload, and the partial
 * onBindViewHolder maps payloads 1 to 5 to the matching ItemViewHolder bind method. Taps pass a
 * fast-click check, then go to the item, add or edit listener. getContentWidth and getItemOffset
 * repeat bindLayout's margin, gap and width arithmetic to give pixel extents without measuring
 * views.
 */
package com.dranonix.art.generator.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dranonix.art.generator.bean.config.ControlModeItem
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.unidream.ai.drawing.R
import app.ui.binding.ItemControlModeBinding
import java.io.File

class ControlModeAdapter : RecyclerView.Adapter<ControlModeAdapter.ItemViewHolder>() {

    /**
     * User image drawn only in row 0, because bindPlaceholder returns for every other position;
     * when empty, row 0 shows placeholderRes. Its emptiness also steers onItemClick and hintView
     * on unselected rows.
     */
    private var imagePath: String? = null
    private val items = mutableListOf<ControlModeItem>()
    private var editMode = false
    private var highlighted = false
    /**
     * Adapter index of the selected row, or -1 for none; compared with absoluteAdapterPosition in
     * bindSelection, bindEditor and onItemClick.
     */
    private var selectedPosition = -1
    /**
     * Width given to the trailing spacer row only; it stays 0 until setLastItemWidth is called.
     */
    private var lastItemWidth = 0
    private var itemListener: OnItemActionListener? = null
    private var addListener: OnAddClickListener? = null
    private var editListener: OnEditClickListener? = null
    private var placeholderRes = R.drawable.btn_edit

    /**
     * Receives row taps from onItemClick, which picks exactly one of these three callbacks per
     * tap.
     */
    interface OnItemActionListener {
        fun onItemSelected(item: ControlModeItem)
        fun onAddAction()
        fun onEditAction()
    }

    interface OnAddClickListener {
        fun onAddClick()
    }

    interface OnEditClickListener {
        fun onEditClick(item: ControlModeItem)
    }

    /**
     * Pixel sizes converted once, when the class loads; bindLayout and both width helpers share
     * them.
     */
    companion object {
        private val leadingMargin = DisplayUtils.dpToPx(20f)
        private val itemGap = DisplayUtils.dpToPx(6f)
        private val itemWidthBase = DisplayUtils.dpToPx(90f)
        fun getItemGap() = itemGap
        fun getItemWidthBase() = itemWidthBase
    }

    fun setLastItemWidth(width: Int) {
        lastItemWidth = width
        // Data rows handle payload 3 by just becoming visible. The spacer row is at items.size and
        // skips payload handling, so it gets a full bind that applies the new width.
        notifyItemRangeChanged(0, itemCount, 3)
    }

    fun setPlaceholderRes(res: Int) {
        placeholderRes = res
        // Payload 5 reaches bindPlaceholder, which only changes row 0.
        notifyItemRangeChanged(0, itemCount, 5)
    }

    fun setImagePath(path: String?) {
        imagePath = path
        notifyItemRangeChanged(0, itemCount, 5)
    }

    fun setAddListener(listener: OnAddClickListener?) {
        addListener = listener
    }

    fun setEditListener(listener: OnEditClickListener?) {
        editListener = listener
    }

    fun setItemListener(listener: OnItemActionListener?) {
        itemListener = listener
    }

    /**
     * With two items of thumbRatio 1 and 1.5 this is leadingMargin + 2 gaps + 2.5 × itemWidthBase.
     * The spacer row is not counted.
     */
    fun getContentWidth(): Int {
        val base = leadingMargin + itemGap * items.size
        var width = 0f
        for (item in items) {
            width += itemWidthBase * item.thumbRatio
        }
        // The float sum is truncated to Int once, at the end.
        return (base + width).toInt()
    }

    fun setEditMode(editing: Boolean) {
        editMode = editing
        notifyItemRangeChanged(0, itemCount, 2)
    }

    fun getSelectedPosition() = selectedPosition

    /**
     * Returns pos so callers can chain. Every row is rebound with payloads 1 and 2, as the edit
     * button follows the selection.
     */
    fun setSelectedPosition(pos: Int) = pos.also {
        selectedPosition = it
        notifyItemRangeChanged(0, itemCount, 1)
        notifyItemRangeChanged(0, itemCount, 2)
    }

    /**
     * Matches by id, so the first item with an equal id wins. A null item or an id not found gives
     * -1, and all rows are still rebound.
     */
    fun selectItem(item: ControlModeItem?): Int {
        if (item == null) {
            setSelectedPosition(-1)
            return -1
        }
        var index = 0
        for (x in items) {
            if (item.id == x.id) {
                break
            }
            ++index
        }
        // The loop ran past the end without a match.
        if (index == items.size) {
            index = -1
        }
        setSelectedPosition(index)
        return index
    }

    /**
     * Gives the distance from the list start to the center of the row at position. For ratios 1
     * and 2, position 1 gives leadingMargin + gap + itemWidthBase + itemWidthBase (half of its 2×
     * width). Position may be at most items.size; at items.size no half width is added.
     */
    fun getItemOffset(position: Int): Int {
        val base = leadingMargin + itemGap * position
        var width = 0f
        for (i in 0 until position) {
            width += itemWidthBase * items[i].thumbRatio
        }
        var offset = (base + width).toInt()
        if (position < items.size) {
            offset = (offset + itemWidthBase * items[position].thumbRatio / 2).toInt()
        }
        return offset
    }

    // One extra trailing item serves as an invisible spacer.
    override fun getItemCount(): Int {
        // With no items the spacer is dropped too, so an empty list shows nothing.
        return if (items.isEmpty()) 0 else items.size + 1
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindPosition(position)
    }

    /**
     * Only data rows apply payloads, in the order given, and unknown values are ignored. The
     * spacer row always gets a full bind, which leads to bindLastItem.
     */
    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty list of payloads means a full rebind, as after notifyDataSetChanged in
        // setItems.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        if (position < items.size) {
            for (payload in payloads) {
                when (payload) {
                    1 -> holder.bindSelection(items[position])
                    2 -> holder.bindEditor(items[position])
                    3 -> holder.bindLastItem(position)
                    4 -> holder.bindVipBadge(items[position])
                    5 -> holder.bindPlaceholder(position)
                }
            }
            return
        }
        onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = ItemControlModeBinding.inflate(inflater, parent, false)
        return ItemViewHolder(itemBinding)
    }

    /**
     * Copies the given items into the adapter's own list, and null just clears it.
     * selectedPosition is left unchanged, so it still names an index, not an item.
     */
    fun setItems(items: List<ControlModeItem>?) {
        this.items.clear()
        if (items != null) {
            this.items.addAll(items)
        }
        notifyDataSetChanged()
    }

    fun setHighlighted(light: Boolean) {
        highlighted = light
        // Payload 2 makes bindEditor copy highlighted into editButton.isSelected.
        notifyItemRangeChanged(0, itemCount, 2)
    }

    inner class ItemViewHolder(private val binding: ItemControlModeBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The spacer test uses the bound position, but items are indexed by
         * absoluteAdapterPosition.
         */
        fun bindPosition(position: Int) {
            if (isLastPosition(position)) {
                bindLastItem(position)
            } else {
                bindItem(this@ControlModeAdapter.items[absoluteAdapterPosition])
            }
        }

        /**
         * A recycled holder may have been the hidden spacer, so visibility and width are reset
         * here before the row's content is bound.
         */
        private fun bindItem(item: ControlModeItem) {
            binding.root.visibility = VISIBLE

            bindLayout(item)
            bindImage(item)
            bindTitle(item)
            bindVipBadge(item)
            bindEditor(item)
            bindEditButton(item)
            bindClickListeners(item)
            bindSelection(item)
        }

        /**
         * Width is itemWidthBase × thumbRatio, truncated; a ratio of 1.5 gives one and a half base
         * widths. marginStart is reset to 0 on every bind and set to 20dp only for row 0, matching
         * leadingMargin.
         */
        private fun bindLayout(item: ControlModeItem) {
            val params = binding.root.layoutParams as RecyclerView.LayoutParams
            params.marginEnd = getItemGap()
            params.marginStart = DisplayUtils.dpToPx(0f)

            if (absoluteAdapterPosition == 0) {
                params.marginStart = DisplayUtils.dpToPx(20f)
            }

            val itemWidthBase = getItemWidthBase()
            val ratio = item.thumbRatio
            params.width = (itemWidthBase * ratio).toInt()
            binding.root.layoutParams = params
        }

        /**
         * Demo items load their remote image and hide the placeholder. Other items go through
         * bindPlaceholder, which changes views only at position 0.
         */
        private fun bindImage(item: ControlModeItem) {
            if (item.demo) {
                binding.imageView.visibility = VISIBLE
                Glide.with(binding.imageView)
                    .load(item.getImageRealUrl())
                    .placeholder(R.drawable.dream_style_placeholder)
                    .error(R.drawable.dream_style_placeholder)
                    .into(binding.imageView)
                binding.placeholderView.visibility = INVISIBLE
            } else {
                bindPlaceholder(absoluteAdapterPosition)
            }
        }

        private fun bindTitle(item: ControlModeItem) {
            binding.titleView.text = item.displayTitle
        }

        /**
         * addButton is shown for non-demo items and hidden for demo ones.
         */
        private fun bindEditButton(item: ControlModeItem) {
            if (item.demo) {
                binding.addButton.visibility = INVISIBLE
            } else {
                binding.addButton.visibility = VISIBLE
            }
        }

        /**
         * Each lambda captures the item bound now, and rebinding the row replaces all three.
         */
        private fun bindClickListeners(item: ControlModeItem) {
            binding.root.setOnClickListener { v: View ->
                onItemClick(
                    item,
                    this@ControlModeAdapter,
                    this@ItemViewHolder,
                    v
                )
            }
            binding.addButton.setOnClickListener { v: View ->
                onAddClick(
                    this@ControlModeAdapter,
                    v
                )
            }
            binding.editButton.setOnClickListener { v: View ->
                onEditClick(
                    this@ControlModeAdapter,
                    item,
                    v
                )
            }
        }

        /**
         * When selected, frameView shows, checkView shows only for non-demo items, and hintView
         * hides. When unselected, hintView shows for demo items or once a user image path is set.
         */
        fun bindSelection(item: ControlModeItem) {
            if (absoluteAdapterPosition == this@ControlModeAdapter.selectedPosition) {
                binding.frameView.visibility = VISIBLE
                if (!item.demo) {
                    binding.checkView.visibility = VISIBLE
                } else {
                    binding.checkView.visibility = INVISIBLE
                }
                binding.hintView.visibility = INVISIBLE
                binding.titleView.isSelected = true
            } else {
                binding.frameView.visibility = INVISIBLE
                binding.checkView.visibility = INVISIBLE
                if (item.demo || !TextUtils.isEmpty(this@ControlModeAdapter.imagePath)) {
                    binding.hintView.visibility = VISIBLE
                } else {
                    binding.hintView.visibility = INVISIBLE
                }
                binding.titleView.isSelected = false
            }
        }

        private fun isLastPosition(position: Int): Boolean {
            // The spacer sits at itemCount - 1, which equals items.size; with an empty list this
            // is -1 and never matches.
            return position == this@ControlModeAdapter.itemCount - 1
        }

        /**
         * Tapping the already selected non-demo row asks to add an image when none is set, and to
         * edit otherwise. Tapping any other row asks to add when a non-demo item has no image, and
         * reports a selection in all other cases.
         */
        private fun onItemClick(
            item: ControlModeItem,
            adapter: ControlModeAdapter,
            holder: ItemViewHolder,
            view: View
        ) {
            if (ClickUtils.isFastClick()) {
                return
            }
            // selectedPosition is not changed here; the listener must call setSelectedPosition or
            // selectItem.
            if (!item.demo && adapter.selectedPosition == holder.absoluteAdapterPosition) {
                if (adapter.imagePath == null) {
                    adapter.itemListener?.onAddAction()
                } else {
                    adapter.itemListener?.onEditAction()
                }
            } else {
                if (!item.demo && TextUtils.isEmpty(adapter.imagePath)) {
                    adapter.itemListener?.onAddAction()
                } else {
                    adapter.itemListener?.onItemSelected(item)
                }
            }
        }

        private fun onAddClick(adapter: ControlModeAdapter, view: View) {
            if (ClickUtils.isFastClick()) {
                return
            }
            adapter.addListener?.onAddClick()
        }

        private fun onEditClick(adapter: ControlModeAdapter, item: ControlModeItem, view: View) {
            if (ClickUtils.isFastClick()) {
                return
            }
            // Taps are ignored outside edit mode, the same condition bindEditor requires before
            // showing the button.
            if (!adapter.editMode) {
                return
            }
            adapter.editListener?.onEditClick(item)
        }

        /**
         * The button shows only when all three hold: edit mode is on, the item is an editor item,
         * and the row is selected. This is why a selection change also sends payload 2.
         */
        fun bindEditor(item: ControlModeItem) {
            if (this@ControlModeAdapter.editMode && item.isEditorItem && absoluteAdapterPosition == this@ControlModeAdapter.selectedPosition) {
                binding.editButton.visibility = VISIBLE
            } else {
                binding.editButton.visibility = INVISIBLE
            }
            binding.editButton.isSelected = this@ControlModeAdapter.highlighted
        }

        /**
         * INVISIBLE keeps the spacer's width in the layout without drawing it; data rows just
         * become visible again.
         */
        fun bindLastItem(position: Int) {
            if (!isLastPosition(position)) {
                binding.root.visibility = VISIBLE
            } else {
                val params = binding.root.layoutParams
                params.width = this@ControlModeAdapter.lastItemWidth
                binding.root.layoutParams = params
                binding.root.visibility = INVISIBLE
            }
        }

        /**
         * Only row 0 holds the user image or placeholder, so every other position is left
         * untouched.
         */
        fun bindPlaceholder(position: Int) {
            if (position != 0) {
                return
            }
            if (TextUtils.isEmpty(this@ControlModeAdapter.imagePath)) {
                binding.placeholderView.visibility = VISIBLE
                binding.imageView.visibility = INVISIBLE
                binding.placeholderView.setImageResource(this@ControlModeAdapter.placeholderRes)
            } else {
                binding.placeholderView.visibility = INVISIBLE
                binding.imageView.visibility = VISIBLE
                // For an existing local file, both memory and disk caches are skipped, so a file
                // rewritten at the same path is read again. Any other path loads with Glide's
                // default caching.
                if (File(this@ControlModeAdapter.imagePath!!).exists()) {
                    Glide.with(binding.imageView)
                        .load(this@ControlModeAdapter.imagePath)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.dream_style_placeholder)
                        .error(R.drawable.dream_style_placeholder)
                        .into(binding.imageView)
                } else {
                    Glide.with(binding.imageView)
                        .load(this@ControlModeAdapter.imagePath)
                        .placeholder(R.drawable.dream_style_placeholder)
                        .error(R.drawable.dream_style_placeholder)
                        .into(binding.imageView)
                }
            }
        }

        /**
         * The badge shows only when the item needs VIP and BillingManager reports no VIP, checked
         * at bind time.
         */
        fun bindVipBadge(item: ControlModeItem) {
            if (!item.needVip || BillingManager.isVip()) {
                binding.vipBadge.visibility = INVISIBLE
            } else {
                binding.vipBadge.visibility = VISIBLE
            }
        }
    }
}
