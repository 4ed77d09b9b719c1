package com.dranonix.art.generator.helper

/** Which word list of TextFilter applies to a task: the task type itself names its list. */
object TaskTypeMapper {
    fun toFilterType(taskType: Int): Int = taskType
}
