package com.dranonix.art.generator.vm.controlmode

import com.dranonix.art.generator.bean.CropImageResultBean

/** A made control image: a saved pose (poseId) or a sketch image (poseId -1 with crop). */
data class PoseSource(val poseId: Int, val crop: CropImageResultBean?)
