package submit

import com.dranonix.art.generator.repository.taskData.TaskData
import errors.ErrorCode
import handler.ResultHandler

/**
 * Fills the instruct edit (pix2pix) request from the task: the prompt, the style's negative
 * prompt, the uploaded image and the text and image guidance; it costs the task's points.
 */
class ProjectStage<T> : ResultHandler<T>() {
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
            request.textCfg = data.p2pExtraArgsInput.textCfg
            request.imgCfg = data.p2pExtraArgsInput.imgCfg
            request.ef = data.dreamStyleItem.ef
            request.consumeCount = data.getNeedPointDemand()
        }
        proceed(data)
    }
}
