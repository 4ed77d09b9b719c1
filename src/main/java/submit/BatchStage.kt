package submit

import com.dranonix.art.generator.http.AiDreamTaskApi
import com.dranonix.art.generator.http.request.AsyncAIDreamSdxlRequest
import com.dranonix.art.generator.repository.taskData.TaskData
import errors.ErrorCode
import handler.ResultHandler

/**
 * Sends a whole batch (an MV template's tasks, one for each picture) after each task's own
 * pipeline built its request for its style kind: the classic requests go in one batch request;
 * a task of another kind (instruct edit, new style, ComfyUI), which the batch cannot carry, goes
 * to its own submit as DispatchStage sends it. Each task gets its answer, then the submit is
 * finished.
 */
class BatchStage<T>(private val tasks: List<TaskData>) : ResultHandler<T>() {
    override fun handle(data: T) {
        val others = tasks.filter { !isClassic(it) }
        sendEach(others, 0) { sendBatch(tasks.filter { isClassic(it) }, data) }
    }

    private fun isClassic(task: TaskData): Boolean {
        return task.aiDreamP2PRequestData.prompt == null && task.aiDreamNewStyleRequestData == null
                && !(task.isComfyUITask() && task.aiDreamComfyUIRequestData != null)
    }

    private fun sendEach(others: List<TaskData>, index: Int, then: () -> Unit) {
        if (index == others.size) {
            then()
            return
        }
        val stage = DispatchStage<TaskData>()
        stage.callback = callback
        stage.next = { sendEach(others, index + 1, then) }
        stage.handle(others[index])
    }

    private fun sendBatch(classic: List<TaskData>, data: T) {
        if (classic.isEmpty()) {
            report(ErrorCode.SUBMIT_TASK_FINISH)
            proceed(data)
            return
        }
        val request = AsyncAIDreamSdxlRequest()
        classic.forEach { request.taskRequests.add(it.aiDreamRequestData) }
        AiDreamTaskApi.submitBatch(request) { response, base ->
            val infos = response?.taskInfos
            if (infos != null && base.isSuccessful && infos.size == classic.size) {
                classic.forEachIndexed { i, task -> task.aiDreamResponse = infos[i] }
                report(ErrorCode.SUBMIT_TASK_FINISH)
                proceed(data)
            } else {
                report(ErrorCode.ON_SUBMIT_TASK_ERROR)
                fail(DispatchStage.codeOf(base.resultCode, false))
            }
        }
    }
}
