package com.prilaren.templateRender.render

import android.graphics.Bitmap
import android.graphics.Rect
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.prilaren.templateRender.bean.SceneData
import com.prilaren.templateRender.bean.WatermarkConfig

/**
 * Stand-in for the template engine's on-screen renderer (a GL renderer, not rebuilt): draws the
 * scene that [SceneRenderer] computes onto the surface whenever the scene or the surface changes.
 */
class TemplateRenderer(private val surfaceView: SurfaceView) : SurfaceHolder.Callback {
    private var scene: SceneData? = null
    private var watermarkConfig = WatermarkConfig(0, " ", "")
    private var released = false

    init {
        surfaceView.holder.addCallback(this)
    }

    fun setScene(scene: SceneData) {
        this.scene = scene
        draw()
    }

    fun setWatermarkConfig(config: WatermarkConfig) {
        watermarkConfig = config
        draw()
    }

    fun release() {
        released = true
        surfaceView.holder.removeCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        draw()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        draw()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
    }

    private fun draw() {
        val scene = scene ?: return
        val width = surfaceView.width
        val height = surfaceView.height
        val surface = surfaceView.holder.surface
        if (released || width <= 0 || height <= 0 || surface == null || !surface.isValid) {
            return
        }
        SceneRenderer(scene, width, height, watermarkConfig).render { bitmap: Bitmap ->
            val canvas = surfaceView.holder.lockCanvas() ?: return@render
            canvas.drawBitmap(bitmap, null, Rect(0, 0, width, height), null)
            surfaceView.holder.unlockCanvasAndPost(canvas)
        }
    }
}
