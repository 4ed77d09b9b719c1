package com.dranonix.art.generator.repository.aidreamTask.taskHandler.request

import app.generator.config.TaskDataHandler
import com.dranonix.art.generator.repository.taskData.NormalControlNetInput
import com.dranonix.art.generator.repository.taskData.TaskData
import com.dranonix.art.generator.utils.JsonUtils

/**
 * The control-net part of a classic request: the mode, its weight and guess mode from the input,
 * and the style's control-net parameters as JSON. No mode (-1) leaves the request as it is.
 */
class ControlNetCreateTaskHandler<T> : TaskDataHandler<T>() {
    override fun fillRequest(taskData: TaskData) {
        val input = taskData.controlNetInput as? NormalControlNetInput ?: return
        if (input.model == -1) {
            return
        }
        val request = taskData.aiDreamRequestData
        request.controlMode = input.model
        request.controlWeight = input.controlWeight
        request.controlGuessMode = input.controlMode
        taskData.dreamStyleItem.controlNetParams?.let {
            request.controlNetParams = JsonUtils.toJson(it)
        }
    }
}
