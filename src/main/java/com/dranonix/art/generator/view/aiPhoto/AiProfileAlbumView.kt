/*
 * Shows one style album as a horizontal strip of image cells, whose look and tap behaviour depend
 * on the album's taskState. setImageBeans stores the album and copies its display images into
 * imageBeans, refresh reloads from the stored album, and the adapter binds cells from both.
 * Selection state lives in the AiProfileViewModel of a hosting AiProfileProjectDetailActivity: a
 * non-empty styleIdState turns taps into toggling entries of the shared paths collection, and the
 * two observers redraw the affected albums. With any other host the view model is null, so the
 * observers are never registered and taps only navigate.
 */
package com.dranonix.art.generator.view.aiPhoto

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dranonix.art.generator.activity.AiProfileProjectDetailActivity
import com.dranonix.art.generator.activity.DreamRecreateActivity
import com.dranonix.art.generator.activity.ViewModelBaseActivity
import com.dranonix.art.generator.activity.enterActivityHelper.EnterAiDreamHelper
import com.dranonix.art.generator.activity.save.AiProfileSaveActivity
import com.dranonix.art.generator.activity.save.ReportStatusView2
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.vm.AiProfileViewModel
import com.dranonix.unidream.ai.drawing.R
import app.ui.binding.AiPhotoProjectDetailItemBinding
import databinding.AiProfileAlbumBinding

class AiProfileAlbumView : ConstraintLayout {

    ///region defs/init and setupView
    private lateinit var binding: AiProfileAlbumBinding

