package submit

import com.dranonix.art.generator.http.AiDreamTaskApi
import com.dranonix.art.generator.http.request.AsyncAIDreamSdxlRequest
import com.dranonix.art.generator.repository.taskData.TaskData
import errors.ErrorCode
import handler.ResultHandler

/**
 * Sends a whole batch (an MV template's tasks) in one request, after each task's own pipeline
 * built its request; each task gets its answer, then the submit is finished.
 */
class BatchStage<T>(private val tasks: List<TaskData>) : ResultHandler<T>() {
    override fun handle(data: T) {
        val request = AsyncAIDreamSdxlRequest()
        tasks.forEach { request.taskRequests.add(it.aiDreamRequestData) }
        AiDreamTaskApi.submitBatch(request) { response, base ->
            val infos = response?.taskInfos
            if (infos != null && base.isSuccessful && infos.size == tasks.size) {
                tasks.forEachIndexed { i, task -> task.aiDreamResponse = infos[i] }
                report(ErrorCode.SUBMIT_TASK_FINISH)
                proceed(data)
            } else {
                report(ErrorCode.ON_SUBMIT_TASK_ERROR)
                fail(DispatchStage.codeOf(base.resultCode, false))
            }
        }
    }
}
