package com.prilaren.libtemplate.bean.keyframe

/**
 * One key frame of a template track whose value is an array (a position, a rotation).
 */
class KeyFrameArrayBean(var value: FloatArray? = null)
