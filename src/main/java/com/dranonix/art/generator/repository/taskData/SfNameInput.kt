package com.dranonix.art.generator.repository.taskData

/** The name of the style function the task was made for. */
data class SfNameInput(var sfName: String = "")
