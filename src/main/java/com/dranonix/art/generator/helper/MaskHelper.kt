package com.dranonix.art.generator.helper

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View

/** Dims a screen's root under a translucent black mask (its foreground) while a guide shows. */
object MaskHelper {
    private val MASK_COLOR = Color.argb(0x99, 0, 0, 0)

    fun setVisible(root: View, visible: Boolean?) {
        root.foreground = if (visible == true) ColorDrawable(MASK_COLOR) else null
    }
}
