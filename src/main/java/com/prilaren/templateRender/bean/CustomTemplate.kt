package com.prilaren.templateRender.bean

/**
 * 定义模板
 */
data class CustomTemplate(
    val canvasSize: IntArray = IntArray(2),
    val backgroundColor: FloatArray? = null,
    val layers: List<BaseLayerRes> = mutableListOf(),
    /** The preset template this one was edited from. */
    val baseTemplateId: String? = null,
)
