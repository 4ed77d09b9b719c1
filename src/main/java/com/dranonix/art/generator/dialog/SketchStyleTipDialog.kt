/*
 * Upload tip dialog for the editor's doodle (scribble) mode, built on ControlModeUploadTipDialog.
 * Tip text comes from string resources, and the doodle template comes from ConfigManager. Each
 * mark*Shown call sets a flag on EditViewModel. prepareUploadData merges the stored doodle upload,
 * or a default, with the current aspect type. When no image has been chosen, it falls back to the
 * template's line art.
 */
package com.dranonix.art.generator.dialog

import androidx.core.util.Consumer
import com.dranonix.art.generator.bean.config.DoodleItemSetBean
import com.dranonix.art.generator.dialog.ControlModeUploadTipDialog.UploadConfig
import com.dranonix.art.generator.manager.ConfigManager
import com.dranonix.art.generator.vm.EditViewModel
import com.dranonix.unidream.ai.drawing.R
import host.ActivityHost

/**
 * 图像编辑器-上传绘图对话框
 */
class SketchStyleTipDialog(host: ActivityHost) : ControlModeUploadTipDialog() {
    /**
     * The host's editor view model, which every mark*Shown and prepareUploadData call reads.
     */
    private var vm:EditViewModel? = host.getViewModelFactory().get().get(EditViewModel::class.java)

    /**
     * Resource ids and the two float values are passed to UploadTipContent unchanged.
     */
    override suspend fun loadTipContent(): UploadConfig.UploadTipContent {
        val title: String = context.getString(R.string.EditPage_CN_ScribbleNew)
        val content: String = context.getString(R.string.CN_ScribbleNewPop_Context)
        val contentTip: String = context.getString(R.string.upload_lineart_tip_dialog_tip4)
        val templateBean: DoodleItemSetBean = ConfigManager.getInstance().getDoodleItemSetBean()
        return UploadConfig.UploadTipContent(title, content, contentTip, R.drawable.icon_add_pic1, R.drawable.btn_edit, templateBean, 0.2f, 1.2f)
    }

    override fun markFirstStepShown() {
        // The non-null assertion relies on the view model resolved at construction. The other mark
        // methods share this rule.
        vm!!.firstStepShownLiveData.value = true
    }

    override fun markSecondStepShown() {
        vm!!.secondStepShownLiveData.value = true
    }

    override fun markThirdStepShown() {
        vm!!.thirdStepShownLiveData.value = true
    }

    override fun markFourthStepShown() {
        vm!!.fourthStepShownLiveData.value = true
    }

    /**
     * Types 1 and 4 map to layout 1; types 2, 3 and any other value map to layout 2. Example: the
     * default bean has type 4, so it gets layout 1.
     */
    override fun getLayoutType(uploadDataBean: UploadConfig.UploadDataBean): Int {
        val type: Int = uploadDataBean.type
        return when (type) {
            1 -> 1
            2 -> 2
            3 -> 2
            4 -> 1
            else -> 2
        }
    }

    override fun prepareUploadData(uploadDataBeanConsumer: Consumer<UploadConfig.UploadDataBean?>) {
        // With no doodle upload chosen yet, the default upload data is used.
        val uploadDataBean: UploadConfig.UploadDataBean = vm!!.doodleUploadDataBean.value ?: defaultControlModeUploadDataBean
        // Throws if the view model holds no aspect type.
        val imageAspectType: Int = vm!!.imageAspectTypeLiveData.value!!

        // Working on a copy keeps the bean in doodleUploadDataBean unchanged by the assignments
        // below.
        val newUploadDataBean = uploadDataBean.copy(imageAspectType = imageAspectType)

        if (newUploadDataBean.imageUrl == null){
            // 未选择图片时使用模板线稿
            val templateBean: DoodleItemSetBean = ConfigManager.getInstance().getDoodleItemSetBean()
            // Takes the second entry of line1; this throws if line1 has fewer than two entries.
            val url: String = templateBean.line1.get(1).imageReferenceUrl
            newUploadDataBean.imageUrl = url
            newUploadDataBean.uploadImageType = 1
        }

        // The consumer is called once, synchronously, before the method returns.
        uploadDataBeanConsumer.accept(newUploadDataBean)
    }

    companion object {
        @JvmStatic
        val defaultControlModeUploadDataBean: UploadConfig.UploadDataBean
            get() = UploadConfig.UploadDataBean(4, weight = 1.0f)
    }
}
