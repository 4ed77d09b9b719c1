/*
 * Draws a full-size mask with a transparent rectangle cut out of it. setHollowScreenRect turns a
 * screen-space rect into this view's coordinates, and onDraw clears that rectangle from the mask
 * on every redraw.
 */
package com.dranonix.art.generator.view.dreamStyle

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

/**
 * The dim layer behind the composed-style popup (DreamStylePopupView), with a clear hole over the
 * style card it opened from (a rect in screen coordinates).
 */
class ScreenHollowMaskView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val maskPaint = Paint().apply { color = 0xcc202022.toInt() }
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
    private val hole = Rect()
    private val location = IntArray(2)

    /**
     * Subtracts this view's own screen position, so a card at screen y 300 over a mask whose top
     * sits at screen y 80 gives a hole starting at y 220.
     */
    fun setHollowScreenRect(rect: Rect) {
        getLocationOnScreen(location)
        hole.set(rect)
        hole.offset(-location[0], -location[1])
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The offscreen layer makes CLEAR erase only the mask just drawn, not what the canvas
        // already holds under this view.
        val save = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
        if (!hole.isEmpty) canvas.drawRect(hole, clearPaint)
        canvas.restoreToCount(save)
    }
}
