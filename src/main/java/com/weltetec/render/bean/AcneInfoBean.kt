/*
 * Pairs a path with a face rectangle; copies get their own RectF.
 */
package com.weltetec.render.bean

import android.graphics.RectF

data class AcneInfoBean(
    var path: String,
    var faceRect: RectF,
) {
    constructor(infoBean: AcneInfoBean) : this(
        infoBean.path,
        RectF(infoBean.faceRect)
    )
}
