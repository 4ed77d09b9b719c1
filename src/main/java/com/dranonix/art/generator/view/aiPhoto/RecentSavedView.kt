/*
 * Builds a horizontal strip of recently saved images from an AiProfileProject, pairing each image
 * with the style album that contains it. Rows read styleIdState from AiProfileViewModel. When it
 * equals "recent_saved", each row shows a selector mirroring whether its srcImage is in paths, and
 * tapping toggles that entry and fires clearEvent. Tapping the header switches the view model into
 * that mode. The observers registered in init rebind the list whenever styleIdState or clearEvent
 * changes. When styleIdState is empty, tapping an image opens the save screen for it.
 */
package com.dranonix.art.generator.view.aiPhoto

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dranonix.art.generator.activity.AiProfileProjectDetailActivity
import com.dranonix.art.generator.activity.ViewModelBaseActivity
import com.dranonix.art.generator.activity.save.AiProfileSaveActivity
import com.dranonix.art.generator.activity.save.ReportStatusView2
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.vm.AiProfileViewModel
import com.dranonix.unidream.ai.drawing.R
import app.ui.binding.AiPhotoProjectDetailItemBinding
import databinding.AiPhotoRecentSavedBinding

/**
 * Horizontal strip of recently saved images. It observes from init, so context must be both a
 * LifecycleOwner and a ViewModelBaseActivity, or construction throws ClassCastException.
 */
class RecentSavedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This is assigned by initViews, which init calls before observeViewModel. An observer can
     * fire during observe on an already started owner, so it needs binding ready.
     */
    private lateinit var binding: AiPhotoRecentSavedBinding
    /**
     * These two lists are declared above init so they exist before the adapter reads them. Index i
     * of imageBeans always pairs with index i of styleAlbums, and the click handler relies on
     * that.
     */
    private val imageBeans: MutableList<AiProfileProject.ImageBean> = ArrayList()
    private val styleAlbums: MutableList<AiProfileProject.StyleAlbum> = ArrayList()

    init {
        initViews()
        observeViewModel()
    }

    private val lifecycleOwner: LifecycleOwner
        get() = context as LifecycleOwner

    // 获取ViewModel
    val aiProfileProjectDetailActivityViewModel: AiProfileViewModel
        get() = (context as ViewModelBaseActivity).getViewModelProviderHolder().get()
            .get(AiProfileViewModel::class.java)

    private fun initViews() {
        binding = AiPhotoRecentSavedBinding.inflate(LayoutInflater.from(context), this, true)

        // 设置标题图标和文本
        binding.ivIcon.setImageResource(R.drawable.title_icon_saved)
        binding.tvTitle.text = context.getString(R.string.activity_ai_profile_detail_saved)

        // 初始化 RecyclerView
        binding.rvList.adapter = object : RecyclerView.Adapter<ImageViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                ImageViewHolder(AiPhotoProjectDetailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            override fun onBindViewHolder(holder: ImageViewHolder, position: Int) = holder.bind()

            override fun getItemCount() = imageBeans.size
        }
        binding.rvList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        // 设置点击事件
        binding.clSaved.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            // Only an AiProfileProjectDetailActivity context reaches the view model here. Any
            // other context makes the safe calls yield null and the tap does nothing.
            if (context is ViewModelBaseActivity) {
                // 设置当前选中的样式ID
                val activity = context as? AiProfileProjectDetailActivity
                val viewModel = activity?.getViewModelProviderHolder()?.get()
                    ?.get(AiProfileViewModel::class.java)
                viewModel?.setSelectedStyleId("recent_saved")
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        val vm = aiProfileProjectDetailActivityViewModel
        // A style id change rebinds all rows, so the delete selectors appear or hide together.
        vm.styleIdState.observe(lifecycleOwner) {
            binding.rvList.adapter?.notifyDataSetChanged()
        }
        vm.clearEvent.observe(lifecycleOwner) {
            // Rebinds only in selection mode, where row taps change paths and then set clearEvent.
            if (vm.styleIdState.value == "recent_saved") {
                binding.rvList.adapter?.notifyDataSetChanged()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refresh() {
        binding.rvList.adapter?.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setImageBeans(aiProfileProject: AiProfileProject) {
        // Both lists are rebuilt in recentSaveIds order, scanning every album's images for each
        // id. A null id matches nothing, and repeated ids or an image found in two albums add
        // repeated rows. For example, ids [b, a] with album X holding a and b give imageBeans [b,
        // a] and styleAlbums [X, X].
        imageBeans.clear()
        styleAlbums.clear()
        for (i in aiProfileProject.recentSaveIds) {
            for (album in aiProfileProject.styleAlbums) {
                album.imageBeans?.forEach { imageBean ->
                    if (i != null && imageBean.id == i) {
                        imageBeans.add(imageBean)
                        styleAlbums.add(album)
                    }
                }
            }
        }
        binding.rvList.adapter?.notifyDataSetChanged()
    }

    inner class ImageViewHolder(private val binding: AiPhotoProjectDetailItemBinding) : RecyclerView.ViewHolder(binding.rootView) {
        fun bind() {
            val params = binding.rootView.layoutParams as ViewGroup.MarginLayoutParams
            params.width = DisplayUtils.dpToPx(150f)
            params.height = DisplayUtils.dpToPx(200f)
            params.bottomMargin = DisplayUtils.dpToPx(10f)
            params.marginEnd = DisplayUtils.dpToPx(10f)
            // Only the first row gets a 15dp leading margin, which indents the start of the strip.
            params.marginStart = DisplayUtils.dpToPx(if (absoluteAdapterPosition == 0) 15f else 0f)

            binding.rootView.layoutParams = params

            binding.ivDeleteSelector.visibility = INVISIBLE
            val bean = imageBeans[absoluteAdapterPosition]

            binding.rlWaitingArea.visibility = INVISIBLE
            binding.ivDisplay.visibility = VISIBLE
            val displayImagePath = bean.displayImagePath
            Glide.with(binding.ivDisplay).load(displayImagePath).into(binding.ivDisplay)
            // Holders are recycled, so the report view left from a previous bean is removed before
            // a new one may be added.
            binding.flOther.removeAllViews()
            if (bean.isReportSuccess) {
                addReportView(bean)
            }

            val vm = aiProfileProjectDetailActivityViewModel
            val styleId = vm.styleIdState.value

            if (styleId != "recent_saved") {
                binding.ivDeleteSelector.visibility = INVISIBLE
            } else {
                binding.ivDeleteSelector.visibility = VISIBLE
            }

            // This requires paths to already hold a list; a null value throws here.
            binding.ivDeleteSelector.isSelected = vm.paths.value!!.contains(bean.srcImage)

            binding.rootView.setOnClickListener {
                if (ClickUtils.isFastClick()) return@setOnClickListener

                val viewModel = aiProfileProjectDetailActivityViewModel
                // There are three outcomes. An empty or null id opens the save screen.
                // "recent_saved" toggles this image's selection. Any other non-empty id ignores
                // the tap.
                if (!TextUtils.isEmpty(viewModel.styleIdState.value)) {
                    if (viewModel.styleIdState.value == "recent_saved") {
                        // The cast requires the stored list to be a MutableList. A failed remove
                        // means the path was absent, so it is added. For example, [p1] becomes []
                        // after tapping p1, and becomes [p1] again after a second tap.
                        val strs = viewModel.paths.value as MutableList<String>
                        if (!strs.remove(imageBeans[absoluteAdapterPosition].srcImage)) {
                            strs.add(imageBeans[absoluteAdapterPosition].srcImage)
                        }
                        // Setting clearEvent makes the observer rebind, so every selector reflects
                        // the updated paths.
                        viewModel.clearEvent.setValue(true)
                    }
                    return@setOnClickListener
                }

                AiProfileSaveActivity.start(
                    context,
                    styleAlbums[absoluteAdapterPosition],
                    imageBeans[absoluteAdapterPosition],
                    false
                )
            }
        }

        private fun addReportView(bean: AiProfileProject.ImageBean) {
            // 创建一个与flOther相同大小的ReportStatusView2
            val reportView = ReportStatusView2(context, bean.reportState)
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            binding.flOther.addView(reportView, params)
        }
    }
}
