package com.weltetec.render.bean

/**
 * Sealed, so every subclass sits in this module and package and a when over states can be
 * exhaustive.
 */
sealed class RenderState {

    /**
     * Face detection types this state needs; none by default.
     */
    open fun getDetectType(): List<Int> = emptyList()

}
