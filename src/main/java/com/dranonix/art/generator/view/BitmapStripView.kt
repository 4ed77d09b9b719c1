/*
 * Draws a decorative strip of bitmap tiles in two staggered rows of four, then covers the whole
 * canvas with a fixed color. setBitmaps stores the array and fixes the view's size. onDraw draws
 * nothing until a non-empty array is set. Tile size comes from the screen width, and both rows
 * start partly past the left and top edges, so the outer tiles are cropped.
 */
package com.dranonix.art.generator.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.dranonix.art.generator.utils.DisplayUtils

class BitmapStripView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
    /**
     * Tile height is width / 0.75, so a 300 px wide tile is 400 px tall.
     */
    private val itemWidth =
        (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(21F)) / 3.46F
    private val itemHeight = itemWidth / 0.75F
    private val stripWidth = DisplayUtils.getScreenWidth()
    /**
     * Height is 1.46 tile heights plus one 7dp gap. With 400 px tiles that is 584 px plus the gap,
     * so the second row is cut off at the bottom.
     */
    private val stripHeight = (itemHeight * 1.46F + DisplayUtils.dpToPx(7F))
    private val scale = DisplayUtils.getScreenWidth() * 1F / DisplayUtils.dpToPx(376F)
    private val horizontalOffset = (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(376F)) / 2F
    private val paint = Paint()
    private val srcRect = Rect()
    private val dstRect = RectF()
    private var bitmaps: Array<Bitmap>? = null

    fun setBitmaps(bitmaps: Array<Bitmap>) {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        this.bitmaps = bitmaps
        // Replaces any layout params the parent assigned, sizing the view to full screen width and
        // the strip height.
        layoutParams = ViewGroup.LayoutParams(stripWidth, stripHeight.toInt())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bitmaps?.also { bitmaps ->
            if (bitmaps.isEmpty()) return
            var index = 0
            // Each row starts 0.27 of a tile before the origin. With a 300 x 400 tile, the first
            // tile's corner is at (-81, -108).
            val offset = 0.27F
            var currentSpanX = 0F - offset * itemWidth
            var currentSpanY = (0F - offset * itemHeight) 

            repeat(4) {
                val bitmap = bitmaps[index]
                srcRect.set(0, 0, bitmap.width, bitmap.height)
                dstRect.set(
                    currentSpanX,
                    currentSpanY,
                    currentSpanX + itemWidth,
                    currentSpanY + itemHeight,
                )
                
                canvas.drawBitmap(bitmaps[index], srcRect, dstRect, paint)
                index += 1
                // Wraps the index so short arrays repeat. With 3 bitmaps, a row draws 0, 1, 2, 0.
                if (index >= bitmaps.size) index = 0

                currentSpanX += itemWidth + DisplayUtils.dpToPx(7F)
            }

            // The second row restarts at the first bitmap and the same x, one tile height plus a
            // 7dp gap lower.
            index = 0
            currentSpanX = 0F - offset * itemWidth
            currentSpanY = (0F - offset * itemHeight) + itemHeight + DisplayUtils.dpToPx(7F)
            repeat(4) {
                val bitmap = bitmaps[index]
                srcRect.set(0, 0, bitmap.width, bitmap.height)
                dstRect.set(
                    currentSpanX,
                    currentSpanY,
                    currentSpanX + itemWidth,
                    currentSpanY + itemHeight,
                )
                canvas?.drawBitmap(bitmaps[index], srcRect, dstRect, paint)
                index += 1
                if (index >= bitmaps.size) index = 0

                currentSpanX += itemWidth + DisplayUtils.dpToPx(7F)
            }

            // Drawn last, so the color lies over every tile.
            canvas?.also {
                it.drawColor(Color.parseColor("#308E8780"))
            }
        }
    }
}
