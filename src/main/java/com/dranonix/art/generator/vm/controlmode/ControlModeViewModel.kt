package com.dranonix.art.generator.vm.controlmode

import androidx.lifecycle.ViewModel
import com.dranonix.art.generator.bean.CropImageResultBean
import com.dranonix.art.generator.bean.config.ControlModeItem
import com.dranonix.art.generator.bean.config.DemoMediaItem
import com.dranonix.art.generator.vm.controlmode.action.SelectImageAction
import com.dranonix.art.generator.vm.controlmode.action.SetPoseAction
import livedata.StateLiveData
import pose.FavorPoseRepository

/**
 * The control image being chosen in the mode selector. Actions replace the state: a picked image
 * (SelectImageAction) or a pose/sketch from an editor (SetPoseAction), each with its aspect.
 */
class ControlModeViewModel : ViewModel() {

    val state = StateLiveData(ControlModeState())

    private fun current(): ControlModeState = state.value ?: ControlModeState()

    fun dispatch(action: Any) {
        val s = current()
        when (action) {
            is SelectImageAction -> state.value = s.copy(
                uploadImageType = if (action.demo != null) 4 else 2,
                controlImageSource = ControlImageSource(action.demo, action.crop),
                cropRatio = action.aspectType
            )

            is SetPoseAction -> state.value = s.copy(
                uploadImageType = 3,
                controlImageInfo = ControlImageInfo(action.source.poseId, action.source.crop),
                cropRatio = action.aspectType
            )
        }
    }

    fun getAspectType(): Int = current().cropRatio

    fun getControlType(): Int = current().uploadImageType

    fun getControlModeItem(): ControlModeItem? = current().selectedControlModeItem

    fun getDemoItem(): DemoMediaItem? = current().controlImageSource.demoMediaItem

    fun getPoseId(): Int = current().poseId

    fun getCropResult(): CropImageResultBean? {
        val s = current()
        return if (s.uploadImageType == 3) s.controlImageInfo.cropImageResult else s.controlImageSource.cropImageResult
    }

    /** The made sketch's image, for reopening it in the doodle editor. */
    fun getSketchPath(): String? {
        val crop = current().controlImageInfo.cropImageResult ?: return null
        return crop.cropImagePath ?: crop.imagePath
    }

    /** Whether the pose is one of the user's favourites, which open in the collection screen. */
    fun isPoseCollection(): Boolean {
        val poseId = getPoseId()
        return poseId != -1 && FavorPoseRepository.loadFavorPoseCollection().contains(poseId)
    }
}
