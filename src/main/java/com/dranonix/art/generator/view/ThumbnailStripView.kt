package com.dranonix.art.generator.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

/**
 * A row of pictures behind the AI profile banner: each bitmap scaled to the view's height and
 * drawn beside the previous one, the row repeated until it fills the width.
 */
class ThumbnailStripView(context: Context) : View(context) {
    private var bitmaps: Array<Bitmap>? = null
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val dst = Rect()

    fun setBitmaps(bitmaps: Array<Bitmap>) {
        this.bitmaps = bitmaps
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val list = bitmaps?.filter { !it.isRecycled && it.height > 0 } ?: return
        if (list.isEmpty() || height == 0) return
        var x = 0
        while (x < width) {
            for (bitmap in list) {
                val w = bitmap.width * height / bitmap.height
                dst.set(x, 0, x + w, height)
                canvas.drawBitmap(bitmap, null, dst, paint)
                x += maxOf(w, 1)
                if (x >= width) break
            }
        }
    }
}
