package com.dranonix.art.generator.repository.taskData

import com.fasterxml.jackson.annotation.JsonIgnore

/** Result aspect (RatioHelper's code), the adetailer flag and the variation seed (-1: none). */
data class ExtraArgsInput(
    var resultAspect: Int = 0,
    var isAdetailerProject: Boolean = false,
    var variationSeed: Long = -1L,
) {
    @JsonIgnore
    fun hasVariationSeed(): Boolean = variationSeed >= 0
}
