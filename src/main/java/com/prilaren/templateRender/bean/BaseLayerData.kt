/*
 * Layer record built through create, which stamps each instance with the next id from a counter
 * shared by all layers. Area, render and area versions, info, mask and sublayers stay mutable
 * after creation. isDeleted is declared in the class body, so equals, hashCode, toString and copy
 * ignore it.
 */
package com.prilaren.templateRender.bean

data class BaseLayerData private constructor(
    val id: Int = 0,
    val layerType: String = "",
    var area: Area,
    val canTouch: Boolean = false,
    val fixedPosition: Boolean = false,
    val fixedArea: Area? = null,
    var renderVersion: Int = 0,
    var areaVersion: Int = 0,
    var info: BaseLayerInfo,
    var maskInfo: MaskRes? = null,
    var subLayer: List<BaseLayerInfo>? = null
) {

    companion object {
        /**
         * This counter lives in the companion object, so it persists across every layer created
         * and is never reset.
         */
        private var nextId = 0

        fun create(
            layerType: String,
            area: Area,
            info: BaseLayerInfo,
            maskInfo: MaskRes? = null,
            subLayer: List<BaseLayerInfo>? = null,
            canTouch: Boolean = false,
            fixedPosition: Boolean = false,
            fixedArea: Area? = null,
            renderVersion: Int = 0,
            areaVersion: Int = 0
        ): BaseLayerData {
            val layer = BaseLayerData(
                nextId,
                layerType,
                area,
                canTouch,
                fixedPosition,
                fixedArea,
                renderVersion,
                areaVersion,
                info,
                maskInfo,
                subLayer
            )
            // The counter is bumped after the layer is built, so the first layer gets id 0 and the
            // next gets 1.
            nextId += 1
            return layer
        }

    }

    var isDeleted = false

}
