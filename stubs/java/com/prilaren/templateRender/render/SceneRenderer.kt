package com.prilaren.templateRender.render

import android.graphics.Bitmap
import android.graphics.Color
import com.prilaren.templateRender.bean.SceneData
import com.prilaren.templateRender.bean.WatermarkConfig

/**
 * Stand-in for the template engine's offscreen scene renderer (a GL renderer, not rebuilt): hands
 * back a [width] x [height] bitmap filled with the scene's background colour.
 */
class SceneRenderer(
    private val sceneData: SceneData,
    private val width: Int,
    private val height: Int,
    watermarkConfig: WatermarkConfig,
) {
    fun render(callback: (Bitmap) -> Unit) {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val c = sceneData.backgroundColor
        val color = if (c != null && c.size >= 3) {
            Color.argb(
                ((if (c.size > 3) c[3] else 1f) * 255).toInt(),
                (c[0] * 255).toInt(), (c[1] * 255).toInt(), (c[2] * 255).toInt()
            )
        } else Color.WHITE
        bitmap.eraseColor(color)
        callback(bitmap)
    }
}
