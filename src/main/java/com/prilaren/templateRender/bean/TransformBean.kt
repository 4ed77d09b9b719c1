/*
 * Holds a layer's local and global sizes, an optional origin, and keyframe lists for position and
 * X, Y, Z rotation.
 */
package com.prilaren.templateRender.bean

import com.prilaren.libtemplate.bean.keyframe.KeyFrameArrayBean

/**
 * Each size array holds two ints, zero by default; the other fields stay null when absent.
 */
data class TransformBean(
    val localSize: IntArray = IntArray(2),
    val globalSize: IntArray = IntArray(2),
    val originPosition: IntArray? = null,
    var position: List<KeyFrameArrayBean>? = null,
    var rotX: List<KeyFrameArrayBean>? = null,
    var rotY: List<KeyFrameArrayBean>? = null,
    var rotZ: List<KeyFrameArrayBean>? = null
)
