/*
 * Data holder that pairs a thumbnail, id and pro flag with an array of effects.
 */
package com.weltetec.render.bean.beauty

import com.weltetec.render.bean.EffectBean

data class AutoBeautyResBean(
    var thumb: String? = null,
    var id: String? = null,
    var pro: Boolean = false,
    var effects: Array<EffectBean>? = null
) {

}
