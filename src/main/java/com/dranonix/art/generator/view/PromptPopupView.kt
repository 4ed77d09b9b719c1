package com.dranonix.art.generator.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.dranonix.art.generator.utils.DisplayUtils

/**
 * A full-screen layer that shows a prompt in a bubble next to the place it was picked from (the
 * prompt favorites). A tap anywhere closes it through the callback.
 */
class PromptPopupView(context: Context) : FrameLayout(context) {
    private val bubble = TextView(context)
    private var callback: (() -> Unit)? = null
    private var anchorX = 0
    private var anchorTop = 0
    private var anchorBottom = 0

    init {
        val padding = DisplayUtils.dpToPx(12f)
        bubble.setPadding(padding, padding, padding, padding)
        bubble.setTextColor(Color.WHITE)
        bubble.background = GradientDrawable().apply {
            setColor(Color.parseColor("#E6333333"))
            cornerRadius = DisplayUtils.dpToPx(8f).toFloat()
        }
        bubble.maxLines = 6
        addView(bubble, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START))
        setOnClickListener { callback?.invoke() }
        visibility = INVISIBLE
    }

    /** The anchor the prompt came from: its height and its top-left corner on screen. */
    fun setPosition(anchorHeight: Int, x: Int, y: Int) {
        anchorX = x
        anchorTop = y
        anchorBottom = y + anchorHeight
    }

    fun setPrompt(prompt: String) {
        bubble.text = prompt
    }

    fun setCallBack(callback: () -> Unit) {
        this.callback = callback
    }

    /** Shows the bubble below its anchor, or above it when it does not fit below. */
    fun show() {
        post {
            val lp = bubble.layoutParams as LayoutParams
            lp.leftMargin = anchorX.coerceIn(0, maxOf(0, width - bubble.width))
            val below = anchorBottom
            lp.topMargin = if (below + bubble.height <= height) below else maxOf(0, anchorTop - bubble.height)
            bubble.layoutParams = lp
            visibility = VISIBLE
        }
    }
}
