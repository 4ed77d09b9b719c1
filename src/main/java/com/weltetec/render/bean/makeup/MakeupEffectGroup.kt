package com.weltetec.render.bean.makeup

import com.weltetec.render.bean.EffectBean

/**
 *
 * @Description: 多个 EffectBean 叠加的的 实体封装
 */
data class MakeupEffectGroup(
    var effects: List<EffectBean>? = null
)
