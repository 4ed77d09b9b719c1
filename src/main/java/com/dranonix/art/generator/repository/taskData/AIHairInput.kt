package com.dranonix.art.generator.repository.taskData

/**
 * A hairstyle (templateId, may be null) and hair colour (colorId) of an AI hair task.
 */
data class AIHairInput(
    val templateId: String? = null,
    val colorId: String = "",
)
