package app.generator.config

import com.dranonix.art.generator.repository.taskData.TaskData

/**
 * What face detection found goes into the request: with faces in the input the face editor pass
 * runs on them, and the style's adetailer is asked for unless an earlier handler turned it off (-1).
 */
class DetectOutputHandler<T> : TaskDataHandler<T>() {
    override fun fillRequest(taskData: TaskData) {
        val request = taskData.aiDreamRequestData
        val faces = taskData.detectOutput.ptFaceArr?.faceCount ?: 0
        if (faces > 0) {
            request.faceEditor = true
        }
        if (taskData.adetailerUse && request.adetailerUse != -1) {
            request.adetailerUse = 1
        }
    }
}
