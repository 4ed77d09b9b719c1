package pipeline

import handler.ResultHandler
import submit.SubmitCallback

/** Runs stages in the order they were added on one task's data; events go to the callback. */
class TaskPipeline<T> {
    private val stages = ArrayList<ResultHandler<*>>()
    private var callback: SubmitCallback? = null

    fun setCallback(callback: SubmitCallback?) {
        this.callback = callback
    }

    fun addStage(stage: ResultHandler<*>): TaskPipeline<T> {
        stages.add(stage)
        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun start(data: T) {
        if (stages.isEmpty() || callback?.onCancel() == true) {
            return
        }
        ResultHandler.link<T>(stages, callback) { }
        (stages[0] as ResultHandler<T>).handle(data)
    }
}
