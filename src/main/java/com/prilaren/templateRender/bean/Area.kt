/*
 * Groups a layer's placement as a position, a size (default 1×1) and a rotation.
 */
package com.prilaren.templateRender.bean

import android.graphics.PointF

data class Area(
    var position: PointF = PointF(0F, 0F),
    var size: PointF = PointF(1F, 1F),
    var rotation: Float = 0F
)
