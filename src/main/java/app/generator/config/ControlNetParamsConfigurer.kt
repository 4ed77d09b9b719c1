/*
 * When the task's ControlNet input is a NormalControlNetInput, copies its model, weight and mode,
 * plus the style item's tile mode, into the outgoing request; any other input leaves the request
 * untouched.
 */
package app.generator.config

import com.dranonix.art.generator.repository.taskData.NormalControlNetInput
import com.dranonix.art.generator.repository.taskData.TaskData

/**
 * 配置controlNet相关的请求参数
 */
internal class ControlNetParamsConfigurer<T> : TaskDataHandler<T>() {

    override fun fillRequest(taskData: TaskData) {
        val request = taskData.aiDreamRequestData
        // The is check already rejects null, so a null input just skips the block.
        if (taskData.controlNetInput!= null && taskData.controlNetInput is NormalControlNetInput) {
            request.tileMode = taskData.dreamStyleItem.tileModeString
            request.controlMode = (taskData.controlNetInput as NormalControlNetInput).model
            request.controlWeight = (taskData.controlNetInput as NormalControlNetInput).controlWeight
            request.controlGuessMode = (taskData.controlNetInput as NormalControlNetInput).controlMode
        }
    }
}
