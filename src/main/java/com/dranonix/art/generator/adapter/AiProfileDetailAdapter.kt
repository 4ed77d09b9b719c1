/*
 * Shows one AI profile project as a mixed RecyclerView list of an ID header, style or
 * saved-section titles, image grid cells and blank spacers. updateData replaces the rows and the
 * project together, and each holder reads its row from the shared items list at bind time. The
 * activity's AiProfileViewModel is the shared state: styleIdState holds the style being selected
 * ("recent_saved" for the saved section), and paths holds the chosen source images. Title taps set
 * styleIdState, and image taps toggle paths and fire clearEvent. Every ItemViewHolder observes
 * both LiveData streams and rebinds itself when a change concerns its row.
 */
package com.dranonix.art.generator.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dranonix.art.generator.activity.DreamRecreateActivity
import com.dranonix.art.generator.activity.ViewModelBaseActivity
import com.dranonix.art.generator.activity.enterActivityHelper.EnterAiDreamHelper
import com.dranonix.art.generator.activity.save.AiProfileSaveActivity
import com.dranonix.art.generator.activity.save.ReportStatusView2
import com.dranonix.art.generator.bean.AiProfileProjectDetailBean
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.vm.AiProfileViewModel
import com.dranonix.unidream.ai.drawing.R
import app.ui.binding.AiPhotoProjectDetailItemBinding
import app.ui.binding.EmptyItemBinding
import app.ui.binding.PhotoProjectDetailBinding
import app.ui.binding.TitleItemBinding

