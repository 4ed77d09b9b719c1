/*
 * Render state holding one optional shading make-up item, absent by default.
 */
package com.weltetec.render.bean

data class BeautyMakeUpState(
    val shading: MakeUpItem? = null,
) : RenderState()
