package submit

import errors.ErrorCode
import handler.ResultHandler

/** Ends the pipeline of a task sent through the normal flow: the server took it, so the submit is finished. */
open class FlowStage<T> : ResultHandler<T>() {
    override fun handle(data: T) {
        report(ErrorCode.SUBMIT_TASK_FINISH)
        proceed(data)
    }
}
