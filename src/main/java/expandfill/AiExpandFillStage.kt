package expandfill

import com.dranonix.art.generator.activity.aiexpand.AiExpandLayoutHelper
import com.dranonix.art.generator.http.request.AsyncAIDreamComfyUIRequest
import com.dranonix.art.generator.repository.taskData.AiExpandTaskData
import errors.ErrorCode
import handler.ResultHandler

/**
 * Builds the expand request: the ComfyUI expand style, the uploaded picture, and how much larger
 * the result is than the picture across and down (from where the picture sits in it).
 */
class AiExpandFillStage<T> : ResultHandler<T>() {
    override fun handle(data: T) {
        if (data !is AiExpandTaskData) {
            proceed(data)
            return
        }
        val rect = AiExpandLayoutHelper.computeSrcRectByTask(data)
        if (rect.width() <= 0f || rect.height() <= 0f) {
            fail(ErrorCode.GENERATE_REQUEST_DATA_ERROR)
            return
        }
        val request = AsyncAIDreamComfyUIRequest(
            AiExpandTaskData.STYLE_ID, data.imageOutput.uploadImageUrl, data.sceneIdList
        )
        request.enlargementRatio = doubleArrayOf(1.0 / rect.width(), 1.0 / rect.height())
        request.seed = data.seed
        data.aiExpandRequest = request
        proceed(data)
    }
}
