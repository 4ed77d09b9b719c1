package com.dranonix.art.generator.repository.taskData

import com.fasterxml.jackson.annotation.JsonIgnore

/**
 * Result aspect (RatioHelper's code), the adetailer flag and the variation seed (-1: none), and the
 * editor's advanced settings (null or default: not chosen): sampler, NSFW, clip-skip filter model,
 * quality model, internal upscale, pictures per task, enhance mode and text style.
 */
data class ExtraArgsInput(
    var resultAspect: Int = 0,
    var isAdetailerProject: Boolean = false,
    var variationSeed: Long = -1L,
    var sampler: String? = null,
    var nsfw: Boolean = false,
    var clipSkipFilter: String? = null,
    var qualityModel: String? = null,
    var internalUpscale: Boolean = false,
    var batchCount: Int = 1,
    var enhanceMode: Int = 0,
    var textStyle: Int = 0,
) {
    @JsonIgnore
    fun hasVariationSeed(): Boolean = variationSeed >= 0
}
