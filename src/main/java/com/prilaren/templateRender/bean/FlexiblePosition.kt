/*
 * Holds four nullable Int values, all defaulting to null, so any subset can be given.
 */
package com.prilaren.templateRender.bean

data class FlexiblePosition(
    val t: Int? = null,
    val l: Int? = null,
    val b: Int? = null,
    val r: Int? = null
)
