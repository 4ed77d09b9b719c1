package com.dranonix.art.generator.repository.aidreamTask.taskHandler.request

import app.generator.config.TaskDataHandler
import com.dranonix.art.generator.repository.taskData.TaskData
import com.dranonix.art.generator.utils.JsonUtils

/**
 * The result ratio, and the extra arguments of a classic request as JSON: the variation seed, the
 * uploaded mask (remove and inpaint fill it), the adetailer flag and the advanced settings chosen.
 */
class GenerateExtraArgsRequestTaskHandler<T> : TaskDataHandler<T>() {
    override fun fillRequest(taskData: TaskData) {
        val request = taskData.aiDreamRequestData
        val extra = taskData.extraArgsInput
        request.ratio = extra.resultAspect
        val args = LinkedHashMap<String, Any>()
        if (extra.hasVariationSeed()) {
            args["subSeed"] = extra.variationSeed
        }
        taskData.imageOutput.uploadMaskUrl?.let { args["maskImg"] = it }
        if (extra.isAdetailerProject) {
            args["adetailerProject"] = true
        }
        extra.sampler?.takeIf { it.isNotEmpty() }?.let { args["sampler"] = it }
        extra.clipSkipFilter?.takeIf { it.isNotEmpty() }?.let { args["clipSkipFilter"] = it }
        extra.qualityModel?.takeIf { it.isNotEmpty() }?.let { args["qualityModel"] = it }
        if (extra.nsfw) args["nsfw"] = true
        if (extra.internalUpscale) args["internalUpscale"] = true
        if (extra.batchCount > 1) args["batchCount"] = extra.batchCount
        if (extra.enhanceMode != 0) args["enhanceMode"] = extra.enhanceMode
        if (extra.textStyle != 0) args["textStyle"] = extra.textStyle
        if (args.isNotEmpty()) {
            request.extraArgs = JsonUtils.toJson(args)
        }
    }
}
