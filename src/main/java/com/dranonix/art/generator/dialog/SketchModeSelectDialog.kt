/*
 * Sketch mode picker built on Txt2ImgModeSelectDialog, backed by the sketch fields of
 * DemoViewModel. It offers two modes, 4 and 5, and reads the upload image, upload type and demo
 * thumbnail from the view model. One observer shows cropped uploads between show and dismiss.
 * applyResult stores the user's choice.
 */
package com.dranonix.art.generator.dialog

import android.content.Context
import androidx.lifecycle.Observer
import com.dranonix.art.generator.bean.CropImageResultBean
import com.dranonix.art.generator.dialog.Txt2ImgModeSelectDialog.ModeSelectConfig
import com.dranonix.art.generator.vm.DemoViewModel
import com.dranonix.unidream.ai.drawing.R
import host.ActivityHost

class SketchModeSelectDialog(c: Context, private val vmProvider: ActivityHost) : Txt2ImgModeSelectDialog(c, vmProvider) {
    /**
     * Only two items here, unlike the three in the posture and line-art pickers.
     */
    override fun getModeSelectItemBeanList(): MutableList<ModeSelectConfig.ModeSelectItem> {
        val modeSelectItemBean1 = ModeSelectConfig.ModeSelectItem(4, R.drawable.cn_openpose_imgtype_real, R.string.activity_sketch_select_type_btn1)
        val modeSelectItemBean2 = ModeSelectConfig.ModeSelectItem(5, R.drawable.pop_mode_doodle, R.string.activity_sketch_select_type_btn2)

        val items = arrayListOf<ModeSelectConfig.ModeSelectItem>()
        items.add(modeSelectItemBean1)
        items.add(modeSelectItemBean2)
        return items
    }

    override fun getUploadImageBean(vm: DemoViewModel): CropImageResultBean? {
        return vm.sketchUploadImageLiveData.value
    }

    override fun getUploadImageType(vm: DemoViewModel): Int {
        // Throws if sketchUploadImageTypeLiveData is null.
        return vm.sketchUploadImageTypeLiveData.value!!
    }

    override fun getThumbnailUrl(vmT: DemoViewModel): String? {
        // Null when no sketch demo item is set.
        return vmT.sketchDemoItemLiveData.value?.imageThumbnailUrl
    }

    /**
     * A single field-held instance, so the removal in onDismiss matches the registrations. Null
     * values are skipped.
     */
    private val uploadImageObserver = Observer<CropImageResultBean?> { uploadImageBean ->
        if (uploadImageBean != null) {
            showCroppedImage(uploadImageBean)
        }
    }

    private fun observeViewModel() {
        getVmT().sketchUploadImageLiveData.observe(vmProvider.lifecycleOwner, uploadImageObserver)
    }

    override fun onShow() {
        super.onShow()
        observeViewModel()
    }

    /**
     * The observer is detached before the base dismissal runs.
     */
    override fun onDismiss() {
        getVmT().sketchUploadImageLiveData.removeObserver(uploadImageObserver)
        super.onDismiss()
    }

    override fun observeImage() {
        super.observeImage()
        observeViewModel()
    }

    /**
     * Example: applyResult(4, 1, null) keeps the demo item and stores aspect 1, a null upload,
     * source 2 and type 4.
     */
    override fun applyResult(uploadImageType: Int, imageAspectType: Int, uploadImageBean: CropImageResultBean?) {
        if (uploadImageBean!=null){
            getVmT().sketchDemoItemLiveData.value = null
        }
        getVmT().imageAspectTypeLiveData.value = imageAspectType
        getVmT().sketchUploadImageLiveData.value = uploadImageBean
        getVmT().sketchImageSourceLiveData.value = 2
        getVmT().sketchUploadImageTypeLiveData.value = uploadImageType
    }
}