class AiProfileDetailAdapter(
    val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows in display order; holders index into this list with their adapter position, so it must
     * only change through updateData.
     */
    val items = mutableListOf<AiProfileProjectDetailBean>()
    /**
     * The project shown by the last updateData call; title and ID rows read its style albums to
     * decide whether actions are enabled.
     */
    var project: AiProfileProject? = null
        private set

    /**
     * Uses layout resource ids as view types, and onCreateViewHolder switches on the same ids.
     * TYPE_TITLE and TYPE_SAVED_TITLE share one layout, so TitleViewHolder tells them apart by the
     * row's type. Any unknown type falls back to the empty spacer.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].type) {
            AiProfileProjectDetailBean.TYPE_ITEM -> R.layout.layout_ai_photo_project_detail_item
            AiProfileProjectDetailBean.TYPE_TITLE -> R.layout.layout_ai_photo_project_detail_style_title
            AiProfileProjectDetailBean.TYPE_ID -> R.layout.layout_ai_photo_project_detail_id
            AiProfileProjectDetailBean.TYPE_SAVED_TITLE -> R.layout.layout_ai_photo_project_detail_style_title
            else -> R.layout.rv_item_empty_view
        }
    }

    fun getViewModel(): AiProfileViewModel {
        // Requires the context to be a ViewModelBaseActivity; otherwise the cast throws.
        return (context as ViewModelBaseActivity).getViewModelProviderHolder().get()
            .get(AiProfileViewModel::class.java)
    }

    /**
     * Requires the context to implement LifecycleOwner; item observers are tied to that lifecycle
     * rather than to the holder.
     */
    private fun asLifecycleOwner(): LifecycleOwner {
        return context as LifecycleOwner
    }

    /**
     * True for every row except image cells, including the ID header, titles and spacers.
     */
    fun isNonItemViewType(position: Int): Boolean {
        return getItemViewType(position) != R.layout.layout_ai_photo_project_detail_item
    }

    /**
     * Replaces the rows and the project together and redraws everything, because holders compare
     * the new project state across all rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(list: List<AiProfileProjectDetailBean>, aiProfileProject: AiProfileProject) {
        items.clear()
        items.addAll(list)
        project = aiProfileProject
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is IdViewHolder -> holder.bind()
            is TitleViewHolder -> holder.bind()
            is ItemViewHolder -> holder.bind()
            is EmptyViewHolder -> holder.applySpacerHeight()
            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.layout_ai_photo_project_detail_id -> {
                val binding = PhotoProjectDetailBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                IdViewHolder(binding)
            }

            R.layout.layout_ai_photo_project_detail_style_title -> {
                val binding = TitleItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                TitleViewHolder(binding)
            }

            R.layout.layout_ai_photo_project_detail_item -> {
                val binding = AiPhotoProjectDetailItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                ItemViewHolder(binding)
            }

            else -> {
                val binding = EmptyItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                EmptyViewHolder(binding)
            }
        }
    }

    /**
     * Fills any row type without its own holder with a blank row.
     */
    inner class EmptyViewHolder(
        private val binding: EmptyItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Sets a fixed height of 140dp, converted to pixels, on every bind.
         */
        fun applySpacerHeight() {
            val layoutParams = binding.root.layoutParams
            layoutParams.height = DisplayUtils.dpToPx(140f)
            binding.root.layoutParams = layoutParams
        }
    }

    /**
     * Draws either the saved-section header or a style-group header, and turns taps on its action
     * into a selection mode in the view model.
     */
    inner class TitleViewHolder(
        private val binding: TitleItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            val bean = items[absoluteAdapterPosition]
            if (bean.type == AiProfileProjectDetailBean.TYPE_SAVED_TITLE) {
                binding.title.text = context.getString(R.string.activity_ai_profile_detail_saved)
                binding.icon.setImageResource(R.drawable.title_icon_saved)
                binding.action.visibility = View.VISIBLE
                binding.action.setOnClickListener {
                    onRecentClick(it)
                }
            } else {
                // 风格分组
                binding.title.text = bean.styleAlbum.aiProfileStyle.name.getName(binding.root.context.getString(R.string.multi_language_key))
                binding.icon.setImageResource(R.drawable.title_icon_star)
                // The action appears only when every style album in the project has taskState 0. A
                // null project gives false, and an empty album list gives true from all().
                // INVISIBLE keeps the header's layout space.
                val enabled = project?.styleAlbums?.all {
                    it.taskState == 0
                } ?: false
                
                binding.action.visibility = if (enabled) View.VISIBLE else View.INVISIBLE
                binding.action.setOnClickListener {
                    onStyleClick(it, bean)
                }
            }
        }
        private fun onStyleClick(view: View, bean: AiProfileProjectDetailBean) {
            if (ClickUtils.isFastClick()) {
                return
            }
            // Setting the style id puts the list into selection mode for that style; item holders
            // observing styleIdState rebind so matching cells show their selector.
            getViewModel().setSelectedStyleId(bean.styleAlbum.aiProfileStyle.styleId)
        }
        private fun onRecentClick(view: View) {
            if (ClickUtils.isFastClick()) {
                return
            }
            // Uses the same sentinel that ItemViewHolder checks to select rows flagged as saved
            // items.
            getViewModel().setSelectedStyleId("recent_saved")
        }
    }

    /**
     * Shows the project's image, and both change-image controls post finishEvent to the view
     * model.
     */
    inner class IdViewHolder(
        private val binding: PhotoProjectDetailBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            val bean = items[absoluteAdapterPosition]
            Glide.with(binding.imageView).load(bean.imageId)
                .into(binding.imageView)
            binding.changeImageIcon.setOnClickListener {
                onLeftClick(this@AiProfileDetailAdapter, it)
            }
            binding.changeImageText.setOnClickListener {
                onRightClick(this@AiProfileDetailAdapter, it)
            }
            // When project is null, the text color from the last bind stays; otherwise it turns
            // the lighter color only when every album has taskState 0.
            project?.let {

                val enabled = it.styleAlbums.all { it.taskState == 0 }
                if (enabled) {
                    binding.changeImageText.setTextColor(Color.parseColor("#D1F1EB"))
                } else {
                    binding.changeImageText.setTextColor(Color.parseColor("#C3C3C6"))
                }
            }

        }
        private fun onLeftClick(adapter: AiProfileDetailAdapter, view: View) {
            if (ClickUtils.isFastClick()) {
                return
            }
            adapter.getViewModel().finishEvent.setValue(true)
        }
        private fun onRightClick(adapter: AiProfileDetailAdapter, view: View) {
            if (ClickUtils.isFastClick()) {
                return
            }
            adapter.getViewModel().finishEvent.setValue(true)
        }

    }

    /**
     * One grid cell for a generated image: it lays out half the screen width, shows the state of
     * its style album, and acts as a selection toggle or a navigation entry depending on whether a
     * style is selected.
     */
    inner class ItemViewHolder(
        private val binding: AiPhotoProjectDetailItemBinding
    ) : RecyclerView.ViewHolder(binding.rootView) {

        /**
         * Each created holder adds two observers that live for the activity's lifecycle, so
         * recycled holders keep reacting and rebind to whatever row they currently hold.
         */
        init {
            observeState()
        }

        // Rebinds this item when the selection changes or the selected style matches it
        private fun observeState() {
            val vm = getViewModel()
            vm.clearEvent.observe(asLifecycleOwner(), Observer {
                // clearEvent fires after a selection toggle; only cells in the active style, or
                // saved cells in "recent_saved" mode, redraw their selected state.
                if (vm.styleIdState.value == this.bean?.styleAlbum?.aiProfileStyle?.styleId) {
                    bind()
                } else if (vm.styleIdState.value == "recent_saved") {
                    if (this.bean?.saveItem == true) {
                        bind()
                    }
                }
            })

            vm.styleIdState.observe(asLifecycleOwner(), Observer {
                // Rebinding while selectable lets cells that were selectable under the previous
                // style clear their selector once the style changes.
                if (selectable) {
                    bind()
                } else if (it == this.bean?.styleAlbum?.aiProfileStyle?.styleId) {
                    bind()
                } else if (it == "recent_saved") {
                    if (this.bean?.saveItem == true) {
                        bind()
                    }
                }
            })
        }

        /**
         * The row from the latest bind, kept for the observers and addReportView, which run
         * outside onBindViewHolder.
         */
        private var bean: AiProfileProjectDetailBean? = null
        // Whether the last bind made this row selectable, so a selection change can reset it.
        private var selectable = false
        /**
         * Called by onBindViewHolder and by the observers, so the position check skips holders
         * that currently have no valid position.
         */
        fun bind() {
            if (absoluteAdapterPosition < 0 || absoluteAdapterPosition >= items.size) {
                return
            }
            val bean = items[absoluteAdapterPosition].also {
                this.bean = it
            }
            // Clears the report overlay from any earlier bind before it might be added again.
            binding.flOther.removeAllViews()
            val layoutParams = binding.rootView.layoutParams
            val marginParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Two columns share the screen width minus 40dp. For example, with a 1080px screen
                // and 40dp = 120px, the width is (1080 - 120) / 2 = 480 and the height is 480 /
                // 0.75 = 640. The margins of 15dp and 5dp per side add up to 40dp across a row.
                width = (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(40f)) / 2
                height = (width / 0.75f).toInt()
                bottomMargin = DisplayUtils.dpToPx(10f)
                marginEnd = if (bean.onLeft) DisplayUtils.dpToPx(5f) else DisplayUtils.dpToPx(15f)
                marginStart = if (bean.onLeft) DisplayUtils.dpToPx(15f) else DisplayUtils.dpToPx(5f)
            }
            binding.rootView.layoutParams = marginParams
            binding.ivDeleteSelector.visibility = View.INVISIBLE
            // A cell is selectable when the selected style is its own and it is not a saved item,
            // or when it is a saved item and "recent_saved" is selected.
            var canSelect = false
            if (getViewModel().styleIdState.value == bean.styleAlbum.aiProfileStyle?.styleId) {
                if (!bean.saveItem) {
                    canSelect = true
                }
            }
            if (bean.saveItem && getViewModel().styleIdState.value == "recent_saved") {
                canSelect = true
            }
            selectable = canSelect
            // taskState 0 shows the image and its selector, 3 shows the illegal tag, and every
            // other value shows the waiting area.
            when(bean.styleAlbum.taskState) {
                0 -> {
                    binding.rlWaitingArea.visibility = View.INVISIBLE
                    binding.ivDisplay.visibility = View.VISIBLE
                    binding.ivIllegalTag.visibility = View.INVISIBLE
                    binding.ivDeleteSelector.visibility = if (canSelect) View.VISIBLE else View.INVISIBLE
                    // paths.value must be non-null here; the selector is checked when this image's
                    // source path is in the chosen list.
                    binding.ivDeleteSelector.isSelected = getViewModel().paths.value!!.contains(bean.imageBean.srcImage)
                    val displayImagePath = bean.imageBean.getDisplayImagePath()
                    Glide.with(binding.ivDisplay).load(displayImagePath).into(binding.ivDisplay)
                    if (bean.imageBean.isReportSuccess()) {
                        addReportView()
                    }
                }
                3 -> {
                    binding.rlWaitingArea.visibility = View.INVISIBLE
                    binding.ivDisplay.visibility = View.INVISIBLE
                    binding.ivIllegalTag.visibility = View.VISIBLE
                }
                else -> {
                    binding.rlWaitingArea.visibility = View.VISIBLE
                    binding.ivDisplay.visibility = View.INVISIBLE
                    binding.ivIllegalTag.visibility = View.INVISIBLE
                }
            }

            binding.rootView.setOnClickListener {
                onItemClick(this@AiProfileDetailAdapter, it, canSelect, bean)
            }
        }
        private fun addReportView() {
            bean?.let {
                val reportView = ReportStatusView2(context, it.imageBean.reportState)
                val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                binding.flOther.addView(reportView, layoutParams)
            }
        }
        /**
         * The canSelect and bean values are captured from the bind that set this listener.
         */
        private fun onItemClick(adapter: AiProfileDetailAdapter, view: View, canSelect: Boolean, bean: AiProfileProjectDetailBean) {

            if (ClickUtils.isFastClick()) {
                return
            }
            // A non-empty style id means selection mode. In that mode, taps on cells that cannot
            // be selected do nothing.
            if (TextUtils.isEmpty(getViewModel().styleIdState.value).not()) {
                if (canSelect) {
                    val list = getViewModel().paths.value!!
                    // remove() returns false when the path was absent, so one tap toggles the path
                    // in or out. The clearEvent that follows makes the matching cells rebind.
                    if (list.remove(bean.imageBean.srcImage).not()) {
                        list.add(bean.imageBean.srcImage)
                    }
                    getViewModel().clearEvent.setValue(true)
                }
            } else {
                // Outside selection mode, taps route by state. Any taskState other than 0, 1, 2, 3
                // or 5 does nothing.
                when (bean.styleAlbum.taskState) {
                    0 -> {
                        AiProfileSaveActivity.start(context, bean.styleAlbum, bean.imageBean, false)
                    }

                    1, 2, 5 -> {
                        // A projectId of 0 is filled in from the image's project before the album
                        // is handed to EnterAiDreamHelper.
                        if (bean.styleAlbum.projectId == 0L) {
                            bean.styleAlbum.projectId = bean.imageBean.projectId
                        }
                        EnterAiDreamHelper(context).setStyleAlbum(bean.styleAlbum).startEntry()
                    }
                    3 -> {
                        DreamRecreateActivity.startFromProfileError(context, bean.styleAlbum)
                    }
                }
            }
        }

    }
}
