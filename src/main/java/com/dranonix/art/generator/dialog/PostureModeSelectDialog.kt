/*
 * Posture mode picker built on Txt2ImgModeSelectDialog, backed by the posture fields of
 * DemoViewModel. Construction turns a stored upload type of 0 into 1. The upload observer is
 * created lazily the first time observeImage runs and is then reused. onShow re-attaches it and
 * onDismiss detaches it, in both cases only if it exists. applyResult clears the chosen posture
 * style item when an image was uploaded, then stores aspect, image, source 2 and type.
 */
package com.dranonix.art.generator.dialog

import android.content.Context
import androidx.lifecycle.Observer
import com.dranonix.art.generator.bean.CropImageResultBean
import com.dranonix.art.generator.dialog.Txt2ImgModeSelectDialog.ModeSelectConfig
import com.dranonix.art.generator.vm.DemoViewModel
import com.dranonix.unidream.ai.drawing.R
import host.ActivityHost

class PostureModeSelectDialog(c: Context, private val vmProvider: ActivityHost) : Txt2ImgModeSelectDialog(c, vmProvider) {

    /**
     * Stays null until observeViewModel first runs, and until then onShow and onDismiss do
     * nothing.
     */
    private var uploadImageObserver: Observer<CropImageResultBean?>? = null


    /**
     * Example: a stored 0 becomes 1, while 2 stays 2. A null stays null, and getUploadImageType
     * would then throw.
     */
    init {
        val value = getVmT().postureUploadImageTypeLiveData.value
        if (value != null && value==0){
            getVmT().postureUploadImageTypeLiveData.value = 1
        }
    }

    override fun getModeSelectItemBeanList(): MutableList<ModeSelectConfig.ModeSelectItem> {
        val modeSelectItemBean1 = ModeSelectConfig.ModeSelectItem(1, R.drawable.cn_openpose_imgtype_real, R.string.activity_skeleton_select_type_btn1)
        val modeSelectItemBean2 = ModeSelectConfig.ModeSelectItem(2, R.drawable.cn_openpose_imgtype_comic, R.string.activity_skeleton_select_type_btn2)
        val modeSelectItemBean3 = ModeSelectConfig.ModeSelectItem(3, R.drawable.cn_openpose_imgtype_pose, R.string.activity_skeleton_select_type_btn3)

        val items = arrayListOf<ModeSelectConfig.ModeSelectItem>()
        items.add(modeSelectItemBean1)
        items.add(modeSelectItemBean2)
        items.add(modeSelectItemBean3)
        return items
    }

    private fun observeViewModel() {
        // The existing observer is reused, or a new one is created and saved through also. Keeping
        // one instance is what lets onDismiss remove it.
        val observer = uploadImageObserver ?: Observer<CropImageResultBean?> { uploadImageBean ->
            if (uploadImageBean != null) {
                showCroppedImage(uploadImageBean)
            }
        }.also { uploadImageObserver = it }
        getVmT().postureUploadImageLiveData.observe(vmProvider.lifecycleOwner, observer)
    }

    override fun onShow() {
        super.onShow()
        // Re-attaches after a previous dismiss removed the observer. Before the first
        // observeImage, there is nothing to attach.
        uploadImageObserver?.let { getVmT().postureUploadImageLiveData.observe(vmProvider.lifecycleOwner, it) }
    }

    override fun onDismiss() {
        uploadImageObserver?.let { getVmT().postureUploadImageLiveData.removeObserver(it) }
        super.onDismiss()
    }

    override fun observeImage() {
        super.observeImage()
        observeViewModel()
    }

    override fun getUploadImageBean(vm: DemoViewModel): CropImageResultBean? {
        return vm.postureUploadImageLiveData.value
    }

    override fun getUploadImageType(vm: DemoViewModel): Int {
        // The non-null assertion throws if no upload type was stored.
        return vm.postureUploadImageTypeLiveData.value!!
    }

    override fun getThumbnailUrl(vmT: DemoViewModel): String? {
        // The thumbnail is the style item's local generated path. It is null when no style item is
        // selected.
        return vmT.postureStyleItemLiveData.value?.imageGenerateLocalPath
    }

    /**
     * A non-null upload replaces the style item, so the two do not both act as the source.
     */
    override fun applyResult(uploadImageType: Int, imageAspectType: Int, uploadImageBean: CropImageResultBean?) {
        if (uploadImageBean!=null){
            getVmT().postureStyleItemLiveData.value = null
        }
        getVmT().imageAspectTypeLiveData.value = imageAspectType
        getVmT().postureUploadImageLiveData.value = uploadImageBean
        getVmT().postureImageSourceLiveData.value = 2
        getVmT().postureUploadImageTypeLiveData.value = uploadImageType
    }
}
