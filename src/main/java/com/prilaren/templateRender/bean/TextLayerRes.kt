/*
 * Describes one text layer for rendering: its text and alignment, font path, color strings for
 * fill, stroke, background and shadow, spacing and shadow values, and an optional bottom image
 * with insets.
 */
package com.prilaren.templateRender.bean

/**
 * Every field has a default, so a no-argument instance has blank text, line spacing 0.4 and
 * background alpha 1.0.
 */
data class TextLayerRes(
    val baseRes: BaseLayerProperties? = null,
    var text: String = "",
    var textAlignment: Int = 0,
    var fontPath: String? = null,
    var textColorHexString: String? = null,
    var strokeColorHexString: String? = null,
    var strokeWidth: Float = 0f,
    var backgroundColorHexString: String? = null,
    var backgroundAlpha: Float = 1.0f,
    var textSpacing: Float = 0f,
    var lineSpacing: Float = 0.4f,
    var shadowColorHexString: String? = null,
    var shadowOpacity: Float = 0f,
    var shadowRadius: Float = 0f,
    var shadowOffset: Float = 0f,
    var shadowAngle: Float = 0f,
    var bottomImagePath: String? = null,
    var bottomImageInsets: FloatArray? = null
) : BaseLayerRes()
