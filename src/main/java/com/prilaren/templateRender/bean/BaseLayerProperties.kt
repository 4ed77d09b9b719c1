/*
 * Open base holding shared layer fields, where area may be null and subLayer holds EffectRes
 * entries.
 */
package com.prilaren.templateRender.bean

open class BaseLayerProperties(
    val layerType: String = "",
    var area: Area? = null,
    var canTouch: Boolean = false,
    val fixedPosition: Boolean = false,
    val fixedArea: Area? = null,
    var subLayer: List<EffectRes>? = null
)
