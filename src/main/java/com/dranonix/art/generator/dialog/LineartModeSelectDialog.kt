/*
 * Line-art mode picker built on Txt2ImgModeSelectDialog, backed by the lineart fields of
 * DemoViewModel. It offers modes 6–8 and reads the current upload image, upload type and demo
 * thumbnail from the view model. A single observer shows cropped uploads while the dialog is
 * shown, and it is detached on dismiss. applyResult writes the user's choice back into the view
 * model.
 */
package com.dranonix.art.generator.dialog

import android.content.Context
import androidx.lifecycle.Observer
import com.dranonix.art.generator.bean.CropImageResultBean
import com.dranonix.art.generator.dialog.Txt2ImgModeSelectDialog.ModeSelectConfig
import com.dranonix.art.generator.vm.DemoViewModel
import com.dranonix.unidream.ai.drawing.R
import host.ActivityHost

class LineartModeSelectDialog(c: Context, private val vmProvider: ActivityHost) : Txt2ImgModeSelectDialog(c, vmProvider) {
    /**
     * Values 6–8 keep line-art modes apart from posture (1–3) and sketch (4–5).
     */
    override fun getModeSelectItemBeanList(): MutableList<ModeSelectConfig.ModeSelectItem> {
        val modeSelectItemBean1 = ModeSelectConfig.ModeSelectItem(6, R.drawable.cn_openpose_imgtype_real, R.string.activity_lineart_select_type_btn1)
        val modeSelectItemBean2 = ModeSelectConfig.ModeSelectItem(7, R.drawable.cn_openpose_imgtype_comic, R.string.activity_lineart_select_type_btn2)
        val modeSelectItemBean3 = ModeSelectConfig.ModeSelectItem(8, R.drawable.pop_mode_lineart, R.string.activity_lineart_select_type_btn3)

        val items = arrayListOf<ModeSelectConfig.ModeSelectItem>()
        items.add(modeSelectItemBean1)
        items.add(modeSelectItemBean2)
        items.add(modeSelectItemBean3)
        return items

    }

    override fun getUploadImageBean(vm: DemoViewModel): CropImageResultBean? {
        return vm.lineartUploadImageLiveData.value
    }

    override fun getUploadImageType(vm: DemoViewModel): Int {
        // Throws if lineartUploadImageTypeLiveData holds null.
        return vm.lineartUploadImageTypeLiveData.value!!
    }

    override fun getThumbnailUrl(vmT: DemoViewModel): String? {
        return vmT.lineartDemoItemLiveData.value?.imageThumbnailUrl
    }

    /**
     * The observer is kept in a field so that removeObserver in onDismiss removes the same
     * instance that observe added. Null uploads are ignored.
     */
    private val uploadImageObserver = Observer<CropImageResultBean?> { uploadImageBean ->
        if (uploadImageBean != null) {
            showCroppedImage(uploadImageBean)
        }
    }

    private fun observeViewModel() {
        getVmT().lineartUploadImageLiveData.observe(vmProvider.lifecycleOwner, uploadImageObserver)
    }

    /**
     * onShow and observeImage may both register the observer. A second registration with the same
     * owner is ignored by LiveData.
     */
    override fun onShow() {
        super.onShow()
        observeViewModel()
    }

    override fun onDismiss() {
        getVmT().lineartUploadImageLiveData.removeObserver(uploadImageObserver)
        super.onDismiss()
    }

    override fun observeImage() {
        super.observeImage()
        observeViewModel()
    }

    /**
     * Example: applyResult(7, 3, bean) clears the demo item, then stores aspect 3, the bean,
     * source 2 and type 7. With a null bean, the demo item is kept.
     */
    override fun applyResult(uploadImageType: Int, imageAspectType: Int, uploadImageBean: CropImageResultBean?) {
        if (uploadImageBean!=null){
            getVmT().lineartDemoItemLiveData.value = null
        }
        getVmT().imageAspectTypeLiveData.value = imageAspectType
        getVmT().lineartUploadImageLiveData.value = uploadImageBean
        getVmT().lineartImageSourceLiveData.value = 2
        getVmT().lineartUploadImageTypeLiveData.value = uploadImageType
    }
}
