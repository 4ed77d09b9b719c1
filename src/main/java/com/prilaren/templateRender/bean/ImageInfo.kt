/*
 * Wraps one name string and can be built with no arguments.
 */
package com.prilaren.templateRender.bean

data class ImageInfo(
    val name: String = ""
)
