package com.dranonix.art.generator.repository.taskData

/** Whether the input image is run through face and age/gender detection before the task is sent. */
data class DetectInput(var needDetect: Boolean = false)
