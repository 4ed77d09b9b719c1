/*
 * Holds text content and styling, with colors as nullable hex strings; only wordartName is fixed
 * after construction.
 */
package com.prilaren.templateRender.bean

data class TextInfo(
    val wordartName: String? = null,

    var text: String = "",

    var textAlignment: Int = 0,

    var fontName: String = "",

    var textColorHexString: String? = null,

    var strokeColorHexString: String? = null,

    var strokeWidth: Float = 0f,

    var backgroundColorHexString: String? = null,

    var backgroundAlpha: Float = 1f,

    var textSpacing: Float = 0f,

    var lineSpacing: Float = 0.4f,

    var shadowColorHexString: String? = null,

    var shadowOpacity: Float = 0f,

    var shadowRadius: Float = 0f,

    var shadowOffset: Float = 0f,

    var shadowAngle: Float = 0f,

    var bottomImageName: String? = null,

    var bottomImageInsets: String? = null,
)
