/*
 * Runs only for TaskAiProfileData that has no imageUrl yet. It uploads the file at imagePath under
 * the "aiProfile" tag and stores the returned URL for AiProfileStage to send. A failed upload ends
 * the pipeline with UPLOAD_IMAGE_ERROR.
 */
package submit

import com.dranonix.art.generator.repository.taskData.TaskAiProfileData
import errors.ErrorCode
import handler.ResultHandler
import task.result.TaskImageUploader
import java.io.File

/** Uploads the AI profile photo (the twin photo is kept on the device). */
class ProfileStage<T> : ResultHandler<T>() {
    override fun handle(data: T) {
        if (data !is TaskAiProfileData || data.imageUrl != null) {
            proceed(data)
            return
        }
        TaskImageUploader.upload(File(data.imagePath ?: ""), "aiProfile") { url ->
            if (url == null) {
                fail(ErrorCode.UPLOAD_IMAGE_ERROR)
            } else {
                data.imageUrl = url
                proceed(data)
            }
        }
    }
}
