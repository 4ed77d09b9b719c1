package handler

import errors.ErrorCode
import submit.SubmitCallback
import submit.SubmitResult

/**
 * One stage of a task pipeline (TaskPipeline, TaskChain). handle gets the task's data; the stage
 * passes it on with proceed (at once or from a callback when its work is done) or ends the
 * pipeline with fail, which reports the code to the submit callback. A cancelled callback
 * (onCancel) stops the data before the next stage.
 */
abstract class ResultHandler<T> {
    var callback: SubmitCallback? = null
    var next: ((T) -> Unit)? = null

    abstract fun handle(data: T)

    fun proceed(data: T) {
        if (callback?.onCancel() == true) {
            return
        }
        next?.invoke(data)
    }

    @JvmOverloads
    fun fail(code: ErrorCode, result: SubmitResult? = null) {
        callback?.onResult(code, result)
    }

    /** Tells the submit callback of an event (ON_SUBMIT_TASK, SUBMIT_TASK_FINISH) without stopping. */
    @JvmOverloads
    fun report(code: ErrorCode, result: SubmitResult? = null) {
        callback?.onResult(code, result)
    }

    companion object {
        /** Chains stages: each one's proceed runs the next; the last one's runs end. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> link(stages: List<ResultHandler<*>>, callback: SubmitCallback?, end: (T) -> Unit) {
            for (i in stages.indices) {
                val stage = stages[i] as ResultHandler<T>
                stage.callback = callback
                stage.next = if (i + 1 < stages.size) {
                    { data -> (stages[i + 1] as ResultHandler<T>).handle(data) }
                } else {
                    end
                }
            }
        }
    }
}
