/*
 * Renders a fixed list of groups as a row of tabs. Each tab is sized to the width of its name and
 * marked when its id equals selectedGroupId in the view model. The list is given once in the
 * constructor, and no method replaces it. Tapping a tab posts its position on indexEvent; the mark
 * itself changes only when a row is rebound or updateSelectionStyle is called on its holder.
 */
package com.dranonix.art.generator.adapter.incatation

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dranonix.art.generator.bean.incantation.IncantationGroup
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.vm.IncantationFragmentViewModel
import com.dranonix.unidream.ai.drawing.R
import app.ui.binding.IncantationGroupItemBinding
import com.dranonix.art.generator.utils.DisplayUtils
class GroupAdapter(
    val context: Context,
    val viewModelProvider: ViewModelProvider,
    val incantationGroups: List<IncantationGroup>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val viewModel by lazy { viewModelProvider[IncantationFragmentViewModel::class.java] }

    override fun getItemCount(): Int {
        return incantationGroups.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GroupViewHolder) {
            holder.bind()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding =
            IncantationGroupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupViewHolder(binding)
    }

    inner class GroupViewHolder(private val binding: IncantationGroupItemBinding) :
        RecyclerView.ViewHolder(binding.rootView) {
        fun bind() {
            val groupName = incantationGroups[absoluteAdapterPosition].nameDict.getName(
                context.getString(R.string.language_key)
            )
            // Reset to regular weight before measuring, so a recycled row that was bold does not
            // get a wider width. A selected row is bolded by updateSelectionStyle only after the
            // width is set.
            binding.tvGroupName.typeface = Typeface.DEFAULT
            val layoutParams = binding.rootView.layoutParams
            // Text width plus 20 dp of padding, truncated. For example, 80 px of text with a
            // dpToPx result of 40 px gives 120.
            layoutParams.width =
                (binding.tvGroupName.paint.measureText(groupName) + DisplayUtils.dpToPx(20f)).toInt()
            binding.tvGroupName.text = groupName
            updateSelectionStyle()
            binding.rootView.setOnClickListener { view ->
                if (ClickUtils.isFastClick()) return@setOnClickListener
                // The position is read at click time; for example, tapping the first tab posts 0.
                viewModel.indexEvent.setValue(absoluteAdapterPosition)
            }
        }

        fun updateSelectionStyle() {//更新选中Item
            // Reads the list at the holder's current position, so this must be called only while
            // the holder is bound.
            if (viewModel.selectedGroupId.value == incantationGroups[absoluteAdapterPosition].id) {
                binding.viewSelect.visibility = View.VISIBLE
                binding.tvGroupName.typeface = Typeface.DEFAULT_BOLD
                binding.tvGroupName.setTextColor(Color.parseColor("#BBC7F1"))
            } else {
                binding.viewSelect.visibility = View.GONE
                binding.tvGroupName.typeface = Typeface.DEFAULT
                binding.tvGroupName.setTextColor(Color.parseColor("#8C8C8C"))
            }
        }
    }
}
