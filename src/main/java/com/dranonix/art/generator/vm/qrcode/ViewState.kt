package com.dranonix.art.generator.vm.qrcode

import com.dranonix.art.generator.bean.ArtTemplate
import com.dranonix.art.generator.bean.config.QRCodeDemoItem

/**
 * What the QR code screen shows: the picked QR picture (the user's crop or a demo) or, without a
 * picture, the code's content as text; the templates and the chosen one; the prompt and how close
 * the drawing stays to the code.
 */
data class ViewState(
    val imagePath: String? = null,
    val demoItem: QRCodeDemoItem? = null,
    val qrCodeInfo: String? = null,
    val text: String? = null,
    val templates: List<ArtTemplate> = emptyList(),
    /** True only in the state that brought a new template list. */
    val templatesChanged: Boolean = false,
    val selectedPosition: Int = 0,
    val prompt: String? = null,
    val promptFocused: Boolean = false,
    val similarityType: Int = 1,
    /** Set once the service stopped: nothing can be drawn any more. */
    val stopServiceTip: String? = null,
) {
    val showImage: Boolean get() = imagePath != null || demoItem != null
    val showText: Boolean get() = !showImage && !text.isNullOrEmpty()
    val showDelete: Boolean get() = showImage || showText

    /** What the drawn code must read. */
    val content: String? get() = if (demoItem != null) demoItem.content else qrCodeInfo ?: text

    val hasContent: Boolean get() = showImage || showText
    val promptInvalid: Boolean get() = prompt.isNullOrBlank()
    val contentInvalid: Boolean get() = content.isNullOrBlank()
    val canGenerate: Boolean get() = hasContent && !promptInvalid && !contentInvalid && stopServiceTip == null

    companion object {
        /** How strongly the code shapes the drawing, by similarity. */
        fun weightOf(similarity: Int): Float = when (similarity) {
            0 -> 0.9f
            2 -> 1.5f
            else -> 1.2f
        }

        fun similarityOf(weight: Float): Int = when {
            weight <= 0f -> 1
            weight < 1.05f -> 0
            weight > 1.35f -> 2
            else -> 1
        }
    }
}
