/*
 * Replaces the string-keyed AI profile style map held by the shared AI style view model.
 */
package com.dranonix.art.generator.repository.dreamConfig

import com.dranonix.art.generator.bean.aiPhoto.AiProfileStyle
import com.dranonix.art.generator.vm.AiStyleViewModel

internal fun setAiProfileStyle(aiPhotoStyle: Map<String, List<AiProfileStyle>>) {
    AiStyleViewModel.instance.styleMap.setValue(aiPhotoStyle)
}
