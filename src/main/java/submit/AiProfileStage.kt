/*
 * Acts only on TaskAiProfileData. It turns the chosen styles into one request with imageUrl, which
 * ProfileStage fills. On success it stores the server's answer on the data and passes it on; on
 * refusal it ends the pipeline.
 */
package submit

import api.AppealApi
import com.dranonix.art.generator.http.request.AiProfileSubmitTaskRequest
import com.dranonix.art.generator.http.response.AiProfileSubmitTaskResponse
import com.dranonix.art.generator.repository.taskData.TaskAiProfileData
import errors.ErrorCode
import handler.ResultHandler

/** Sends the AI profile task: one task per style; their ids come back in the response. */
class AiProfileStage<T> : ResultHandler<T>() {
    override fun handle(data: T) {
        // Other data passes through untouched, so this stage can sit in a pipeline shared with
        // other task kinds.
        if (data !is TaskAiProfileData) {
            proceed(data)
            return
        }
        val styles = data.styles.map {
            AiProfileSubmitTaskRequest.StyleInfo(it.styleId, it.skinType.toString())
        }
        val request = AiProfileSubmitTaskRequest(data.imageUrl, styles)
        AppealApi.post(
            "/api/aiprofile/submit", request, AiProfileSubmitTaskResponse::class.java
        ) { response, base ->
            if (response != null && base.isSuccessful) {
                data.aiProfileSubmitTaskResponse = response
                report(ErrorCode.SUBMIT_TASK_FINISH)
                proceed(data)
            } else {
                report(ErrorCode.ON_SUBMIT_TASK_ERROR)
                // The code comes from DispatchStage.codeOf with comfyUI false, so a busy server
                // maps to SUBMIT_SERVER_BUSY_ERROR.
                fail(DispatchStage.codeOf(base.resultCode, false))
            }
        }
    }
}
