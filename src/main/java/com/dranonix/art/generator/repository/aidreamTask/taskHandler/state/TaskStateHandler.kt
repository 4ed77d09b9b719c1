package com.dranonix.art.generator.repository.aidreamTask.taskHandler.state

import com.dranonix.art.generator.manager.DraftManager
import com.dranonix.art.generator.repository.taskData.TaskData
import errors.ErrorCode
import handler.ResultHandler

/** Free-channel tasks wait in a short queue: a task past its limit is turned away. */
class TaskStateHandler<T> : ResultHandler<T>() {
    override fun handle(data: T) {
        if (data is TaskData && data.taskChannel == 1 && !DraftManager.getInstance().canSubmitNewTask()) {
            fail(ErrorCode.TASK_COUNT_UPPER_LIMIT)
            return
        }
        proceed(data)
    }
}
