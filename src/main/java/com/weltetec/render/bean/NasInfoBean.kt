/*
 * Carries a rotation angle, an optional crop rectangle, an image path and a pixel size for one
 * image.
 */
package com.weltetec.render.bean

import android.graphics.RectF

data class NasInfoBean(
    var angle: Float = 0f,
    var cropPos: RectF? = null,
    var imagePath: String? = null,
    var width: Int = 0,
    var height: Int = 0
) {
    /**
     * A null bean gives zero angle and size and a null crop and path. The RectF is shared, not
     * copied.
     */
    constructor(bean:NasInfoBean?):this(
        bean?.angle?:0f,
        bean?.cropPos,
        bean?.imagePath,
        bean?.width?:0,
        bean?.height?:0
    )
}
