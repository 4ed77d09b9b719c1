package com.dranonix.art.generator.view.airemove

import android.graphics.Path

/**
 * Brush strokes of the AI remove editor, kept in picture coordinates scaled to 0..1 so that they
 * fit the picture at any view size.
 */
object BrushPathHelper {

    object Data {
        /**
         * One stroke: its points (x, y pairs, 0..1 of the picture's width and height), its width
         * and edge softness (fractions of the picture's width) and its pen (0 paints the area to
         * remove, 1 restores).
         */
        data class PathInfo(
            val points: List<Float>,
            val strokeWidth: Float,
            val strokeAlias: Float,
            val penType: Int
        ) {
            val isValid: Boolean
                get() = points.size >= 2 && strokeWidth > 0f
        }
    }

    /** The stroke as a path in a picture of width x height pixels. */
    fun toPath(info: Data.PathInfo, width: Float, height: Float): Path {
        val path = Path()
        val p = info.points
        path.moveTo(p[0] * width, p[1] * height)
        if (p.size == 2) {
            path.lineTo(p[0] * width + 0.1f, p[1] * height)
        }
        var i = 2
        while (i + 1 < p.size) {
            path.lineTo(p[i] * width, p[i + 1] * height)
            i += 2
        }
        return path
    }
}
