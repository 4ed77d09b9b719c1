/*
 * Carries optional style and color ids; isHairDye is true when colorId is neither null nor empty,
 * whatever styleId holds.
 */
package com.dranonix.art.generator.bean.artwork

import android.text.TextUtils
import com.fasterxml.jackson.annotation.JsonIgnore

data class AiHairParams @JvmOverloads constructor(
    val styleId: String? = null,
    val colorId: String? = null,
) {

    @JsonIgnore
    fun isHairDye(): Boolean {
        return !TextUtils.isEmpty(colorId)
    }
}
