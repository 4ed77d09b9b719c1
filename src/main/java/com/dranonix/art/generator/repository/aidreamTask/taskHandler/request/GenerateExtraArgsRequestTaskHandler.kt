package com.dranonix.art.generator.repository.aidreamTask.taskHandler.request

import app.generator.config.TaskDataHandler
import com.dranonix.art.generator.repository.taskData.TaskData
import com.dranonix.art.generator.utils.JsonUtils

/**
 * The result ratio, and the extra arguments of a classic request as JSON: the variation seed, the
 * uploaded mask (remove and inpaint fill it) and the adetailer flag.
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
        if (args.isNotEmpty()) {
            request.extraArgs = JsonUtils.toJson(args)
        }
    }
}
