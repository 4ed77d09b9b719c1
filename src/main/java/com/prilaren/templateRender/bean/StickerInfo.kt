/*
 * Identifies a sticker by category and name, both empty by default.
 */
package com.prilaren.templateRender.bean

data class StickerInfo(
    val category: String = "",
    val name: String = "",
)
