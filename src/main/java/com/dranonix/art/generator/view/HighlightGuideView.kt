/*
 * Dims the whole view and cuts a rounded hole over each target view, then places a message just
 * below the lowest hole. showGuide makes the view visible and, once layout has run, turns each
 * target's screen position into a hole. dispatchDraw paints the dim, clears the holes and then
 * draws the message on top. A tap anywhere hides the view again.
 */
package com.dranonix.art.generator.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.dranonix.art.generator.utils.DisplayUtils

/**
 * A first-use guide over the AI editor: the screen is dimmed except the views it points at, and
 * a text explains them. A tap closes it.
 */
class HighlightGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val holes = ArrayList<RectF>()
    private val dimPaint = Paint().apply { color = Color.parseColor("#B3000000") }
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
    private val text = TextView(context)

    init {
        setWillNotDraw(false)
        // The view renders into its own bitmap, so the CLEAR paint leaves transparent pixels that
        // show the views behind. Without this it would erase into the window's content.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        text.setTextColor(Color.WHITE)
        val padding = DisplayUtils.dpToPx(16f)
        text.setPadding(padding, padding, padding, padding)
        addView(text, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
        // Because the view is clickable it takes every touch, holes included, so the highlighted
        // views below never receive the tap that closes the guide.
        setOnClickListener { visibility = GONE }
        visibility = GONE
    }

    fun showGuide(message: String, targets: List<View>) {
        visibility = VISIBLE
        text.text = message
        // Posting waits until the view, just made visible, has been laid out; before that, its own
        // screen position and sizes may not be current.
        post {
            holes.clear()
            val own = IntArray(2)
            getLocationOnScreen(own)
            var bottom = 0
            for (target in targets) {
                val location = IntArray(2)
                target.getLocationOnScreen(location)
                val rect = Rect(location[0], location[1], location[0] + target.width, location[1] + target.height)
                // This moves the rect from screen coordinates into this view's coordinates. For
                // example, with this view at screen (0, 80) and a 100x50 target at (40, 200), the
                // hole becomes (40, 120, 140, 170).
                rect.offset(-own[0], -own[1])
                holes.add(RectF(rect))
                bottom = maxOf(bottom, rect.bottom)
            }
            // The message sits under the lowest hole; with no targets, bottom stays 0 and the
            // message stays at the top.
            text.y = bottom.toFloat()
            invalidate()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dimPaint)
        val radius = DisplayUtils.dpToPx(8f).toFloat()
        for (hole in holes) {
            canvas.drawRoundRect(hole, radius, radius, clearPaint)
        }
        // The children are drawn last, so the message appears above the dim layer and is not
        // cleared by the holes.
        super.dispatchDraw(canvas)
    }
}
