package com.dranonix.art.generator.view.airemove

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

/**
 * Collects the brush strokes of the AI remove editor. Points are kept normalised to the image
 * (0..1) and the stroke width and soft edge as fractions of the image width, so a stroke drawn on
 * the screen can be drawn again on the image at its own size (the mask sent with the task).
 */
class BrushPathHelper {

    class Data {
        /** One stroke: penType 0 marks (brush), 1 takes marks away (restore). */
        data class PathInfo(
            val points: List<PointF>,
            val strokeWidth: Float,
            val strokeAlias: Float,
            val penType: Int,
        ) {
            val isValid: Boolean get() = points.isNotEmpty() && strokeWidth > 0f
        }
    }

    private val points = ArrayList<PointF>()

    val isDrawing: Boolean get() = points.isNotEmpty()

    fun start(x: Float, y: Float) {
        points.clear()
        points.add(PointF(x, y))
    }

    fun move(x: Float, y: Float) {
        if (points.isNotEmpty()) points.add(PointF(x, y))
    }

    /** The stroke so far, with the pen's width and soft edge given in image-width fractions. */
    fun current(strokeWidth: Float, strokeAlias: Float, penType: Int) =
        Data.PathInfo(ArrayList(points), strokeWidth, strokeAlias, penType)

    fun finish(strokeWidth: Float, strokeAlias: Float, penType: Int): Data.PathInfo {
        val info = current(strokeWidth, strokeAlias, penType)
        points.clear()
        return info
    }

    companion object {
        /**
         * Draws the strokes in order onto a canvas of width x height (the image's size there):
         * brush strokes in color, restore strokes clear what is under them.
         */
        @JvmStatic
        fun drawPaths(canvas: Canvas, paths: List<Data.PathInfo>, width: Int, height: Int, color: Int) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
                strokeJoin = Paint.Join.ROUND
            }
            for (info in paths) {
                if (!info.isValid) continue
                paint.color = color
                paint.strokeWidth = info.strokeWidth * width
                paint.xfermode = if (info.penType == 1) PorterDuffXfermode(PorterDuff.Mode.CLEAR) else null
                val blur = info.strokeAlias * width
                paint.maskFilter = if (blur > 0f) BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL) else null
                val path = Path()
                val first = info.points[0]
                path.moveTo(first.x * width, first.y * height)
                if (info.points.size == 1) {
                    path.lineTo(first.x * width + 0.1f, first.y * height)
                }
                for (i in 1 until info.points.size) {
                    path.lineTo(info.points[i].x * width, info.points[i].y * height)
                }
                canvas.drawPath(path, paint)
            }
        }
    }
}
