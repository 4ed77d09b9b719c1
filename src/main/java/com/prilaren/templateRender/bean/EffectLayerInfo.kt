/*
 * Extends BaseLayerInfo with a required filter name and an optional parameter map.
 */
package com.prilaren.templateRender.bean

data class EffectLayerInfo(
    val filterName: String,
    val params: Map<String, Any>? = null
) : BaseLayerInfo()
