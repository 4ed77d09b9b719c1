/*
 * Replaces the task's ComfyUI request with a new one built from the style id, the uploaded image
 * URL and the scene ids. colorId is null when there is no hair input.
 */
package app.generator.config

import com.dranonix.art.generator.http.request.AsyncAIDreamComfyUIRequest
import com.dranonix.art.generator.repository.taskData.TaskData

class ComfyUiHairHandler : TaskDataHandler<TaskData>() {
    override fun fillRequest(taskData: TaskData) {
        taskData.aiDreamComfyUIRequestData =
            AsyncAIDreamComfyUIRequest(
                taskData.dreamStyleItem.stylesId,
                taskData.imageOutput.uploadImageUrl,
                taskData.getSceneIdList()).apply { colorId = taskData.aiHairInput?.colorId }
    }
}
