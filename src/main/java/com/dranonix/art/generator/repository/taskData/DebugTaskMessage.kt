package com.dranonix.art.generator.repository.taskData

/** Which upload host took the task's files (kept with the project for support). */
data class DebugTaskMessage(
    var uploadHost: String = "",
    var uploadHostMap: MutableMap<String, String> = HashMap(),
)
