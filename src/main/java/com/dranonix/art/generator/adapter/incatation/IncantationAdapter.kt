/*
 * Shows a grid of incantation items followed by one extra trailing row that uses the empty layout,
 * and lets the user select items and change their weights. Selection and weight are held in the
 * IncantationFragmentViewModel: clicks call into it, and it reports changes through two observable
 * events that carry an item id. Each ItemViewHolder subscribes to those events while attached to
 * the window and unsubscribes when detached. On each event for its own item it refreshes its
 * overlay, buttons and weight text from the ViewModel. setItems replaces the whole list and
 * redraws every row.
 */
package com.dranonix.art.generator.adapter.incatation

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.dranonix.art.generator.bean.incantation.IncantationItem
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.vm.IncantationFragmentViewModel
import com.dranonix.unidream.ai.drawing.R
import app.ui.binding.IncantationEmptyBinding
import app.ui.binding.IncantationItemBinding

/**
 * spacing and spanCount are used here only to work out the cell width, so they need to match the
 * layout manager and decoration the caller installs.
 */
class IncantationAdapter(
    val context: Context,
    val viewModelProvider: ViewModelProvider,
    private val spacing: Int,
    private val spanCount: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's own list; setItems clears and refills it rather than keeping a reference to
     * the caller's list.
     */
    private val items = mutableListOf<IncantationItem>()
    // 使用 viewModelProvider.get() 获取 ViewModel
    private val viewModel: IncantationFragmentViewModel by lazy {
        viewModelProvider.get(IncantationFragmentViewModel::class.java)
    }

    override fun getItemViewType(position: Int): Int {
        // View types are layout ids. The last position is always the empty row, e.g. 5 items give
        // itemCount 6 and position 5 is empty; with no items, position 0 is the empty row.
        return if (position == itemCount - 1) R.layout.item_incatation_empty
        else R.layout.item_incatation
    }

    override fun getItemCount(): Int {
        // One more than the data for the trailing empty row, so the count is never below 1.
        return items.size + 1
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<IncantationItem>) {
        this.items.clear()
        this.items.addAll(items)
        // Full redraw with no diffing, so every visible holder binds again.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        // pos is not used here: ItemViewHolder.bind reads its own absoluteAdapterPosition instead.
        when (holder) {
            is ItemViewHolder -> holder.bind()
            is EmptyViewHolder -> holder.bindEmpty()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == R.layout.item_incatation_empty) {
            // 空布局处理
            val binding = IncantationEmptyBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            EmptyViewHolder(binding.root)
        } else {
            val binding = IncantationItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            // Width fills the screen after taking off spanCount spacings, e.g. screen 1080 px,
            // spacing 36, spanCount 3 gives (1080 - 108) / 3 = 324 px; height is that width plus
            // 30dp in pixels.
            binding.root.layoutParams.width =
                ((DisplayUtils.getScreenWidth().toFloat() - spacing * spanCount) / spanCount).toInt()
            binding.root.layoutParams.height =
                binding.root.layoutParams.width + DisplayUtils.dpToPx(30f)
            (binding.root.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = DisplayUtils.dpToPx(12f)
            ItemViewHolder(binding)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is ItemViewHolder) {
            // Subscribes on every attach; the matching removal in onViewDetachedFromWindow stops a
            // detached or recycled holder from reacting to events.
            holder.observeEvents()
        }
        if (holder.itemViewType == R.layout.item_incatation_empty) {
            val layoutParams = holder.itemView.layoutParams
            // Applies only under a StaggeredGridLayoutManager; under a GridLayoutManager the
            // full-width empty row has to come from a SpanSizeLookup instead.
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                layoutParams.isFullSpan = true // 让空白布局占满一整行
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is ItemViewHolder) {
            holder.stopObservingEvents()
        }
    }

    inner class EmptyViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun bindEmpty() {
        }
    }

    // 普通ViewHolder
    inner class ItemViewHolder(private val binding: IncantationItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The item last bound; it stays null until bind runs, and while it is null the observers
         * and update methods do nothing.
         */
        private var item: IncantationItem? = null

        /**
         * A selection change can also decide whether the weight text shows, so both parts are
         * refreshed.
         */
        private val itemObserver = Observer<Any?> { id ->
            if (item?.id == id) {
                updateSelectionState()
                updateWeightText()
            }
        }

        /**
         * Weight changes leave selection alone, so only the text is refreshed.
         */
        private val weightObserver = Observer<Any?> { id ->
            if (item?.id == id) {
                updateWeightText()
            }
        }

        /**
         * The holder subscribes while attached to the window. Every holder gets every event, so
         * it reacts only to its current item's id. The context must be an AppCompatActivity.
         */
        fun observeEvents() {
            viewModel.itemChangedEvent.observe(context as AppCompatActivity, itemObserver)
            viewModel.weightChangedEvent.observe(context as AppCompatActivity, weightObserver)
            updateSelectionState()
            updateWeightText()
        }

        fun stopObservingEvents() {
            viewModel.itemChangedEvent.removeObserver(itemObserver)
            viewModel.weightChangedEvent.removeObserver(weightObserver)
        }

        fun bind() {
            // The index stays in range because the trailing empty row never gets an
            // ItemViewHolder.
            item = items[absoluteAdapterPosition]
            item?.let { incantationItem ->
                Glide.with(binding.ivDisplay).load(incantationItem.thumbUrl).into(binding.ivDisplay)
                binding.tvName.text =
                    incantationItem.nameDict.getName(context.getString(R.string.language_key))

                // Listeners are set again on each bind so they capture the item now shown, not the
                // one from before recycling.
                binding.root.setOnClickListener {
                    onItemClick(
                        this@IncantationAdapter, incantationItem,
                        this, it
                    )
                }
                binding.ivWeightAdd.setOnClickListener {
                    onToggleClick(this@IncantationAdapter, incantationItem, it)
                }
                binding.ivWeightSubtract.setOnClickListener {
                    onActionClick(this@IncantationAdapter, incantationItem, it)
                }
            }

            updateSelectionState()
            // 更新权重显示
            updateWeightText()
        }

        private fun updateSelectionState() {
            item?.let {
                // Selected shows the overlay and both weight buttons and pads the name 30dp on
                // each side; unselected hides them and removes the padding.
                binding.selectedView.visibility =
                    if (viewModel.isSelected(it.id)) View.VISIBLE else View.GONE

                binding.ivWeightAdd.visibility =
                    if (viewModel.isSelected(it.id)) View.VISIBLE else View.GONE
                binding.ivWeightSubtract.visibility =
                    if (viewModel.isSelected(it.id)) View.VISIBLE else View.GONE

                val pad =
                    if (viewModel.isSelected(it.id)) DisplayUtils.dpToPx(30f) else 0
                binding.tvName.setPadding(
                    pad,
                    0,
                    pad,
                    0,
                )
                // The redraw is posted so it runs after the padding change has been handled.
                binding.tvName.post {
                    binding.tvName.invalidate()
                }

            }
        }

        /**
         * The text is formatted even when hidden, so it is current when visibility changes; the
         * exact 1f test means a weight of 1.0 stays hidden while 1.5 shows for a selected item.
         */
        private fun updateWeightText() {
            item?.let {
                // 显示权重值
                binding.tvWeight.text = context.getString(R.string.generator_weightAdjust)
                    .format(viewModel.getWeight(it.id))

                // 如果不是选中状态或权重为1，隐藏权重文本
                binding.tvWeight.visibility =
                    if (!viewModel.isSelected(it.id) || viewModel.getWeight(it.id) == 1f) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            }
        }

        private fun onItemClick(
            adapter: IncantationAdapter,
            incantationItem: IncantationItem, holder: ItemViewHolder, it: View
        ) {
            // Taps that isFastClick flags are dropped without changing anything.
            if (ClickUtils.isFastClick()) {
                return
            }
            // Toggles selection. The cell snapshot is taken before addIncantation, so the
            // ViewModel already has it when the item is added.
            if (adapter.viewModel.isSelected(incantationItem.id)) {
                adapter.viewModel.removeIncantation(incantationItem, true)
            } else {
                adapter.viewModel.captureSnapshot(holder.binding.root)
                adapter.viewModel.addIncantation(incantationItem, true)
            }
        }

        private fun onToggleClick(
            adapter: IncantationAdapter,
            incantationItem: IncantationItem,
            it: View
        ) {
            if (ClickUtils.isFastClick()) {
                return
            }
            // Wired to the add button. It does not touch the views; the text changes only through
            // the observed events.
            adapter.viewModel.increaseWeight(incantationItem.id)
        }

        private fun onActionClick(
            adapter: IncantationAdapter,
            incantationItem: IncantationItem,
            it: View
        ) {
            if (ClickUtils.isFastClick()) {
                return
            }
            // Wired to the subtract button; as with adding, the views update only through the
            // observed events.
            adapter.viewModel.decreaseWeight(incantationItem.id)
        }

    }
}
