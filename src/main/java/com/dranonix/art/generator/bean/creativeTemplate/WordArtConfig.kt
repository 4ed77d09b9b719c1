/*
 * Holds the styling for one piece of word art: font, hex colour strings, stroke, background, text
 * and line spacing, shadow, and an optional bottom image.
 */
package com.dranonix.art.generator.bean.creativeTemplate

/**
 * Every parameter has a default, so on the JVM the class also gets a no-argument constructor, and
 * copy() can change single fields.
 */
data class WordArtConfig(
    val name:String = "",
    val text:String = "",
    val textAlignment:Int = 0,//0
    val fontName:String = "",
    val textColorHexString:String? = null,
    val strokeColorHexString:String? = null,
    val strokeWidth:Float = 0f,
    val backgroundColorHexString:String? = null,
    val backgroundAlpha:Float = 1f,//1
    val textSpacing:Float = 0f,//0
    val lineSpacing:Float = 0.4f,//0.4
    //阴影
    val shadowColorHexString:String? = null,
    val shadowOpacity:Float = 0f,
    val shadowRadius:Float = 0f,//0
    val shadowOffset:Float = 0f,//0
    val shadowAngle:Float = 0f,//0
    val bottomImageName:String? = null,
    val bottomImageInsets:String? = null,
)
