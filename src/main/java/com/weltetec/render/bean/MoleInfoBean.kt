/*
 * Pairs a mole's bounding rectangle with the path of its mask image.
 */
package com.weltetec.render.bean

import android.graphics.RectF

data class MoleInfoBean(
        var rectF: RectF,
        var maskPath: String
) {
    /**
     * The new bean shares the same RectF instance instead of copying it.
     */
    constructor(moleInfoBean: MoleInfoBean) : this(moleInfoBean.rectF, moleInfoBean.maskPath)
}
