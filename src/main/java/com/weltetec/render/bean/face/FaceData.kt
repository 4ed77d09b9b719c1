/*
 * Mutable holder for a face-present flag, image size, a face angle and landmark floats.
 */
package com.weltetec.render.bean.face

data class FaceData(

    var hasFace: Boolean = false,

    var imageWidth: Int = 0,
    var imageHeight: Int = 0,

    var faceRadian: Float = 0f,

    var landMarks: FloatArray? = null

)
