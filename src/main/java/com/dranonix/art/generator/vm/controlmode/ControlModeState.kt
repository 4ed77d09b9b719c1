package com.dranonix.art.generator.vm.controlmode

import android.text.TextUtils
import com.dranonix.art.generator.bean.CropImageResultBean
import com.dranonix.art.generator.bean.ReferenceModeConstant
import com.dranonix.art.generator.bean.config.ControlModeItem
import com.dranonix.art.generator.bean.config.DemoMediaItem

/** An image the user picked: an album crop or a demo item. */
data class ControlImageSource(
    val demoMediaItem: DemoMediaItem? = null,
    val cropImageResult: CropImageResultBean? = null
)

/**
 * The choice for one control type (uploadImageTypeIndex 1, 3..9). uploadImageType says which
 * image counts: 1 the selected control mode item, 2 the album crop, 3 the made control image, 4 the
 * demo item. postureType is a ReferenceModeConstant type; intensityPercent null means the default.
 */
data class ControlModeState(
    val uploadImageTypeIndex: Int = 0,
    val uploadImageType: Int = 0,
    val postureType: Int = 0,
    val controlImageSource: ControlImageSource = ControlImageSource(),
    val controlImageInfo: ControlImageInfo = ControlImageInfo(),
    val selectedControlModeItem: ControlModeItem? = null,
    val intensityPercent: Int? = null,
    val cropRatio: Int = 4
) {

    val poseId: Int
        get() = controlImageInfo.poseId

    val selectedImage: Any?
        get() = when (uploadImageType) {
            1 -> selectedControlModeItem
            2 -> controlImageSource.cropImageResult
            3 -> controlImageInfo.cropImageResult
            4 -> controlImageSource.demoMediaItem
            else -> null
        }

    val isControlActive: Boolean
        get() = selectedImage != null

    val displayImagePath: String?
        get() = when (uploadImageType) {
            1 -> selectedControlModeItem?.getImageReferenceUrl()
            2 -> pathOf(controlImageSource.cropImageResult)
            3 -> pathOf(controlImageInfo.cropImageResult)
            4 -> controlImageSource.demoMediaItem?.taskImagePath
            else -> null
        }

    fun controlIntensity(isSdxl: Boolean): Int {
        return intensityPercent
            ?: ReferenceModeConstant.getDefaultIntensityPercent(uploadImageTypeIndex, isSdxl)
    }

    /**
     * The posture type for a category (an upload type: 1 posture, 3 doodle, 4 lineart). A type
     * of that category is kept; otherwise the selected item's demo kind decides.
     */
    fun getPostureByCategory(category: Int): Int {
        val types = when (category) {
            1 -> listOf(ReferenceModeConstant.SKELETON_TYPE_REAL, ReferenceModeConstant.SKELETON_TYPE_CARTOON, ReferenceModeConstant.SKELETON_TYPE_POSTURE)
            3 -> listOf(ReferenceModeConstant.DOODLE_TYPE_NOT_DOODLE, ReferenceModeConstant.DOODLE_TYPE_DOODLE)
            4 -> listOf(ReferenceModeConstant.LINEART_TYPE_REALISM, ReferenceModeConstant.LINEART_TYPE_ANIME, ReferenceModeConstant.LINEART_TYPE_LINEART)
            else -> return postureType
        }
        if (postureType in types) {
            return postureType
        }
        return when (selectedControlModeItem?.demoType) {
            "Realism" -> types[0]
            "Anime" -> types[1]
            else -> types[types.size - 1]
        }
    }

    private fun pathOf(crop: CropImageResultBean?): String? {
        if (crop == null) {
            return null
        }
        return if (TextUtils.isEmpty(crop.cropImagePath)) crop.imagePath else crop.cropImagePath
    }

    companion object {

        /** Slider percent for a weight, with referenceMode a ReferenceModeConstant type. */
        @JvmStatic
        fun calculateWeight(referenceMode: Int, weight: Float, isSdxl: Boolean): Int {
            return ReferenceModeConstant.getControlIntensityPercent(controlModeOf(referenceMode), weight, isSdxl)
        }

        /** The inverse of ReferenceModeConstant.getReferenceModeFromControlMode. */
        private fun controlModeOf(referenceMode: Int): Int {
            return when (referenceMode) {
                ReferenceModeConstant.SKELETON_TYPE_POSTURE -> 0
                ReferenceModeConstant.SKELETON_TYPE_CARTOON -> 1
                ReferenceModeConstant.SKELETON_TYPE_REAL -> 14
                ReferenceModeConstant.DOODLE_TYPE_DOODLE -> 2
                ReferenceModeConstant.DOODLE_TYPE_NOT_DOODLE -> 7
                ReferenceModeConstant.LINEART_TYPE_LINEART -> 3
                ReferenceModeConstant.LINEART_TYPE_ANIME -> 5
                ReferenceModeConstant.LINEART_TYPE_REALISM -> 6
                ReferenceModeConstant.DEPTH_TYPE_REALISM -> 8
                ReferenceModeConstant.DEPTH_TYPE_DEPTH -> 9
                ReferenceModeConstant.CANNY_TYPE_REALISM -> 10
                ReferenceModeConstant.CANNY_TYPE_CANNY -> 11
                ReferenceModeConstant.SOFT_EDGE_TYPE_REALISM -> 12
                ReferenceModeConstant.SOFT_EDGE_TYPE_SOFT_EDGE -> 13
                else -> referenceMode
            }
        }
    }
}
