/*
 * A RecyclerView adapter that lists creative-template groups as tabs and highlights the row whose
 * groupId equals selectedGroupId. replaceGroups swaps in the whole list. The selection changes
 * either through selectGroup from outside or through a tap on a row. Both paths redraw every row
 * with notifyDataSetChanged, but only a tap notifies the listener.
 */
package com.dranonix.art.generator.view.savepage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TemplateGroupItemBinding
import com.dranonix.art.generator.bean.creativeTemplate.CreativeTemplateGroup
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.utils.TextViewUtil
import com.dranonix.unidream.ai.drawing.R

class TemplateGroupAdapter(val context: Context) : RecyclerView.Adapter<TemplateGroupAdapter.TemplateGroupViewHolder>() {
    val groups = mutableListOf<CreativeTemplateGroup>()
    var listener: OnGroupSelectedListener? = null
    /**
     * Compared for equality against each group's groupId in bindSelection; replacing the groups
     * does not reset it.
     */
    var selectedGroupId: String = ""

    fun replaceGroups(data: List<CreativeTemplateGroup>) {
        // The adapter keeps its own list: the elements are copied in, so later changes to the
        // caller's list do not affect it.
        groups.clear()
        groups.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateGroupViewHolder {
        val binding = TemplateGroupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Assumes the item root's layout params are margin params; each row gets 15 dp of start
        // and end margin.
        val layoutParams = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginEnd=DisplayUtils.dp2px(15F)
        layoutParams.marginStart=DisplayUtils.dp2px(15F)
        return TemplateGroupViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TemplateGroupViewHolder, position: Int) {
        holder.bind(groups[position])
    }

    override fun getItemCount(): Int = groups.size

    fun selectGroup(groupId: String) {
        // Reselecting the current id is a no-op, avoiding a full redraw; the listener is not
        // called on this path.
        if (selectedGroupId == groupId) return
        selectedGroupId = groupId
        notifyDataSetChanged()
    }

    inner class TemplateGroupViewHolder(private val binding: TemplateGroupItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private var group: CreativeTemplateGroup? = null

        fun bind(item: CreativeTemplateGroup) {
            group = item
            when {
                // Label priority: the custom tag first, then the literal groupId "Recommend", then
                // the name localized by the language key.
                item.isCustomTag -> binding.tvName.text = context.getString(R.string.creative_template_category_custom)
                item.groupId == "Recommend" -> binding.tvName.text = context.getString(R.string.creative_template_category_recommend)
                else -> binding.tvName.text = item.name.getName(context.getString(R.string.language_key))
            }
            bindSelection(item)
            binding.root.setOnClickListener {
                if (ClickUtils.isFastClick()) return@setOnClickListener
                // Unlike selectGroup there is no same-id check, so tapping the selected row still
                // redraws every row and calls the listener again.
                selectedGroupId = item.groupId
                notifyDataSetChanged()
                listener?.onGroupSelected(item)
            }
        }

        private fun bindSelection(group: CreativeTemplateGroup) {
            if (selectedGroupId==group.groupId) {
                binding.ivSelected.visibility = View.VISIBLE
                // 选中状态
                TextViewUtil.applyDefaultGradient(binding.tvName)
            } else {
                // INVISIBLE rather than GONE keeps the indicator's space, so the row layout does
                // not shift when the selection changes.
                binding.ivSelected.visibility = View.INVISIBLE
                // 未选中状态
                TextViewUtil.setNormalStyle(binding.tvName, -1, -1)
            }
        }
    }

    /**
     * Called after a tap, once the new selection has been stored and the rows redrawn.
     */
    interface OnGroupSelectedListener {
        fun onGroupSelected(group: CreativeTemplateGroup)
    }
}
