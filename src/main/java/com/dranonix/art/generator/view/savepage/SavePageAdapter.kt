/*
 * Shows creative templates in a horizontal list and runs each click through a chain of gates
 * before a template is applied. handleTemplateClick records the selected id, then stops at the
 * first unmet need: the tertiary model for cutout templates, extra photos, a preset file download,
 * or a cutout of the draft. When no gate stops it, selectTemplate reports the choice and clears
 * the selected id. Observers in the adapter's init watch for cutouts, downloads, model updates and
 * auto-apply events, and re-run the click for the still-selected id. The view holders listen to
 * shared LiveData to refresh their badges.
 */
package com.dranonix.art.generator.view.savepage

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dranonix.art.generator.activity.BaseDialogActivity
import com.dranonix.art.generator.activity.ViewModelBaseActivity
import com.dranonix.art.generator.activity.enterActivityHelper.MediaSelectLauncher
import com.dranonix.art.generator.bean.creativeTemplate.CreativeTemplateGroup
import com.dranonix.art.generator.dialog.CreativeDownloadDetectModelDialog
import com.dranonix.art.generator.helper.CreativeTemplateHelper
import com.dranonix.art.generator.manager.CreativeTemplateConfigManager
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.utils.ToastUtils
import com.dranonix.art.generator.utils.download.DownloadStatus
import com.dranonix.art.generator.vm.AILabViewModelHolder
import com.dranonix.art.generator.vm.CreativeTemplateVm
import com.dranonix.art.generator.vm.SavePageViewModel
import com.dranonix.art.generator.vm.ShareDetectModelViewModel
import com.dranonix.unidream.ai.drawing.R

import app.ui.binding.ItemCreativeTemplateBinding

/**
 * The context must be a LifecycleOwner, because init registers observers on it through
 * lifecycleOwner; any other context fails the cast at construction.
 */
