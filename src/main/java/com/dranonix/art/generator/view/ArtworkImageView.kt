package com.dranonix.art.generator.view

import android.content.Context
import android.graphics.Bitmap
import androidx.appcompat.widget.AppCompatImageView
import com.dranonix.art.generator.bean.aidream.AiDreamDraft
import com.dranonix.art.generator.bean.aidream.AiDreamProject
import com.dranonix.art.generator.renderModel.RatioHelper
import com.dranonix.art.generator.utils.BitmapUtils
import com.dranonix.art.generator.utils.ThreadUtils
import com.dranonix.art.generator.view.savepage.SavePagerHelper

/**
 * The result picture of a project on the save page, fitted into the view, with the compliance tag
 * strip under it when the draft needs one.
 */
class ArtworkImageView(context: Context) : AppCompatImageView(context) {
    private var bitmap: Bitmap? = null
    private var released = false

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    fun loadProject(project: AiDreamProject?, draft: AiDreamDraft, width: Int, height: Int, withTag: Boolean) {
        released = false
        if (project == null) return
        ThreadUtils.runOnBackground {
            val src = BitmapUtils.loadBitmap(project.srcPath, 3000f) ?: return@runOnBackground
            var shown = src
            if (withTag) {
                // The tag keeps its on-screen height: the picture is fitted into the view above it.
                val size = FloatArray(2)
                RatioHelper.getViewportSize(width.toFloat(), (height - SavePagerHelper.getTagHeightValue()).toFloat(),
                    src.width * 1f / src.height, size)
                shown = SavePagerHelper.addComplianceTag(src, SavePagerHelper.getComplianceTipTypeOf(draft),
                    size[1].toInt().coerceAtLeast(1))
                if (shown !== src) src.recycle()
            }
            post {
                if (released) {
                    shown.recycle()
                } else {
                    bitmap = shown
                    setImageBitmap(shown)
                }
            }
        }
    }

    /** Frees the picture; the view shows nothing until it loads again. */
    fun release() {
        released = true
        setImageDrawable(null)
        BitmapUtils.recycle(bitmap)
        bitmap = null
    }
}
