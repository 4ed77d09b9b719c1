/*
 * Posture mode picker for the Img2Img flow, built on Img2ImgModeSelectDialog and backed by
 * Img2ImgViewModel. Construction clears the stored posture upload image and seeds the aspect-ratio
 * LiveData from the base dialog. Choosing a mode writes it to postureTypeLiveData. Confirm and
 * dismiss are forwarded to an optional PostureSelectListener. Once initialized, the dialog follows
 * the upload-image and aspect-ratio LiveData, so later changes reach the view.
 */
package com.dranonix.art.generator.dialog

import android.content.Context
import androidx.lifecycle.Observer
import com.dranonix.art.generator.dialog.Img2ImgModeSelectDialog.ModeSelectConfig
import com.dranonix.art.generator.vm.Img2ImgViewModel
import com.dranonix.unidream.ai.drawing.R
import host.ActivityHost

/**
 * Img2Img 版本的姿势模式选择弹窗。
 */
class Img2ImgPostureModeSelectDialog(c: Context, private val vmProvider: ActivityHost) : Img2ImgModeSelectDialog(c, vmProvider) {


    init {
        // Null is set here, so the observer added in onInitialize skips drawing until a new upload
        // arrives.
        getVm().postureUploadImageLiveData.value = null
        getVm().postureImageAspectRatioLiveData.value = getImageAspectRatio()
    }

    /**
     * The non-null assertion throws if postureTypeLiveData was never given a value.
     */
    override fun getPostureMode(vm: Img2ImgViewModel): Int {
        return vm.postureTypeLiveData.value!!
    }

    interface PostureSelectListener {
        fun onConfirm()
        fun onCancel()
    }

    private var listener: PostureSelectListener? = null

    fun setCb(cb: PostureSelectListener?) {
        listener = cb
    }

    /**
     * Any dismissal reports a cancel, but only when a listener was registered through setCb.
     */
    override fun onDismissed() {
        super.onDismissed()
        listener?.onCancel()
    }

    /**
     * The mode values 1–3 and their resources match those in PostureModeSelectDialog.
     */
    override fun getModeSelectItemBeanList(): MutableList<ModeSelectConfig.ModeSelectItemBean> {
        val modeSelectItemBean1 = ModeSelectConfig.ModeSelectItemBean(1, R.drawable.cn_openpose_imgtype_real, R.string.activity_skeleton_select_type_btn1)
        val modeSelectItemBean2 = ModeSelectConfig.ModeSelectItemBean(2, R.drawable.cn_openpose_imgtype_comic, R.string.activity_skeleton_select_type_btn2)
        val modeSelectItemBean3 = ModeSelectConfig.ModeSelectItemBean(3, R.drawable.cn_openpose_imgtype_pose, R.string.activity_skeleton_select_type_btn3)

        val items = arrayListOf<ModeSelectConfig.ModeSelectItemBean>()
        items.add(modeSelectItemBean1)
        items.add(modeSelectItemBean2)
        items.add(modeSelectItemBean3)
        return items
    }

    override fun getUploadImageType(): Int {
        return 1
    }

    /**
     * The base handling runs before the chosen mode is stored in the view model.
     */
    override fun onModeSelected(modeType: Int) {
        super.onModeSelected(modeType)
        getVm().postureTypeLiveData.value = modeType
    }

    override fun onConfirmed() {
        super.onConfirmed()
        listener?.onConfirm()
    }

    /**
     * Both observers are bound to the host's lifecycleOwner, so they stay active for that owner's
     * lifetime.
     */
    private fun observeViewModel() {
        getVm().postureUploadImageLiveData.observe(vmProvider.lifecycleOwner, Observer { uploadImageBean ->
            if (uploadImageBean != null) {
                showUploadImage(uploadImageBean)
            }
        })

        getVm().postureImageAspectRatioLiveData.observe(vmProvider.lifecycleOwner, Observer { imageAspectRatio ->
            setImageAspectRatio(imageAspectRatio)
        })
    }

    /**
     * Observation starts only after the base dialog has finished its own initialization.
     */
    override fun onInitialize() {
        super.onInitialize()

        observeViewModel()
    }
}
