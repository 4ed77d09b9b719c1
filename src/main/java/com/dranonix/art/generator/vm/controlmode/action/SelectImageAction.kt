package com.dranonix.art.generator.vm.controlmode.action

import com.dranonix.art.generator.bean.CropImageResultBean
import com.dranonix.art.generator.bean.config.DemoMediaItem

/** The user picked a demo item or an album crop as control image. */
data class SelectImageAction(
    val demo: DemoMediaItem?,
    val crop: CropImageResultBean?,
    val aspectType: Int
)
