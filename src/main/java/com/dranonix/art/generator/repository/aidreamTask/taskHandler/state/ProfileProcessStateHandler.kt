package com.dranonix.art.generator.repository.aidreamTask.taskHandler.state

import errors.ErrorCode
import handler.ResultHandler

/** The checks passed: the AI profile task is being submitted. */
class ProfileProcessStateHandler<T> : ResultHandler<T>() {
    override fun handle(data: T) {
        report(ErrorCode.ON_SUBMIT_TASK)
        proceed(data)
    }
}
