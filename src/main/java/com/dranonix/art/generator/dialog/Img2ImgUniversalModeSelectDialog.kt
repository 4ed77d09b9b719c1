package com.dranonix.art.generator.dialog

import android.content.Context
import com.dranonix.art.generator.vm.Img2ImgViewModel
import com.dranonix.unidream.ai.drawing.R
import host.ActivityHost

/**
 * The reference step for one image-to-image mode (defMode, from the mode list). The pose mode (1)
 * asks which kind of posture image it is; "upload" confirms (the caller opens the picker), and
 * closing without it goes back to the mode list (Callback.onCancel).
 */
class Img2ImgUniversalModeSelectDialog(context: Context, private val defMode: Int, host: ActivityHost) :
    Img2ImgModeSelectDialog(context, host) {

    interface Callback {
        fun onConfirm()
        fun onCancel()
    }

    private var cb: Callback? = null
    private var confirmed = false

    fun setCb(cb: Callback?) {
        this.cb = cb
    }

    override fun getModeSelectItemBeanList(): MutableList<ModeSelectConfig.ModeSelectItemBean> {
        if (defMode != POSE_MODE) return mutableListOf()
        return mutableListOf(
            ModeSelectConfig.ModeSelectItemBean(1, R.drawable.cn_openpose_imgtype_real, R.string.activity_skeleton_select_type_btn1),
            ModeSelectConfig.ModeSelectItemBean(2, R.drawable.cn_openpose_imgtype_comic, R.string.activity_skeleton_select_type_btn2),
            ModeSelectConfig.ModeSelectItemBean(3, R.drawable.cn_openpose_imgtype_pose, R.string.activity_skeleton_select_type_btn3)
        )
    }

    override fun getPostureMode(vm: Img2ImgViewModel): Int = vm.postureTypeLiveData.value ?: 1

    override fun getUploadImageType(): Int = defMode

    override fun onModeSelected(modeType: Int) {
        super.onModeSelected(modeType)
        getVm().postureTypeLiveData.value = modeType
    }

    override fun onConfirmed() {
        super.onConfirmed()
        confirmed = true
        cb?.onConfirm()
    }

    override fun onDismissed() {
        super.onDismissed()
        if (!confirmed) cb?.onCancel()
    }

    companion object {
        private const val POSE_MODE = 1
    }
}
