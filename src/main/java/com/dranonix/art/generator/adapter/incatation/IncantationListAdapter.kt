/*
 * Shows the selected incantations as a list the user can reorder by dragging, with each row
 * showing a localized name and a weight label. During a drag, the ItemTouchAdapter callbacks run
 * in order: onItemSelected enlarges the row, each onItemMove moves the entry in both the local
 * list and the ViewModel, and onItemClear restores the size and reloads the list from
 * viewModel.selectedIncantations. A holder observes the ViewModel's weight-change event only while
 * it is attached to the window. Clicking a row publishes the item's id and its on-screen bounds
 * through boundsEvent.
 */
package com.dranonix.art.generator.adapter.incatation

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import databinding.IncantationItemBinding
import com.dranonix.art.generator.bean.incantation.IncantationItem
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.vm.IncantationFragmentViewModel
import com.dranonix.unidream.ai.drawing.R
import java.util.Collections

class IncantationListAdapter(
    val context: Context,
    val viewModelProvider: ViewModelProvider,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchAdapter {
    private val viewModel: IncantationFragmentViewModel by lazy {
        viewModelProvider[IncantationFragmentViewModel::class.java]
    }
    /**
     * These entries must stay in the same order as the ViewModel's selection, because onItemMove
     * passes the same indices to moveIncantation.
     */
    private val items: MutableList<IncantationItem> = ArrayList()

    @SuppressLint("NotifyDataSetChanged")
    override fun onItemClear(source: RecyclerView.ViewHolder) {
        source.itemView.scaleX = 1f
        source.itemView.scaleY = 1f
        // After a drag ends, the list is rebuilt from the ViewModel's selection, so any drift
        // between the two lists during the drag is discarded.
        items.clear()
        items.addAll(viewModel.selectedIncantations.value.toList())
        notifyDataSetChanged()
    }

    override fun onItemSelected(source: RecyclerView.ViewHolder) {
        // This enlarged size marks the row being dragged. onItemClear sets it back to 1.
        source.itemView.scaleX = 1.2f
        source.itemView.scaleY = 1.2f
    }

    override fun onItemMove(source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) {
        val fromPosition: Int = source.bindingAdapterPosition
        val toPosition: Int = target.bindingAdapterPosition
        Log.e("qwe===", "onItemMove: $fromPosition  $toPosition")
        if (fromPosition < items.size && toPosition < items.size) {
            //更新item数据
            items.removeAt(fromPosition).also { items.add(toPosition, it) }
            notifyItemMoved(fromPosition, toPosition)

            //更新viewModel数据
            viewModel.moveIncantation(fromPosition, toPosition)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<IncantationItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is IncantationViewHolder) {
            holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            IncantationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return IncantationViewHolder(binding)
    }

    /**
     * Observing only while attached means rows that are scrolled off screen get no weight events.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is IncantationViewHolder) {
            holder.observeWeight()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is IncantationViewHolder) {
            holder.stopObservingWeight()
        }
    }

    inner class IncantationViewHolder(private val binding: IncantationItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * This is null until the first bind. updateProgress does nothing while it is null.
         */
        private var item: IncantationItem? = null

        private val weightObserver = Observer<Any?> {
            // The event's value is compared with the bound item's id, so only the row whose weight
            // changed is refreshed.
            if (item?.id == it) {
                updateProgress()
            }
        }

        fun observeWeight() {
            // The context must be an AppCompatActivity, or this cast throws. The observer is
            // registered while the holder is attached to the window.
            viewModel.weightChangedEvent.observe(context as AppCompatActivity, weightObserver)
            // The label is refreshed right away to show any weight change made while the holder
            // was detached.
            updateProgress()
        }

        fun stopObservingWeight() {
            viewModel.weightChangedEvent.removeObserver(weightObserver)
        }

        private fun updateProgress() {
            item?.let { data ->
                if (viewModel.getWeight(data.id) == 1f) {
                    binding.weight.visibility = View.INVISIBLE
                } else {
                    binding.weight.visibility = View.VISIBLE
                    binding.weight.text =
                        String.format("%.1f", viewModel.getWeight(data.id)).toString()
                }
            }
        }

        private fun onItemClick(item: IncantationItem, view: View) {
            if (ClickUtils.isFastClick()) {
                return
            }
            // The bounds are in window coordinates. For example, a row at (40, 300) that is 100 by
            // 60 gives RectF(40, 300, 140, 360).
            val location = IntArray(2)
            binding.root.getLocationInWindow(location)
            val bounds: RectF = RectF(
                location[0].toFloat(),
                location[1].toFloat(),
                (location[0] + binding.root.width).toFloat(),
                (location[1] + binding.root.height).toFloat()
            )
            viewModel.boundsEvent.value = Pair(item.id, bounds)
        }

        fun bind() {
            item = items[absoluteAdapterPosition]
            item?.let { data ->
                binding.name.text = data.nameDict.getName(context.getString(R.string.language_key))
                // The listener is set again on every bind so it captures the item now bound, not
                // the one from an earlier use of this holder.
                binding.root.setOnClickListener { onItemClick(data, it) }
            }
            updateProgress()
        }
    }
}
