/*
 * Holds an effect's class name and an optional map of named parameter values.
 */
package com.prilaren.templateRender.bean

data class EffectInfo(
    val clsName: String = "",
    val paramKeyValues: Map<String, Any>? = null
)
