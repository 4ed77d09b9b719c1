package chain

import handler.ResultHandler

/**
 * A stage made of stages chosen for the data at hand: setupHandlers adds them with addHandler,
 * then they run in order and the last one passes the data on to the stage after the chain.
 */
abstract class TaskChain<T> : ResultHandler<T>() {
    private val handlers = ArrayList<ResultHandler<T>>()

    abstract fun setupHandlers(data: T)

    fun addHandler(handler: ResultHandler<T>): TaskChain<T> {
        handlers.add(handler)
        return this
    }

    @Suppress("UNCHECKED_CAST")
    override fun handle(data: T) {
        handlers.clear()
        setupHandlers(data)
        if (handlers.isEmpty()) {
            proceed(data)
            return
        }
        ResultHandler.link<T>(handlers, callback) { proceed(it) }
        (handlers[0] as ResultHandler<T>).handle(data)
    }
}
