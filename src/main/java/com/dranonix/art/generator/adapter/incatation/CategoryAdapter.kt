/*
 * Shows a list of category tags and highlights the one whose id equals the view model's current
 * category selection. updateCategories replaces the whole list and rebinds every row, and each
 * bind sets the label, the click handler and the row style. Each holder listens to the view
 * model's selection event only while its view is attached, and restyles on every event and on
 * attach. A click on an unselected tag asks the view model to select that page by position; the
 * highlight then changes only through the selection event or a rebind.
 */
package com.dranonix.art.generator.adapter.incatation

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dranonix.art.generator.bean.incantation.IncantationCategory
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.vm.CategoryViewModel
import com.dranonix.unidream.ai.drawing.R
import app.ui.binding.CategoryTagBinding

class CategoryAdapter(
    val context: Context,
    val viewModelProvider: ViewModelProvider
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Resolved on first use; the provider returns one instance for its scope, so every holder
     * reads the same selection.
     */
    private val vm by lazy { viewModelProvider[CategoryViewModel::class.java] }
    private val categories = mutableListOf<IncantationCategory>()//当前Group关联的所有分类
    private var groupId = ""

    @SuppressLint("NotifyDataSetChanged")
    fun updateCategories(groupId: String, sections: List<IncantationCategory>) {
        this.groupId = groupId
        categories.clear()
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // are not shown until the next call.
        categories.addAll(sections)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CategoryViewHolder) {
            holder.bind()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = CategoryTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    inner class CategoryViewHolder(private val binding: CategoryTagBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private var category: IncantationCategory? = null
        /**
         * Ignores the emitted value and re-reads the current selection.
         */
        private val selectionObserver = Observer<Any?> { updateSelectionStyle() }

        init {
            binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The context must be an AppCompatActivity or this cast throws. Registering on
                    // attach and removing on detach means recycled, off-screen holders are not
                    // restyled.
                    vm.selectionEvent.observe(context as AppCompatActivity, selectionObserver)
                    // Events sent while detached are not replayed, so the style is read afresh.
                    updateSelectionStyle()
                }

                override fun onViewDetachedFromWindow(v: View) {
                    vm.selectionEvent.removeObserver(selectionObserver)
                }
            })
        }

        private fun updateSelectionStyle() {
            if (vm.curSelectCategoryLiveData.value == category?.id) {
                binding.flContainer.setBackgroundResource(R.drawable.shape_e0f6fc_bbc7f1_5dp)
                binding.tvCategoryTag.setTextColor(Color.parseColor("#3D3D46"))
            } else {
                binding.flContainer.setBackgroundResource(R.drawable.shape_bg_393941_5dp)
                binding.tvCategoryTag.setTextColor(Color.WHITE)
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind() {
            // Uses the holder's own position rather than the passed one. For example, a tag named
            // "Style" with 3 items reads "Style(3)".
            val category = categories[absoluteAdapterPosition]
            this.category = category
            category?.let {
                binding.tvCategoryTag.text =
                    it.nameDict.getName(context.getString(R.string.language_key)) + "(" + it.items.size + ")"
                binding.root.setOnClickListener { v ->
                    if (ClickUtils.isFastClick()) return@setOnClickListener
                    // Read when the click happens, so a holder rebound to another category selects
                    // the new one.
                    val selectCategoryId = this.category
                    if (selectCategoryId != null) {
                        // Clicking the tag that is already selected does nothing.
                        if (this@CategoryAdapter.vm.curSelectCategoryLiveData.value
                            != selectCategoryId.id
                        ) {
                            //有选中状态,点击其它Item需要修改状态
                            this@CategoryAdapter.vm.selectPage(absoluteAdapterPosition)
                        }
                    }
                }
            }
            updateSelectionStyle()
        }
    }
}
