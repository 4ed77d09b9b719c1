/*
 * Carries one float, zero by default, for blur radius.
 */
package com.prilaren.templateRender.bean

data class ParamKeyValue(
    val blurRadiusAsFractionOfImageWidth: Float = 0f,
)
