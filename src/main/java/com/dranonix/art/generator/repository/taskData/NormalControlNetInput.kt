package com.dranonix.art.generator.repository.taskData

import com.fasterxml.jackson.annotation.JsonIgnore

/**
 * A control-net mode (model, as DreamStyleHelper names them: 0/1/14 pose, 3-6 lineart, 8/9 depth,
 * 10/11 canny, 12/13 soft edge, 2/7 doodle, 15 face, 16 style; -1 none: plain image to image),
 * its weight and its guess mode ("Balanced" and the like).
 */
data class NormalControlNetInput(
    var model: Int = -1,
    var controlWeight: Float = 1f,
    var controlMode: String = "Balanced",
) : ControlNetInput() {
    @JsonIgnore
    override fun isCnFaceType(): Boolean = model == 15

    @JsonIgnore
    override fun isCnStyleType(): Boolean = model == 16

    val isNotImgToImgControlMode: Boolean
        @JsonIgnore get() = model != -1
}
