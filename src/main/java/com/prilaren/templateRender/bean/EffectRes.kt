/*
 * Extends BaseLayerRes with optional base properties, a required filter name and optional
 * parameters.
 */
package com.prilaren.templateRender.bean

data class EffectRes(
    val baseRes: BaseLayerProperties? = null,
    val filterName: String,
    val params: Map<String, Any>? = null
) : BaseLayerRes()
