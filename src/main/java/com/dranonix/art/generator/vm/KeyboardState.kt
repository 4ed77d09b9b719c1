package com.dranonix.art.generator.vm

import android.view.View

/**
 * The soft keyboard as the editor's screen last saw it: its height, the visible part of the
 * screen above it, and whether it is shown.
 */
data class KeyboardState(
    val keyboardHeight: Int,
    val visibleHeight: Int,
    val visibleBottom: Int,
    val isShown: Boolean,
    val rootView: View,
)