    /**
     * Mirror of album.getDisplayImageBeans(), refilled on every setImageBeans or refresh; it is
     * indexed by adapter position only when taskState is 0.
     */
    private val imageBeans = mutableListOf<AiProfileProject.ImageBean>()

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        // setupViews must run first, because LiveData can deliver its current value during
        // observe, and the observers then touch binding.
        setupViews()
        observeViewModel()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context, attributeSet, 0
    )

    constructor(context: Context) : this(context, null)

    private fun setupViews() {
        // attachToRoot is true, so the inflated layout becomes this view's children.
        binding = AiProfileAlbumBinding.inflate(LayoutInflater.from(context), this, true)
        binding.recyclerView.adapter = getImageAdapter()
        binding.recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Hidden until bindActionButton sees an album whose taskState is 0.
        binding.actionView.visibility = View.INVISIBLE
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        val viewModel = getViewModel()
        // getLifecycleOwner() is only evaluated when viewModel is non-null, so the cast runs only
        // under an AiProfileProjectDetailActivity; only the album whose style is currently
        // selected redraws.
        viewModel?.clearEvent?.observe(getLifecycleOwner()) {
            val vmSelectedStyleId = viewModel?.styleIdState?.value
            val thisSelectedProjectId = styleAlbum?.aiProfileStyle?.getStyleId()
            if (vmSelectedStyleId == thisSelectedProjectId) {
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
        }
        // A style change redraws the newly and the previously selected album, so selectors
        // appear in one and disappear from the other.
        var lastStyleId: String? = null
        viewModel?.styleIdState?.observe(getLifecycleOwner()) {
            val vmSelectedStyleId = it
            val thisSelectedProjectId = styleAlbum?.aiProfileStyle?.getStyleId()
            if (vmSelectedStyleId == thisSelectedProjectId || lastStyleId == thisSelectedProjectId) {
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
            // Updated after the comparison, so the next emission can still match the album that
            // was selected before it, for example going from "a" to "b" redraws both album a and
            // album b.
            lastStyleId = vmSelectedStyleId
        }
    }

    ///endregion

    /////region data setter and view refresh
    @SuppressLint("NotifyDataSetChanged")
    fun setImageBeans(album: AiProfileProject.StyleAlbum) {
        // Clearing first keeps the list an exact copy of the new album, with no leftovers from the
        // previous one.
        imageBeans.clear()
        imageBeans.addAll(album.getDisplayImageBeans())
        binding.recyclerView.adapter?.notifyDataSetChanged()
        styleAlbum = album
        binding.titleView.text =
            styleAlbum?.aiProfileStyle?.getName()?.getName(context.getString(R.string.language_key))
        bindActionButton()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refresh() {
        // Before setImageBeans has stored an album this leaves the list alone, while
        // bindActionButton still hides the action view because a null taskState is not 0.
        styleAlbum?.let {
            imageBeans.clear()
            imageBeans.addAll(it.getDisplayImageBeans())
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
        bindActionButton()
    }

    /**
     * Null until setImageBeans; getItemCount, bind and the click handlers all read it.
     */
    private var styleAlbum: AiProfileProject.StyleAlbum? = null

    /////endregion

    ///region action and render button
    private fun bindActionButton() {
        binding.actionView.visibility =
            if (styleAlbum?.taskState == 0) View.VISIBLE else View.INVISIBLE
        binding.actionView.setOnClickListener {
            // Ignores rapid repeat taps.
            if (ClickUtils.isFastClick()) return@setOnClickListener
            if (context is ViewModelBaseActivity) {
                (context as? AiProfileProjectDetailActivity)
                    ?.viewModelProvider()?.get()?.get(AiProfileViewModel::class.java)?.let {
                        // Puts this album's style into selection mode for the whole screen; a
                        // missing style id becomes "", which onItemClick treats as no selection.
                        it.setSelectedStyleId(styleAlbum?.aiProfileStyle?.getStyleId() ?: "")
                    }
            }
        }
    }

    ///endregion


    ////region RecyclerViewAdapter
    private fun getImageAdapter(): RecyclerView.Adapter<ItemViewHolder> {
        return object : RecyclerView.Adapter<ItemViewHolder>() {
            override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
                holder.bind()
            }

            override fun onCreateViewHolder(
                parent: ViewGroup, viewType: Int
            ): ItemViewHolder {
                return ItemViewHolder(
                    AiPhotoProjectDetailItemBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }

            /**
             * Non-finished albums show a fixed 12 placeholder cells, and bind never reads
             * imageBeans for them, so an empty list cannot cause an index error there.
             */
            override fun getItemCount() =
                if (styleAlbum?.taskState == 0) imageBeans.size else 12
        }
    }

    inner class ItemViewHolder(private val binding: AiPhotoProjectDetailItemBinding) :
        RecyclerView.ViewHolder(binding.rootView) {
        fun bind() {
            // Holders are recycled, so a report badge added for an earlier image would otherwise
            // stay on this cell.
            binding.flOther.removeAllViews()
            binding.rootView.layoutParams = (binding.rootView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = DisplayUtils.dp2px(150f)
                height = DisplayUtils.dp2px(200f)
                bottomMargin = DisplayUtils.dp2px(10f)
                marginEnd = DisplayUtils.dp2px(10f)
                // Only the first cell gets a 15dp leading margin; for example position 0 gets
                // dp2px(15f), every later position gets 0.
                marginStart = DisplayUtils.dp2px(if (absoluteAdapterPosition == 0) 15f else 0f)
            }

            binding.ivDeleteSelector.visibility = View.INVISIBLE

            // State 3 shows the wait icon, state 0 shows the real image, and every other state,
            // null included, shows the illegal tag.
            when (styleAlbum?.taskState) {
                3 -> {
                    binding.ivDeleteSelector.visibility = View.INVISIBLE
                    binding.ivIllegalTag.visibility = View.INVISIBLE
                    binding.ivDisplay.visibility = View.INVISIBLE
                    binding.ivWaitIcon.visibility = View.VISIBLE
                }

                0 -> {
                    val bean = imageBeans[absoluteAdapterPosition]
                    binding.ivIllegalTag.visibility = View.INVISIBLE
                    binding.ivDisplay.visibility = View.VISIBLE
                    binding.ivWaitIcon.visibility = View.INVISIBLE
                    // Selectors appear only in the album whose style is the one selected in the
                    // view model.
                    binding.ivDeleteSelector.visibility =
                        if (getViewModel()?.styleIdState?.value ==
                            styleAlbum?.aiProfileStyle?.getStyleId()
                        ) View.VISIBLE else View.INVISIBLE
                    // A cell counts as selected when its srcImage is in the shared paths; null
                    // paths mean not selected.
                    binding.ivDeleteSelector.isSelected =
                        getViewModel()?.paths?.value?.contains(bean.srcImage) ?: false

                    bean.getDisplayImagePath().let {
                        // Shows getDisplayImagePath(), while selection and toggling use srcImage.
                        Glide.with(binding.ivDisplay)
                            .load(it)
                            .into(binding.ivDisplay)
                    }

                    //检测举报
                    if (bean.isReportSuccess()) {
                        showReportBadge(bean)
                    }
                }

                else -> {
                    binding.ivDeleteSelector.visibility = View.INVISIBLE
                    binding.ivIllegalTag.visibility = View.VISIBLE
                    binding.ivDisplay.visibility = View.INVISIBLE
                    binding.ivWaitIcon.visibility = View.INVISIBLE
                }
            }


            // Set on every bind so the handler reads the holder's current position.
            binding.rootView.setOnClickListener { onItemClick(it) }
        }

        private fun onItemClick(view: View) {
            if (ClickUtils.isFastClick()) {
                return
            }
            // A non-empty selected style means the screen is in selection mode; otherwise a tap
            // navigates.
            if (!TextUtils.isEmpty(getViewModel()?.styleIdState?.value)) {
                if (getViewModel()?.styleIdState?.value
                    == styleAlbum?.aiProfileStyle?.getStyleId()
                ) {
                    // remove returns false when the path is absent, and only then it is added, so
                    // each tap toggles the path: first tap adds, second removes.
                    getViewModel()?.paths?.value?.let {
                        imageBeans[absoluteAdapterPosition].let { bean ->
                            if (!it.remove(bean.srcImage)) {
                                it.add(bean.srcImage)
                            }
                            // Fires the clearEvent observer, which redraws the album whose style
                            // is selected so the selector states update.
                            getViewModel()?.clearEvent?.value = true
                        }
                    }
                }
            } else {
                styleAlbum?.let {
                    when (it.taskState) {
                        3 -> {
                            // Returning skips the other branches; state 3 opens the recreate flow
                            // for the whole album.
                            DreamRecreateActivity.startFromProfileError(context, it)
                            return
                        }

                        // States 1, 2 and 5 enter the dream flow; any other non-zero state does
                        // nothing on tap.
                        1, 2, 5 -> {
                            // Fall back to the first image's project when the album has none yet
                            if (it.projectId == 0L && imageBeans.isNotEmpty()) {
                                it.projectId = imageBeans[0].projectId
                            }
                            EnterAiDreamHelper(context).setStyleAlbum(it).startEntry()
                        }

                        0 -> {
                            // Opens the save screen for the tapped image together with its album.
                            val bean = imageBeans[absoluteAdapterPosition]
                            AiProfileSaveActivity.start(context, it, bean, false)
                        }
                    }
                }
            }
        }

        private fun showReportBadge(bean: AiProfileProject.ImageBean) {
            // The badge is built from the bean's reportState and fills the cell's overlay frame.
            val report = ReportStatusView2(context, bean.reportState)
            binding.flOther.addView(
                report, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    ////endregion

    private fun getLifecycleOwner(): LifecycleOwner {
        // Throws ClassCastException if the view is hosted in a context that is not a
        // LifecycleOwner.
        return context as LifecycleOwner
    }

    private fun getViewModel(): AiProfileViewModel? {
        // Returns null for any host other than AiProfileProjectDetailActivity, which leaves
        // selection mode and both observers inactive.
        return (context as? AiProfileProjectDetailActivity)?.viewModelProvider()?.get()
            ?.get(AiProfileViewModel::class.java)
    }
}
