package com.prilaren.templateRender.bean

/**
 * What a rendered picture carries on top: type 1 adds the compliance band at the bottom with
 * [text] in it, [paintText] is the corner text, [imageUri] an optional watermark image.
 */
data class WatermarkConfig(
    val type: Int = 0,
    val text: String = "",
    val paintText: String = "",
    val imageUri: String = "",
) {
    /** A blank text (callers pass a single space to switch it off) draws no text. */
    fun needNotToDraw(): Boolean = text.isBlank()

    /** With the band, the image sits higher to stay clear of it. */
    fun needExtendBottom(): Boolean = type == 1
}
