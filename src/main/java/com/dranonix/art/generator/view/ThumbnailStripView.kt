package com.dranonix.art.generator.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

/**
 * A row of thumbnails, each scaled to the view's height and drawn side by side, repeated until the
 * width is filled. The banner blurs it into its background.
 */
class ThumbnailStripView(context: Context) : View(context) {

    private var bitmaps: Array<Bitmap> = emptyArray()
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val dst = Rect()

    fun setBitmaps(bitmaps: Array<Bitmap>) {
        this.bitmaps = bitmaps
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (bitmaps.isEmpty() || height == 0) return
        var x = 0
        var i = 0
        while (x < width) {
            val bitmap = bitmaps[i % bitmaps.size]
            val w = if (bitmap.height > 0) bitmap.width * height / bitmap.height else height
            if (w <= 0) return
            dst.set(x, 0, x + w, height)
            canvas.drawBitmap(bitmap, null, dst, paint)
            x += w
            i++
        }
    }
}
