/*
 * Shows the categories of one group as tags and highlights the one that selectedCategoryMap in the
 * view model holds for this adapter's groupId. updateCategories sets that group id and replaces
 * the list, so it must run before rows are bound for their highlight and click payload to refer to
 * the right group. Each holder listens to the view model's group scroll event while attached and
 * restyles only when the emitted id equals this adapter's group. A click does not change the
 * highlight here; it posts the group id and the tapped position on categoryCountEvent. The style
 * follows when a matching scroll event or a rebind comes.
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
import com.dranonix.art.generator.vm.IncantationFragmentViewModel
import com.dranonix.unidream.ai.drawing.R
import app.ui.binding.CategoryTagBinding

class CategoryGroupAdapter(
    val context: Context,
    val viewModelProvider: ViewModelProvider
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val viewModel by lazy { viewModelProvider[IncantationFragmentViewModel::class.java] }
    private val categories = mutableListOf<IncantationCategory>()
    /**
     * Key into selectedCategoryMap and first half of each click payload; it stays empty until
     * updateCategories runs.
     */
    private var groupId = ""

    @SuppressLint("NotifyDataSetChanged")
    fun updateCategories(groupId: String, sections: List<IncantationCategory>) {
        this.groupId = groupId
        categories.clear()
        categories.addAll(sections)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GroupCategoryViewHolder) {
            holder.bind()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = CategoryTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupCategoryViewHolder(binding)
    }

    inner class GroupCategoryViewHolder(private val binding: CategoryTagBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private var category: IncantationCategory? = null

        /**
         * Several adapters can share this event. For example, with groupId "a", an emitted "b"
         * leaves the row untouched.
         */
        private val scrollObserver = Observer<String?> {
            if (groupId == it) {
                updateSelectionStyle()
            }
        }

        init {
            binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The cast throws unless the context is an AppCompatActivity. The observer is
                    // removed on detach, so only attached rows react.
                    viewModel.groupScrollEvent.observe(context as AppCompatActivity, scrollObserver)
                    // Events sent while detached are not replayed, so the style is read afresh.
                    updateSelectionStyle()
                }

                override fun onViewDetachedFromWindow(v: View) {
                    viewModel.groupScrollEvent.removeObserver(scrollObserver)
                }
            })
        }

        private fun updateSelectionStyle() {
            // A group with no entry in the map gives null, so no row with a non-null id is
            // highlighted.
            if (viewModel.selectedCategoryMap.value[groupId] == category?.id) {
                binding.flContainer.setBackgroundResource(R.drawable.shape_e0f6fc_bbc7f1_5dp)
                binding.tvCategoryTag.setTextColor(Color.parseColor("#3D3D46"))
            } else {
                binding.flContainer.setBackgroundResource(R.drawable.shape_bg_393941_5dp)
                binding.tvCategoryTag.setTextColor(Color.WHITE)
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind() {
            val category = categories[absoluteAdapterPosition]
            this.category = category
            category?.let {
                binding.tvCategoryTag.text =
                    it.nameDict.getName(context.getString(R.string.language_key)) + "(" + it.items.size + ")"
                binding.root.setOnClickListener { v ->
                    if (ClickUtils.isFastClick()) return@setOnClickListener
                    // For example, tapping the third tag of group "g1" posts ("g1", 2).
                    viewModel.categoryCountEvent.setValue(
                        Pair(
                            this@CategoryGroupAdapter.groupId,
                            absoluteAdapterPosition
                        )
                    )
                }
            }
            updateSelectionStyle()
        }
    }
}
