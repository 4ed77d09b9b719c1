/*
 * Holds one preview bitmap and one preview layout for the whole process. clearPreview recycles the
 * bitmap through BitmapUtils, removes the layout from its parent ViewGroup, and drops the layout
 * reference.
 */
package com.dranonix.art.generator.manager

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dranonix.art.generator.utils.BitmapUtils

/**
 * Suppressed because this singleton keeps a reference to a View.
 */
@SuppressLint("StaticFieldLeak")
object PreviewHolder {
    private var previewBitmap: Bitmap? = null

    private var previewLayout: FrameLayout? = null
    fun clearPreview() {
        BitmapUtils.recycleBitmap(previewBitmap)
        val layout: View? = previewLayout
        if (layout != null) {
            val parent = layout.parent
            if (parent is ViewGroup) {
                parent.removeView(layout)
            }
        }
        previewLayout = null
    }
}
