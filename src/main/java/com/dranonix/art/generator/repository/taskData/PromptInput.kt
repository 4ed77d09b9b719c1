package com.dranonix.art.generator.repository.taskData

/**
 * The prompt as the user gave it, the same after a translation was accepted (promptPassTranslate),
 * whether the style's default prompt is used, detail enhancement, and the image-to-text prompt.
 */
data class PromptInput(
    var prompt: String = "",
    var promptPassTranslate: String = "",
    var useStyleDefaultPrompt: Boolean = false,
    var detailEnhanceUse: Boolean = false,
    var detailEnhanceLevel: Float = 0f,
    var img2txt: String = "",
)
