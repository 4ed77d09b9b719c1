/*
 * Mutable make-up settings; the string fields default to null and both intensities to zero.
 */
package com.weltetec.render.bean

data class MakeUpItem(
    var mode: String? = null,
    var image: String? = null,
    var image2: String? = null,
    var blend: String? = null,
    var intensity: Float = 0f,
    var warpIntensity: Float = 0f,
    var tex: String? = null
)
