package com.dranonix.art.generator.repository.aidreamTask.taskHandler.state

import com.dranonix.art.generator.repository.taskData.TaskAiProfileData
import errors.ErrorCode
import handler.ResultHandler

/** An AI profile task needs at least one style to make. */
class ProfilePrepareStateHandler<T> : ResultHandler<T>() {
    override fun handle(data: T) {
        if (data is TaskAiProfileData && data.styles.isEmpty()) {
            fail(ErrorCode.GENERATE_REQUEST_DATA_ERROR)
            return
        }
        proceed(data)
    }
}
