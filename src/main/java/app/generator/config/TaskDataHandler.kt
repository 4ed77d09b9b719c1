/*
 * Base for the request-filling steps in the chain. fillRequest runs only when the data is a
 * TaskData, and proceed is called in every case, so a non-TaskData value still passes along the
 * chain.
 */
package app.generator.config

import com.dranonix.art.generator.repository.taskData.TaskData
import handler.ResultHandler

abstract class TaskDataHandler<T> : ResultHandler<T>() {
    override fun handle(data: T) {
        if (data is TaskData) {
            fillRequest(data)
        }
        proceed(data)
    }

    abstract fun fillRequest(taskData: TaskData)
}
