package com.dranonix.art.generator.repository.taskData

/** When the pipeline started and when the task reached the server (ms). */
data class TaskConsumeTimeOutput(
    var startTime: Long = 0L,
    var submitTime: Long = 0L,
)
