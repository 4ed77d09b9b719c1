package submit

import handler.ResultHandler

/** Last stage of a batch member: tells the batch this task is ready. */
class CompletionStage<T>(private val onComplete: Runnable) : ResultHandler<T>() {
    override fun handle(data: T) {
        onComplete.run()
        proceed(data)
    }
}
