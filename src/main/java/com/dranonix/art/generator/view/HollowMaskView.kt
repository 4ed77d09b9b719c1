/*
 * Dims the whole view with the mask color and redraws chosen target views on top at their
 * on-screen positions, so they show through the mask. highlightViews appends targets and their
 * rectangles in matching order, and both onDraw and onTouchEvent rely on the two lists sharing
 * indices. A quick tap on a highlighted rectangle is forwarded to that view's click handler. A
 * release after pressing a target, or a press outside every rectangle, calls the dismiss listener.
 */
package com.dranonix.art.generator.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.dranonix.unidream.ai.drawing.R

class HollowMaskView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private var hollowColor = 0xcc202022.toInt()
    private val maskRects: MutableList<Rect> = mutableListOf()
    private val targetViews: MutableList<View> = mutableListOf()
    private val maskPaint = Paint()
    private val clearPaint = Paint()
    private val locationBuffer = IntArray(2) // 复用位置，避免重复创建
    private val matrix = Matrix() // 复用matrix，避免重复创建
    private var dismissListener: OnDismissListener? = null
    private var pressTime = 0L
    private var hitView: View? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.HollowMaskView).also {
            // Index 0 is the first attribute in R.styleable.HollowMaskView. The default
            // applies when the attribute is absent.
            hollowColor = it.getColor(0, hollowColor)
        }.recycle()
        maskPaint.color = hollowColor
        clearPaint.color = Color.TRANSPARENT
    }

    /**
     * Translates the canvas so the target's own (0, 0) lands on its rect's corner, then lets the
     * target draw itself there.
     */
    private fun drawHollowTarget(canvas: Canvas, targetView: View, rect: Rect) {
        matrix.reset() // 复用，不创建新的
        matrix.postTranslate(rect.left.toFloat(), rect.top.toFloat())
        canvas.setMatrix(matrix)
        targetView.draw(canvas)
    }

    /**
     * Rectangles are computed once, from where each target and this view sit on screen at call
     * time, so later moves or resizes are not tracked. Calls add to earlier targets and never
     * replace them. Example: a target at screen (100, 300) with the mask at (0, 80) gives a rect
     * starting at (100, 220).
     */
    fun highlightViews(targetViewList: List<View>) {
        targetViews.addAll(targetViewList)
        targetViewList.forEach {
            // 传入的itemView的位置与左上角为0 0的全屏view无法直接对应
            it.getLocationOnScreen(locationBuffer)
            val targetLeft = locationBuffer[0]
            val targetTop = locationBuffer[1]
            getLocationOnScreen(locationBuffer)
            val left = targetLeft - locationBuffer[0]
            val top = targetTop - locationBuffer[1]
            maskRects.add(Rect(left, top, left + it.width, top + it.height))
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0F, 0F, width.toFloat(), height.toFloat(), maskPaint) // 绘制蒙层
        for (i in targetViews.indices) {
            drawHollowTarget(canvas, targetViews[i], maskRects[i]) // 绘制目标View
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (event == null) true else {
            getLocationOnScreen(locationBuffer) // 相对特指蒙层view屏幕位置0，0
            val clickX = event.rawX - locationBuffer[0]
            val clickY = event.rawY - locationBuffer[1]
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    pressTime = System.currentTimeMillis()
                    // Searches from the last added target, so where rectangles overlap, the most
                    // recently highlighted one wins.
                    for (i in maskRects.indices.reversed()) {
                        if (maskRects[i].contains(clickX.toInt(), clickY.toInt())) {
                            hitView = targetViews[i]
                            return@onTouchEvent true
                        }
                    }
                    if (hitView == null) {
                        dismissListener?.onDismiss()
                        return true
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Only a release shorter than the tap timeout counts as a click. An up or
                    // cancel after a press on a target dismisses and clears hitView.
                    if (event.actionMasked == MotionEvent.ACTION_UP &&
                        System.currentTimeMillis() - pressTime <
                        ViewConfiguration.getTapTimeout()
                    ) {
                        hitView?.callOnClick()
                    }
                    if (hitView != null) dismissListener?.onDismiss()
                    hitView = null
                }
            }
            // Every event is consumed, so nothing beneath the mask receives touches while it is
            // shown.
            true
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops dismiss callbacks.
     */
    fun setCb(listener: OnDismissListener?) {
        dismissListener = listener
    }

    
    companion object {
        interface OnDismissListener {
            fun onDismiss()
        }
    }
}
