/*
 * Render state of five plump amounts, all zero by default; its detect-type list is always [4].
 */
package com.weltetec.render.bean

class FacePlumpState(
    val corner: Float = 0f,
    val eye: Float = 0f,
    val forehead: Float = 0f,
    val nose: Float = 0f,
    val nasola: Float = 0f
) : RenderState() {
    override fun getDetectType(): List<Int> {
        return listOf(4)
    }
}
