/*
 * One stage of the task pipeline: data that is not an AiExpandTaskData, or already has an upload
 * URL, passes on untouched. Otherwise the picture is uploaded, and the upload's callback ends the
 * stage with fail or proceed.
 */
package expandprep

import com.dranonix.art.generator.repository.taskData.AiExpandTaskData
import errors.ErrorCode
import handler.ResultHandler
import task.result.TaskImageUploader
import java.io.File

/** Uploads the picture to expand; its URL goes into the request. */
class AiExpandPrepStage<T> : ResultHandler<T>() {
    override fun handle(data: T) {
        if (data !is AiExpandTaskData || data.imageOutput.uploadImageUrl != null) {
            proceed(data)
            return
        }
        TaskImageUploader.upload(File(data.imagePath), "aiExpand") { url ->
            if (url == null) {
                fail(ErrorCode.UPLOAD_IMAGE_ERROR)
            } else {
                data.imageOutput.uploadImagePath = data.imagePath
                data.imageOutput.uploadImageUrl = url
                proceed(data)
            }
        }
    }
}
