/*
 * Render state holding an array of retouch intensities, which keeps the default of requiring no
 * detection types.
 */
package com.weltetec.render.bean

data class RetouchState(val intensities: FloatArray) : RenderState()
