/*
 * Pairs a mask path with an Int mode, which defaults to 0 here but to 1 in Layer.maskMode.
 */
package com.prilaren.templateRender.bean

data class MaskRes(
    val maskPath: String = "",
    val maskMode: Int = 0,
)
