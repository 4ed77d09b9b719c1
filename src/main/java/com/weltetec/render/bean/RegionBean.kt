/*
 * Bundles an optional Region with an optional rectangle and a scale that defaults to zero.
 */
package com.weltetec.render.bean

import android.graphics.RectF
import android.graphics.Region

data class RegionBean(
        var region: Region? = null,
        val rectF: RectF? = null,
        val scale: Float = 0f

)
