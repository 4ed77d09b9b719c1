/*
 * Groups a scene's size, background color and layers.
 */
package com.prilaren.templateRender.bean

data class SceneData(
    val renderSize: IntArray = IntArray(2),
    val backgroundColor: FloatArray? = null,
    val layerDatas: MutableList<BaseLayerData> = mutableListOf(),
)
