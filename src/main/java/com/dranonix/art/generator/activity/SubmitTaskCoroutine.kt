/*
 * Invoking it delegates to ArtTemplateEditActivity.buildTaskData(activity) and returns that
 * TaskData, doing the same work as SubmitRetryTaskCoroutine.
 */
package com.dranonix.art.generator.activity

import com.dranonix.art.generator.repository.taskData.TaskData

/**
 * 构建提交任务用的 TaskData
 */
class SubmitTaskCoroutine(private val activity: ArtTemplateEditActivity) {

    suspend operator fun invoke(): TaskData {
        return ArtTemplateEditActivity.buildTaskData(activity)
    }

}
