/*
 * Render state naming an effect and its layers; each default instance gets a new list.
 */
package com.weltetec.render.bean

data class EffectState(
    val effectId: String = "",
    val layers: MutableList<EffectBean> = ArrayList()
) : RenderState()
