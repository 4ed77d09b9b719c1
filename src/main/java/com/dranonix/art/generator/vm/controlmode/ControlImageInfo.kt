package com.dranonix.art.generator.vm.controlmode

import com.dranonix.art.generator.bean.CropImageResultBean

/**
 * A control image made for the user: an AI pose (poseId) or a drawn sketch (poseId -1), with its
 * rendered image in cropImageResult.
 */
data class ControlImageInfo(
    val poseId: Int = -1,
    val cropImageResult: CropImageResultBean? = null
)
