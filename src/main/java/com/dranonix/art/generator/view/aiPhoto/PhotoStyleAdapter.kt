/*
 * Shows photo styles as two-column cards sized from the screen width, each marking whether its
 * styleId is in the view model's selected set. Tapping a card asks the view model to toggle that
 * id. The observer registered in init then rebinds every row, so the check marks follow the view
 * model's state rather than any local state. A separate area on each card opens a display screen
 * for that style. The context must be a LifecycleOwner, because the observer is bound to it.
 */
package com.dranonix.art.generator.view.aiPhoto

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dranonix.art.generator.activity.AiProfileDisplayActivity
import com.dranonix.art.generator.bean.aiPhoto.AiProfileStyle
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.vm.AiProfileViewModel
import com.dranonix.unidream.ai.drawing.R
import databinding.PhotoStyleItemBinding

@SuppressLint("NotifyDataSetChanged")
class PhotoStyleAdapter(
    val context: Context,
    data: List<AiProfileStyle>,
    val viewModel: AiProfileViewModel?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list can be replaced only through updateItems, which rebinds every row.
     */
    var items: List<AiProfileStyle> = data
        private set

    /**
     * The cast runs on each access. In init it is reached only when viewModel and selectedStyleIds
     * are non-null, and it throws ClassCastException if the context is not a LifecycleOwner.
     */
    private val lifecycleOwner: LifecycleOwner
        get() = context as LifecycleOwner

    init {
        // 观察选中的styleId，当它改变时刷新选中状态

        viewModel?.selectedStyleIds?.observe(lifecycleOwner) {
            // The observer does not know which ids changed, so any change to the set rebinds all
            // rows.
            notifyDataSetChanged()
        }
    }

    fun updateItems(list: List<AiProfileStyle>) {
        items = list
        notifyDataSetChanged()
    }

    inner class StyleViewHolder(private val binding: PhotoStyleItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            val params = binding.root.layoutParams as RecyclerView.LayoutParams
            // Two columns share the screen width minus 32dp. For example, at 1080px and density 3:
            // (1080 - 96) / 2 = 492px.
            val width: Int = (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(32f)) / 2
            params.width = width
            // Dividing by 0.75 gives a 3:4 portrait image, so 492 becomes 656. The card then adds
            // 30dp (90px) for the name, for 746px in total.
            val height = (width / 0.75f).toInt()
            params.height = DisplayUtils.dpToPx(30f) + height
            params.marginStart = DisplayUtils.dpToPx(8f)
            params.marginEnd = DisplayUtils.dpToPx(8f)
            params.bottomMargin = DisplayUtils.dpToPx(12f)
            binding.cardView.layoutParams = params
            val layoutParams = binding.ivDisplay.layoutParams
            layoutParams.width = width
            layoutParams.height = height
            binding.ivDisplay.layoutParams = layoutParams
            // The position is read at bind time, because bind takes no position argument.
            val item = items[absoluteAdapterPosition]
            binding.tvName.text = item.name.getName(itemView.context.getString(R.string.language_key))
            Glide.with(binding.ivDisplay)
                .load(item.getImageThumbUrl(item.thumbnail))
                .into(binding.ivDisplay)

            // 使用ViewModel中的选中状态

            val selectedStyleIds = viewModel?.selectedStyleIds?.value ?: hashSetOf()
            val selected: Boolean = selectedStyleIds.contains(item.styleId)
            binding.ivSelected.visibility = if (selected) View.VISIBLE else View.INVISIBLE
            binding.ivWaitIcon.visibility = View.INVISIBLE
            // 设置点击事件
            binding.cardView.setOnClickListener {
                // 通知ViewModel切换选中状态
                viewModel?.toggleStyleSelection(item.styleId)
            }
            binding.flOther.setOnClickListener {
                // Only this area is throttled against rapid taps, while card taps toggle on every
                // click.
                if (ClickUtils.isFastClick()) return@setOnClickListener
                AiProfileDisplayActivity.start(context, item, true)
            }
        }
    }

    /**
     * There is a single view type, and the layout id serves as its value.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.rv_item_ai_photo_style
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return StyleViewHolder(PhotoStyleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class EmptyViewHolder() : RecyclerView.ViewHolder(null!!) {
        fun bind() {
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StyleViewHolder) {
            holder.bind()
        } else if (holder is EmptyViewHolder) {
            holder.bind()
        }
    }
}
