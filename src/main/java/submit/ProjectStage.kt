package submit

import app.generator.config.ComfyUiHairHandler
import app.generator.config.TaskDispatcher
import chain.TaskChain
import com.dranonix.art.generator.repository.taskData.TaskData
import com.dranonix.art.generator.repository.taskData.TaskType
import errors.ErrorCode
import handler.ResultHandler

/**
 * Builds the request of the task's kind: an instruct edit (pix2pix) gets its own request, a
 * ComfyUI style the ComfyUI request, every other task the new-style or classic request that
 * TaskDispatcher builds for its style.
 */
class ProjectStage<T> : TaskChain<T>() {
    @Suppress("UNCHECKED_CAST")
    override fun setupHandlers(data: T) {
        if (data !is TaskData) {
            return
        }
        when {
            isPixToPix(data.taskType) -> addHandler(PixToPixRequestHandler())
            data.isComfyUITask() -> addHandler(ComfyUiHairHandler() as ResultHandler<T>)
            else -> addHandler(TaskDispatcher())
        }
    }

    companion object {
        @JvmStatic
        fun isPixToPix(taskType: Int): Boolean = taskType == TaskType.PIX_TO_PIX
                || taskType == TaskType.PIX_TO_PIX_EDIT || taskType == TaskType.ART_TEMPLATE_PIX
    }
}

/**
 * Fills the instruct edit (pix2pix) request from the task: the prompt, the style's negative
 * prompt, the uploaded image and mask, the user, and the text and image guidance; it costs the
 * task's points.
 */
internal class PixToPixRequestHandler<T> : ResultHandler<T>() {
    override fun handle(data: T) {
        if (data is TaskData) {
            val image = data.imageOutput.uploadImageUrl
            if (image == null) {
                fail(ErrorCode.GENERATE_REQUEST_DATA_ERROR)
                return
            }
            val request = data.aiDreamP2PRequestData
            request.prompt = data.promptOutput.prompt
            request.np = data.dreamStyleItem.negativePrompt
            request.promptImg = image
            request.maskImg = data.imageOutput.uploadMaskUrl
            request.textCfg = data.p2pExtraArgsInput.textCfg
            request.imgCfg = data.p2pExtraArgsInput.imgCfg
            request.ef = data.dreamStyleItem.ef
            request.consumeCount = data.getNeedPointDemand()
        }
        proceed(data)
    }
}
