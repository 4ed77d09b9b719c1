/*
 * Feeds a RecyclerView with one card per AiProfileStyle, followed by a single empty footer row.
 * Each card sizes itself to about half the screen width at a 3:4 aspect, shows the localized name
 * and thumbnail, and marks itself from the view model's createdStyleIds and selectedStyleIds sets.
 * The adapter observes createdStyleIds and rebinds every row on each change. Card taps either open
 * AiProfileDisplayActivity or toggle the style's selection in the view model, while the select-all
 * and preview buttons post an event or open a preview.
 */
package com.dranonix.art.generator.view.aiPhoto

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import databinding.AiPhotoStyleItemBinding
import app.ui.binding.EmptyItemBinding
import com.bumptech.glide.Glide
import com.dranonix.art.generator.activity.AiProfileDisplayActivity
import com.dranonix.art.generator.bean.aiPhoto.AiProfileStyle
import com.dranonix.art.generator.helper.UserPrefs
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.vm.AiProfileEditViewModel
import com.dranonix.unidream.ai.drawing.R

@SuppressLint("NotifyDataSetChanged")
class AiPhotoStyleAdapter(
    val context: Context,
    val styles: List<AiProfileStyle>,
    val viewModel: AiProfileEditViewModel?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Observes for the context's lifecycle, so the whole list refreshes whenever the created set
     * changes. With a null view model nothing is observed. lifecycleOwner is a getter with no
     * backing field, so reading it here, before its declaration, is valid.
     */
    init {
        viewModel?.createdStyleIds?.observe(lifecycleOwner, { notifyDataSetChanged() })
    }

    private val lifecycleOwner: LifecycleOwner
        get() = context as LifecycleOwner

    // Position passed to the row currently being bound
    private var bindPosition = 0

    // One extra trailing item for the empty footer view
    override fun getItemCount(): Int = styles.size.plus(1)

    /**
     * Layout ids double as view types, and the last position is always the footer. With 5 styles,
     * itemCount is 6, so position 5 gets the empty layout and positions 0 to 4 get style cards.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount.minus(1)) {
            R.layout.rv_item_empty_view
        } else {
            R.layout.rv_item_ai_photo_style
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StyleViewHolder) {
            // bind() takes its position from bindPosition rather than a parameter, so the field
            // must be set immediately before each bind call.
            bindPosition = position
            holder.bind()
        } else if (holder is EmptyViewHolder) {
            holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the footer layout is inflated as a style card.
        return if (viewType == R.layout.rv_item_empty_view) {
            val binding = EmptyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            EmptyViewHolder(binding.root)
        } else {
            val binding = AiPhotoStyleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            StyleViewHolder(binding)
        }
    }

    inner class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind() {}
    }

    inner class StyleViewHolder(private val binding: AiPhotoStyleItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Only posts 0 to the view model's selectAllEvent; the adapter's own state is unchanged.
         */
        private fun onSelectAllClick(v: View) {
            if (ClickUtils.isFastClick()) {
                return
            }
            viewModel?.selectAllEvent?.setValue(0)
        }


        /**
         * stylesCreatedSet is the selectedStyleIds snapshot taken at bind time, so a style that
         * was in it then ignores taps until the row is rebound. A created style opens the display
         * activity in non-preview mode unless the auto-show preference is on; otherwise the tap
         * toggles its selection.
         */
        private fun onStyleClick(stylesCreatedSet: Collection<String>, photoStyle: AiProfileStyle, v: View) {
            if (ClickUtils.isFastClick()) {
                return
            }
            if (stylesCreatedSet.contains(photoStyle.styleId)) {
                return
            }
            if (null != viewModel && viewModel.isStyleCreated(photoStyle.styleId) && !UserPrefs.isAutoShowAiPhotoStyleDisplay()) {
                AiProfileDisplayActivity.start(context, photoStyle, false)
            } else {
                viewModel?.toggleStyleSelection(photoStyle.styleId)
            }
        }

        private fun onPreviewClick(photoStyle: AiProfileStyle, v: View) {
            if (ClickUtils.isFastClick()) {
                return
            }
            AiProfileDisplayActivity.start(context, photoStyle, true)
        }

        fun bind() {
            // Worked example: if the screen is 1080px wide and dpToPx(48F) returns 144, cardWidth
            // is (1080 - 144) / 2 = 468, cardHeight is 468 / 0.75 = 624, and the row height is 624
            // plus dpToPx(30F).
            val lp = binding.root.layoutParams as RecyclerView.LayoutParams
            val sw = DisplayUtils.getScreenWidth()
            val cardWidth = (sw.minus(DisplayUtils.dpToPx(48F))).div(2)
            lp.width = cardWidth
            val cardHeight = cardWidth.div(3F / 4F).toInt()
            lp.height = cardHeight + DisplayUtils.dpToPx(30F)

            lp.marginStart = DisplayUtils.dpToPx(8F)
            lp.marginEnd = DisplayUtils.dpToPx(8F)
            lp.bottomMargin = DisplayUtils.dpToPx(12F)

            binding.selectButton.layoutParams = lp

            val cardLp = binding.thumbnail.layoutParams
            cardLp.width = cardWidth
            cardLp.height = cardHeight
            binding.thumbnail.layoutParams = cardLp

            // Read into locals at once, so the click lambdas below capture this row's style rather
            // than whatever a later bind sets.
            val position = bindPosition
            val photoStyle = styles[position]
            binding.nameText.text = photoStyle.name.getName(itemView.context.getString(R.string.language_key))

            // A missing view model or an unset LiveData falls back to an empty set, so no check
            // mark is shown.
            val createdStyleIds = viewModel?.createdStyleIds?.value ?: hashSetOf()
            binding.checkedMark.visibility = if (createdStyleIds.contains(photoStyle.styleId)) View.VISIBLE else View.INVISIBLE

            Glide.with(binding.thumbnail).load(photoStyle.getImageThumbUrl(photoStyle.thumbnail)).into(binding.thumbnail)

            val stylesCreatedSet = viewModel?.selectedStyleIds?.value ?: hashSetOf()
            // The select-all button appears only on styles in the selected set.
            binding.selectAllButton.visibility = if (stylesCreatedSet.contains(photoStyle.styleId)) View.VISIBLE else View.INVISIBLE
            // Listeners are reassigned on every bind because a recycled holder would otherwise
            // keep the previous row's style.
            binding.selectAllButton.setOnClickListener { v -> onSelectAllClick(v) }
            binding.selectButton.setOnClickListener { v -> onStyleClick(stylesCreatedSet, photoStyle, v) }
            binding.previewButton.setOnClickListener { v -> onPreviewClick(photoStyle, v) }
        }
    }

}
