/*
 * Sends what earlier stages prepared. A TaskData goes to one of four submit endpoints, an
 * AiExpandTaskData goes as a two-picture expand batch, and anything else passes on untouched. Both
 * paths report ON_SUBMIT_TASK before sending and store the response and submit time on success. On
 * refusal they go through refuse, whose codeOf mapping BatchStage and AiProfileStage also use.
 */
package submit

import api.AppealApi
import com.dranonix.art.generator.http.AiDreamTaskApi
import com.dranonix.art.generator.http.ResponseBase
import com.dranonix.art.generator.http.request.AiExpandMultiRequest
import com.dranonix.art.generator.http.request.AiExpandSingleRequest
import com.dranonix.art.generator.http.response.AsyncAIDreamResponse
import com.dranonix.art.generator.repository.taskData.AiExpandTaskData
import com.dranonix.art.generator.repository.taskData.TaskData
import errors.ErrorCode
import handler.ResultHandler

/**
 * Sends the request the earlier stages built: an instruct edit (its prompt is set), a new-style
 * task, a ComfyUI task, an expand, or the classic dream request. ON_SUBMIT_TASK goes out first;
 * the server's answer is kept on the data and passed on, a refusal ends the pipeline with
 * ON_SUBMIT_TASK_ERROR and the code that names it.
 */
class DispatchStage<T> : ResultHandler<T>() {
    override fun handle(data: T) {
        // The is-checks choose the path; the later casts back to T hold because this same object
        // came in as T.
        when (data) {
            is TaskData -> dispatch(data)
            is AiExpandTaskData -> dispatchExpand(data)
            else -> proceed(data)
        }
    }

    private fun dispatch(task: TaskData) {
        report(ErrorCode.ON_SUBMIT_TASK)
        // One callback serves all four endpoints, so each path records its answer and passes the
        // task on in the same way.
        val answer = AppealApi.ResultCallback<AsyncAIDreamResponse> { response, base ->
            if (response != null && base.isSuccessful) {
                task.aiDreamResponse = response
                // The submit time is taken when the answer arrives, not when the request left.
                task.taskConsumeTimeOutput.submitTime = System.currentTimeMillis()
                @Suppress("UNCHECKED_CAST")
                proceed(task as T)
            } else {
                // Only a ComfyUI task gets the ComfyUI busy code from codeOf.
                refuse(base, task.isComfyUITask())
            }
        }
        val newStyle = task.aiDreamNewStyleRequestData
        val comfyUI = task.aiDreamComfyUIRequestData
        // Order matters: a set P2P prompt wins over a new-style request, which wins over ComfyUI.
        // So a task with both a prompt and a new-style request goes out as an instruct edit.
        when {
            task.aiDreamP2PRequestData.prompt != null -> AiDreamTaskApi.submitP2P(task.aiDreamP2PRequestData, answer)
            newStyle != null -> AiDreamTaskApi.submitNewStyle(newStyle, answer)
            task.isComfyUITask() && comfyUI != null -> AiDreamTaskApi.submitComfyUI(comfyUI, answer)
            else -> AiDreamTaskApi.submit(task.aiDreamRequestData, answer)
        }
    }

    private fun dispatchExpand(task: AiExpandTaskData) {
        val request = task.aiExpandRequest
        // Without a built expand request nothing is sent, and ON_SUBMIT_TASK is never reported.
        if (request == null) {
            fail(ErrorCode.GENERATE_REQUEST_DATA_ERROR)
            return
        }
        report(ErrorCode.ON_SUBMIT_TASK)
        // Two pictures per expand, from two neighbouring seeds.
        val seed = if (task.seed >= 0) task.seed else (Math.random() * Int.MAX_VALUE).toLong()
        val multi = AiExpandMultiRequest()
        multi.taskRequests.add(AiExpandSingleRequest(request, seed))
        // With seed 41 the two requests use 41 and 42. A random seed is at most Int.MAX_VALUE, so
        // adding one fits easily in the Long.
        multi.taskRequests.add(AiExpandSingleRequest(request, seed + 1))
        AiDreamTaskApi.submitExpand(multi) { response, base ->
            if (response != null && base.isSuccessful) {
                task.aiExpandResponse = response
                task.taskConsumeTimeOutput.submitTime = System.currentTimeMillis()
                @Suppress("UNCHECKED_CAST")
                proceed(task as T)
            } else {
                // Expand refusals always pass comfyUI true, so a busy server yields
                // SUBMIT_COMFYUI_TASK_SERVER_BUSY here as well.
                refuse(base, true)
            }
        }
    }

    private fun refuse(base: ResponseBase, comfyUI: Boolean) {
        report(ErrorCode.ON_SUBMIT_TASK_ERROR)
        fail(codeOf(base.resultCode, comfyUI))
    }

    companion object {
        /** The submit error a server result code stands for. */
        @JvmStatic
        fun codeOf(resultCode: Int, comfyUI: Boolean): ErrorCode = when (resultCode) {
            // Branches are tried top to bottom, so if two constants shared a value the first would
            // win; any unlisted code falls to SUBMIT_TASK_ERROR.
            ResponseBase.SERVER_BUSY.resultCode ->
                if (comfyUI) ErrorCode.SUBMIT_COMFYUI_TASK_SERVER_BUSY else ErrorCode.SUBMIT_SERVER_BUSY_ERROR
            ResponseBase.TIME_OUT_OF_SYNC.resultCode -> ErrorCode.SUBMIT_SERVER_TIMESTAME_ERROR
            ResponseBase.BIND_VIP_ERROR_OUT_TIME.resultCode -> ErrorCode.SUBMIT_SERVER_BIND_VIP_ERROR_OUT_TIM
            ResponseBase.BIND_VIP_ERROR_VIP_NULL.resultCode -> ErrorCode.SUBMIT_SERVER_BIND_VIP_NUL
            ResponseBase.BIND_VIP_ERROR_VIP_NOT_EXIST.resultCode -> ErrorCode.SUBMIT_SERVER_BIND_VIP_NOT_EXIST
            ResponseBase.BIND_VIP_ERROR_API.resultCode -> ErrorCode.SUBMIT_SERVER_BIND_VIP_API
            ResponseBase.BIND_VIP_ERROR_SUBMIT_TASK.resultCode -> ErrorCode.SUBMIT_SERVER_BIND_VIP_SUBMIT_TASK
            ResponseBase.BIND_VIP_ERROR_ILLEGAL.resultCode -> ErrorCode.SUBMIT_SERVER_BIND_VIP_ILLEGAL
            ResponseBase.BIND_VIP_ERROR_OVERDUE.resultCode -> ErrorCode.SUBMIT_SERVER_BIND_VIP_OVERDUE
            ErrorCode.TOKE_EXPIRED.code, ErrorCode.TOKEN_INVALID.code -> ErrorCode.ACCEPT_TOKEN_ERROR
            ErrorCode.NORMAL_ERROR.code -> ErrorCode.SUBMIT_SERVER_NETWORK_ERROR
            else -> ErrorCode.SUBMIT_TASK_ERROR
        }
    }
}
