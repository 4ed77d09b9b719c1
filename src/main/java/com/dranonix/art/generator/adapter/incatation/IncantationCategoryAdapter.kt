/*
 * Shows a list of incantation categories, where each row holds its own three-column grid of items
 * driven by a nested IncantationAdapter. setCategories replaces the whole list and redraws every
 * row. Each CategoryViewHolder builds its nested adapter, grid layout and spacing decoration once,
 * when it is created. Binding a row then only hands that category's items to the nested adapter
 * and scrolls the grid back to the top.
 */
package com.dranonix.art.generator.adapter.incatation

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.IncantationCategoryBinding
import com.dranonix.art.generator.bean.incantation.IncantationCategory
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.view.GridSpacingItemDecoration
import com.dranonix.art.generator.vm.IncantationFragmentViewModel
import com.dranonix.unidream.ai.drawing.R

class IncantationCategoryAdapter(val context: Context, val viewModelProvider: ViewModelProvider) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val viewModel: IncantationFragmentViewModel by lazy {
        viewModelProvider[IncantationFragmentViewModel::class.java]
    }
    private val categories: MutableList<IncantationCategory> = ArrayList()

    override fun getItemCount(): Int {
        return categories.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCategories(incantationCategoryList: List<IncantationCategory>) {
        categories.clear()
        categories.addAll(incantationCategoryList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CategoryViewHolder) {
            holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            IncantationCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    inner class CategoryViewHolder(private val binding: IncantationCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The pixel value of 12dp goes to both the nested adapter and the spacing decoration, so
         * the item sizing and the gaps between items use the same number.
         */
        private val padding = DisplayUtils.dpToPx(12f)
        private val spanCount = 3
        private val itemAdapter: IncantationAdapter =
            IncantationAdapter(context, viewModelProvider, padding, spanCount)

        init {
            binding.recyclerView.adapter = itemAdapter
            // This is built once per holder, so a recycled holder keeps its layout manager and
            // only its data changes.
            val gridLayoutManager = GridLayoutManager(context, spanCount)
            // The empty placeholder item fills a whole row
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // This works only if the nested adapter uses layout resource ids as its view
                    // types. With spanCount 3, the placeholder takes 3 spans and every other item
                    // takes 1, which gives three items per row.
                    return if (itemAdapter.getItemViewType(position) == R.layout.item_incatation_empty) {
                        spanCount
                    } else {
                        1
                    }
                }
            }
            binding.recyclerView.layoutManager = gridLayoutManager
            // The decoration is added here rather than in bind, because each addItemDecoration
            // call adds one more decoration and would stack the spacing.
            binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(spanCount, padding))
        }

        fun bind() {
            val data = categories[absoluteAdapterPosition]
            itemAdapter.setItems(data.items)
            // Holders are recycled, so without this a grid reused for another category would keep
            // the scroll offset of the previous one.
            binding.recyclerView.scrollToPosition(0)
        }
    }
}
