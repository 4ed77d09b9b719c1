/*
 * Describes one effect layer: an optional shader name and its untyped parameters.
 */
package com.weltetec.render.bean

data class EffectBean(
    val params: List<Any>? = null,
    val shaderName: String? = null
)