class SavePageAdapter(val context: Context) :
    RecyclerView.Adapter<SavePageAdapter.TemplateViewHolder>() {

    /**
     * This is the backing list for the rows. findTemplateById and the base-template lookup in
     * isProLocked search only this list.
     */
    val templates: MutableList<CreativeTemplateGroup.CreativeTemplate> = mutableListOf()

    /**
     * The setter is private, so the listener is set only through setTemplateSelectListener.
     */
    var listener: TemplateSelectionListener? = null
        private set

    /**
     * Each observer resumes an interrupted click once its async work finishes. It uses
     * selectedTemplateId, which selectTemplate clears after a template is applied, so finished
     * work does not apply a template twice.
     */
    init {
        CreativeTemplateVm.getInstance().cutoutResultEvent.observe(lifecycleOwner) {
            onCutoutStateChanged(it)
        }

        CreativeTemplateVm.getInstance().templateDownloadEvent.observe(lifecycleOwner) {
            onDownloadStateChanged(it)
        }

        // An auto-apply event re-runs the click for the selected id. Nothing happens if that id is
        // empty or not in templates.
        viewModel?.autoApplyEvent?.observe(lifecycleOwner) {
            val selectId = viewModel?.selectedTemplateId?.value.orEmpty()
            findTemplateById(selectId)?.let { handleTemplateClick(it) }
        }

        //三级模型下载完成
        ShareDetectModelViewModel.instance.getUpdateLiveData().observe(lifecycleOwner) {
            // This acts only while a pending id exists and the tertiary models report ready. That
            // is the case where handleModelDownload started the model download itself rather than
            // asking the user.
            if (viewModel?.pendingTemplateId?.value
                    .isNullOrEmpty()
                    .not() && CreativeTemplateHelper.getInstance().isTertiaryReady
            ) {
                val selectId = viewModel?.selectedTemplateId?.value.orEmpty()
                if (selectId.isEmpty()) {
                    return@observe
                }

                findTemplateById(selectId)?.let { handleTemplateClick(it) }
            }
        }
    }

    val lifecycleOwner: LifecycleOwner
        get() = context as LifecycleOwner

    /**
     * Returns the first template with a matching id, or null when none matches.
     */
    private fun findTemplateById(id: String): CreativeTemplateGroup.CreativeTemplate? {
        return templates.firstOrNull {
            it.templateId == id
        }
    }

    /**
     * This is resolved on every access, so it is null whenever the context is not a
     * ViewModelBaseActivity. Every use of it is null-safe, and those steps then do nothing.
     */
    private val viewModel: SavePageViewModel?
        get() = (context as? ViewModelBaseActivity)?.getViewModelProviderHolder()?.get()
            ?.get(SavePageViewModel::class.java)

    /**
     * Replaces the whole list and redraws every row. isProLocked for custom templates depends on
     * the base templates being in this same list.
     */
    fun setTemplates(data: List<CreativeTemplateGroup.CreativeTemplate>) {
        templates.clear()
        templates.addAll(data)
        notifyDataSetChanged()
    }

    fun restoreSelection(prevState: Boolean) {
        if (prevState) {
            val selectId = viewModel?.selectedTemplateId?.value.orEmpty()
            // The lookup goes to the config manager rather than templates, so a selection can be
            // restored before setTemplates has filled the list.
            var template: CreativeTemplateGroup.CreativeTemplate? =
                CreativeTemplateConfigManager.getInstance().getTemplateById(selectId)
            template?.let { handleTemplateClick(it) }
        }
    }

    fun setTemplateSelectListener(listener: TemplateSelectionListener) {
        this.listener = listener
    }

    inner class TemplateViewHolder(private val binding: ItemCreativeTemplateBinding) :
        RecyclerView.ViewHolder(binding.rootView) {

        private var template: CreativeTemplateGroup.CreativeTemplate? = null

        /**
         * Each holder adds its own observers for the owner's lifetime. Every callback refreshes
         * whatever template the holder is bound to when the event fires, so a rebound holder shows
         * the new row's state.
         */
        init {
            if (this@SavePageAdapter.context is ViewModelBaseActivity) {

                AILabViewModelHolder.getInstance().proState.observe(lifecycleOwner) {
                    template?.let { updateProBadge(it) }
                }

                CreativeTemplateVm.getInstance().cutoutResultEvent.observe(lifecycleOwner) {
                    updateDownloadState()
                }

                viewModel?.downloadChangedEvent?.observe(lifecycleOwner) {
                    updateDownloadState()
                }

                viewModel?.appliedTemplateId?.observe(lifecycleOwner) {
                    template?.let { updateSelectionBadge(it) }
                }
            }
        }

        /**
         * The check mark shows only on the row whose id equals appliedTemplateId.
         */
        private fun updateSelectionBadge(item: CreativeTemplateGroup.CreativeTemplate) {
            binding.viewSelected.visibility = View.GONE
            if (item.templateId == viewModel?.appliedTemplateId?.value) {
                binding.viewSelected.visibility = View.VISIBLE
            }
        }

        /**
         * Both icons are reset first, so a recycled row never keeps the previous template's icon
         * or animation.
         */
        private fun updateDownloadState() {
            this.binding.ivDownloadIcon.visibility = View.INVISIBLE

            binding.ivDownloadingIcon.clearAnimation()
            binding.ivDownloadingIcon.visibility = View.INVISIBLE

            template?.apply {
                if (TextUtils.isEmpty(presetResId)) { //非预设的，不显示状态图标
                    return
                }

                val isDownloaded = viewModel?.isPresetDownloaded(templateId) ?: false
                // The download icon shows only when the preset is neither downloaded nor
                // downloading and the helper does not report it ready. When either view-model flag
                // is true, the spinner shows instead.
                if (isDownloaded.not() && (viewModel?.isPresetDownloading(templateId) ?: false).not()) {
                    if (!CreativeTemplateHelper.getInstance().isTemplateReady(templateId)) {
                        binding.ivDownloadIcon.visibility = View.VISIBLE
                    }
                } else {
                    binding.ivDownloadingIcon.visibility = View.VISIBLE
                    //播放加载动画
                    val anim = AnimationUtils.loadAnimation(context, R.anim.loading)
                    anim.interpolator = LinearInterpolator() //不停顿
                    binding.ivDownloadingIcon.startAnimation(anim) //开始动画
                }
            }
        }

        private fun updateProBadge(item: CreativeTemplateGroup.CreativeTemplate) {
            binding.ivVipIcon.visibility =
                if (isProLocked(item)) View.VISIBLE else View.INVISIBLE
        }

        fun bindTemplate(item: CreativeTemplateGroup.CreativeTemplate) {
            template = item

            // Every row gets a 10dp end margin. Only the first row gets a 15dp start margin, which
            // offsets the list's leading edge.
            val rootViewParams = binding.rootView.layoutParams as ViewGroup.MarginLayoutParams
            rootViewParams.marginEnd = DisplayUtils.dpToPx(10F)
            if (absoluteAdapterPosition == 0) {
                rootViewParams.marginStart = DisplayUtils.dpToPx(15F)
            } else {
                rootViewParams.marginStart = DisplayUtils.dpToPx(0F)
            }

            // Custom templates load their local thumbnail, and the others load thumbnailUrl.
            if (item.isCustomTag) {
                Glide.with(binding.ivDisplay).load(item.thumbnail).into(binding.ivDisplay)
            } else {
                Glide.with(binding.ivDisplay).load(item.thumbnailUrl)
                    .into(binding.ivDisplay)
            }
            updateProBadge(item)
            updateDownloadState()
            updateSelectionBadge(item)

            binding.rootView.setOnClickListener {
                if (ClickUtils.isFastClick()) return@setOnClickListener
                // Clicking the template that is already applied does nothing, so it cannot be
                // deselected or re-applied.
                if (viewModel?.appliedTemplateId?.value.equals(item.templateId)) {
                    return@setOnClickListener
                }

                handleTemplateClick(item)
                //重复的不取消选择
                listener?.onPositionClicked(absoluteAdapterPosition)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        val binding = ItemCreativeTemplateBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TemplateViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        holder.bindTemplate(templates[position])
    }

    override fun getItemCount(): Int = templates.size

    /**
     * Reports the choice and then clears selectedTemplateId. Later cutout, download or model
     * events then find no id and do not apply the template again. The pro lock is computed when
     * the template is applied.
     */
    fun selectTemplate(item: CreativeTemplateGroup.CreativeTemplate) {
        listener?.onTemplateChosen(item)
        //处理完，清理普通模板选中状态，用于切换选择
        viewModel?.selectedTemplateId?.setValue("")
        viewModel?.updateSelection(item.templateId, isProLocked(item))
    }

    /**
     * 处理模板点击
     */
    fun handleTemplateClick(
        item: CreativeTemplateGroup.CreativeTemplate,
        isModelReady: Boolean = false,
    ) {
        // The pending id marks a click waiting for the tertiary model. It is set only when
        // isModelReady is true and no id is pending yet. A click on a different template clears
        // it. For example, with pending "A", clicking "B" clears it, so autoDownload is false and
        // the dialog path runs.
        viewModel?.selectedTemplateId?.setValue(item.templateId)
        if (isModelReady && viewModel?.pendingTemplateId?.value.isNullOrEmpty()) {
            viewModel?.pendingTemplateId?.setValue(item.templateId)
        } else if (viewModel?.pendingTemplateId?.value.isNullOrEmpty()
                .not() && item.templateId != viewModel?.pendingTemplateId?.value
        ) {
            viewModel?.pendingTemplateId?.setValue("")
        }
        // The gates run in a fixed order, and each returns true to stop here. Each one restarts
        // this method later, from an observer or a callback, once its need is met.
        if (handleModelDownload(item, viewModel?.pendingTemplateId?.value.isNullOrEmpty().not())) {
            return
        }

        if (handleOtherPhotos(item)) {
            return
        }

        if (requestPresetDownload(item)) {
            return
        }

        if (needsCutout(item)) {
            return
        }
        selectTemplate(item)
    }

    /**
     * A custom template takes isPro from its base template when that base is in templates. The
     * result is locked only while proState is not true. For example, a custom item with isPro
     * false and a pro base is locked when proState is null or false.
     */
    private fun isProLocked(item: CreativeTemplateGroup.CreativeTemplate): Boolean {
        var isPro = item.isPro
        if (item.isCustomTag) {
            // 找到基础模板
            val baseTemplate = templates.firstOrNull {
                item.baseTemplateId == it.templateId
            }
            if (null != baseTemplate) {
                isPro = baseTemplate.isPro
            }
        }
        return AILabViewModelHolder.getInstance().proState.value != true
                && isPro
    }

    /**
     * 确保有抠图结果
     */
    private fun needsCutout(item: CreativeTemplateGroup.CreativeTemplate): Boolean {
        val draft = viewModel?.draftProject?.value
        // A cutout is queued only when a draft exists, the template needs a cutout and the draft's
        // cutout is unfinished. onCutoutStateChanged resumes the click when the result arrives.
        if (draft != null && item.isShouldCutout
            && draft.finishCutout().not()
        ) {
            //触发抠图
            viewModel?.queueCutout(item.templateId, draft)
            return true
        }
        return false
    }

    private fun handleModelDownload(
        item: CreativeTemplateGroup.CreativeTemplate,
        autoDownload: Boolean,
    ): Boolean {
        // This only applies to cutout templates whose tertiary models are not ready. An auto
        // download starts the models, and the tertiary observer in init resumes the click.
        // Otherwise the selection is cleared and the dialog's callback repeats the click.
        if (item.isShouldCutout) {
            if (!CreativeTemplateHelper.getInstance().isTertiaryReady) {
                if (autoDownload) {
                    CreativeTemplateHelper.getInstance().ensureTertiaryModels()
                } else {
                    viewModel?.selectedTemplateId?.setValue("")
                    CreativeDownloadDetectModelDialog.show(context, 0) {
                        handleTemplateClick(item)
                    }
                }
                return true
            }
        }

        return false
    }

    /**
     * 处理上传多张图模版
     */
    private fun handleOtherPhotos(item: CreativeTemplateGroup.CreativeTemplate): Boolean {
        if (item.otherPhotoCount <= 0) {
            return false
        }
        // For example, if otherPhotoCount is 2 and one photo is stored for this template, the
        // picker opens for 2 images, seeded with the draft's earlier cutout images.
        val extraPhotos = viewModel?.otherPhotosMap?.value.orEmpty().get(item.templateId) ?: arrayListOf()
        if (extraPhotos.size < item.otherPhotoCount) {
            if (context is BaseDialogActivity) {
                val previousCutout = viewModel?.draftProject?.value?.needCutoutImages ?: arrayListOf()
                MediaSelectLauncher(context, 15)
                    .setSelectCount(item.otherPhotoCount)
                    .setCutoutImages(previousCutout)
                    .startWithPermission()
            }
            // The click stops even when the context is not a BaseDialogActivity and no picker
            // opens.
            return true
        }

        return false
    }

    /**
     * 处理预设文件下载
     */
    private fun requestPresetDownload(item: CreativeTemplateGroup.CreativeTemplate): Boolean {
        if (TextUtils.isEmpty(item.presetResId)) {
            return false
        }

        // While the template is not ready, the click always stops here. A download starts only
        // when isPresetDownloaded is false, so repeated clicks do not start it again.
        if (!CreativeTemplateHelper.getInstance().isTemplateReady(item.templateId)) {
            viewModel?.takeIf { !it.isPresetDownloaded(item.templateId) }?.let {
                //开始下载模版
                it.startPresetDownload(item)
            }
            return true
        }
        return false
    }

    private fun onCutoutStateChanged(event: CreativeTemplateVm.CutoutResultEvent) {
        val draft = viewModel?.draftProject?.value
        val selectId = viewModel?.selectedTemplateId?.value.orEmpty()
        // Only results for the current draft are handled. On success, the selected template is
        // resumed unless it is already applied. On failure, a network error toast is shown.
        if (draft != null && event.projectId == draft.id) {
            viewModel?.resetCutoutState()
            if (event.success) {
                //继续处理模板
                if (selectId.isNotEmpty() && selectId != viewModel?.appliedTemplateId?.value) {
                    findTemplateById(selectId)?.let { handleTemplateClick(it) }
                }
            } else {
                ToastUtils.show(com.dranonix.unidream.ai.drawing.R.string.network_error)
            }
        }
    }

    private fun onDownloadStateChanged(event: CreativeTemplateVm.TemplateDownloadEvent) {
        val selectId = viewModel?.selectedTemplateId?.value.orEmpty()
        // Events are handled only for ids where isPresetDownloaded is true. A failure or a success
        // clears the downloading flag, and a success resumes the click if that template is still
        // selected.
        if (viewModel?.isPresetDownloaded(event.templateId) == true) {
            if (event.status == DownloadStatus.FAIL) {
                viewModel?.clearPresetDownloading(event.templateId)
                ToastUtils.show(com.dranonix.unidream.ai.drawing.R.string.network_error)
            } else if (event.status == DownloadStatus.SUCCESS) {
                viewModel?.clearPresetDownloading(event.templateId)
                if (selectId == event.templateId) {
                    findTemplateById(selectId)?.let { handleTemplateClick(it) }
                }
            }
        }
    }


    /**
     * 模板选中回调
     */
    interface TemplateSelectionListener {
        fun onPositionClicked(position: Int)
        fun onTemplateChosen(template: CreativeTemplateGroup.CreativeTemplate)
    }

}
