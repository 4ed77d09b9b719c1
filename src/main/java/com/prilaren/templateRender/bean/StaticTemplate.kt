package com.prilaren.templateRender.bean

/**
 * A preset template as shipped (before the user edits it into a [CustomTemplate]).
 */
data class StaticTemplate(
    val templateId: String? = null,
    val canvasSize: IntArray = IntArray(2),
    val backgroundColor: FloatArray? = null,
    val layers: List<BaseLayerRes> = mutableListOf(),
)
