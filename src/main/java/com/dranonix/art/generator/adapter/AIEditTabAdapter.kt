/*
 * Shows the editor's tabs and keeps their highlight in step with the activity's shared view model.
 * setData fills the list, and the tabType observer records the chosen type and rebinds every row.
 * Each row then compares its own type with that record. A tap only writes the view model, so the
 * highlight moves through the observer and not through the click itself.
 */
package com.dranonix.art.generator.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemAiEditTabBinding
import com.dranonix.art.generator.bean.aidream.AIEditTab
import com.dranonix.art.generator.bean.aidream.AIEditTabType
import com.dranonix.art.generator.vm.AiEditViewModel

/**
 * The tab strip of the AI editor. Tapping a tab selects its editor through the activity's
 * AiEditViewModel.tabType, and the strip marks the tab that is selected there.
 */
class AIEditTabAdapter(activity: FragmentActivity) : RecyclerView.Adapter<AIEditTabAdapter.TabHolder>() {
    /**
     * The view model is scoped to the activity, so anything else built from that activity reads
     * and writes the same tabType.
     */
    private val viewModel = ViewModelProvider(activity).get(AiEditViewModel::class.java)
    private val tabs = mutableListOf<AIEditTab>()
    /**
     * Null until tabType first emits; until then no tab matches and none is marked.
     */
    private var selected: AIEditTabType? = null

    init {
        viewModel.tabType.observe(activity) { type ->
            selected = type
            // Rebinds every row instead of only the old and new tab, since only the chosen type is
            // kept, not its position.
            notifyItemRangeChanged(0, tabs.size)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<AIEditTab>) {
        tabs.clear()
        tabs.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabHolder {
        val binding = ItemAiEditTabBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The tab is as wide as its text and fills the strip's height.
        binding.root.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        return TabHolder(binding)
    }

    override fun onBindViewHolder(holder: TabHolder, position: Int) {
        holder.bind(tabs[position])
    }

    override fun getItemCount(): Int = tabs.size

    inner class TabHolder(private val binding: ItemAiEditTabBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(tab: AIEditTab) {
            val isSelected = tab.type == selected
            binding.tvName.setText(tab.nameRes)
            binding.tvName.isSelected = isSelected
            binding.ivSelected.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
            binding.root.setOnClickListener {
                // Writing only on a change avoids dispatching the same type to the observers again
                // when the current tab is tapped.
                if (viewModel.tabType.value != tab.type) {
                    viewModel.tabType.value = tab.type
                }
            }
        }
    }
}
