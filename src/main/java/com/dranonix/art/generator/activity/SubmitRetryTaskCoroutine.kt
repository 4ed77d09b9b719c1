/*
 * Coroutine wrapper that returns the TaskData built by ArtTemplateEditActivity.buildTaskData for
 * the given activity, without submitting it.
 */
package com.dranonix.art.generator.activity

import com.dranonix.art.generator.repository.taskData.TaskData

/**
 * 构建提交任务用的 TaskData
 */
class SubmitRetryTaskCoroutine(private val activity: ArtTemplateEditActivity) {

    suspend operator fun invoke(): TaskData {
        return ArtTemplateEditActivity.buildTaskData(activity)
    }

}
