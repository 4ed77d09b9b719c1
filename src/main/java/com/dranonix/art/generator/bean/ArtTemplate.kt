package com.dranonix.art.generator.bean

/**
 * A template offered by a template editor: its id, what it stands for (a QR code preset, an
 * artwork), the title and picture shown, and whether it is a pro template.
 */
data class ArtTemplate(
    val id: String,
    val templateContent: Any?,
    val title: String,
    val imageUrl: String,
    val pro: Boolean,
)
