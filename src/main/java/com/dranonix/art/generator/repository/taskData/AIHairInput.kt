package com.dranonix.art.generator.repository.taskData

/**
 * templateId may be null; colorId is always required.
 */
data class AIHairInput(
    val templateId: String?,
    val colorId: String,
)
