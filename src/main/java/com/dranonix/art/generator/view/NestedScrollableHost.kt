package com.dranonix.art.generator.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs
import kotlin.math.sign

/**
 * Hosts one child inside a ViewPager2 and decides, gesture by gesture, whether the pager or the
 * child gets the drag.
 */
class NestedScrollableHost : FrameLayout {

    /**
     * touchSlop is set once in the constructor; initialX and initialY hold the ACTION_DOWN
     * position that later moves are measured from.
     */
    var touchSlop = 0
    var initialX = 0f
    var initialY = 0f

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Walks up through all ancestors to the nearest ViewPager2. It is null when there is none, and
     * then touch handling falls through to FrameLayout.
     */
    private val parentViewPager: ViewPager2?
        get() {
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    /**
     * Only the first child is ever checked for scrollability.
     */
    private val child: View?
        get() = if (childCount > 0) getChildAt(0) else null

    fun canScroll(orientation: Int, delta: Float): Boolean {
        // The sign is flipped because a positive finger delta moves content toward the start. A
        // delta of 0 gives direction 0. Orientation 0 is horizontal and 1 is vertical; any other
        // value throws.
        val direction = -sign(delta).toInt()
        return when (orientation) {
            0 -> child?.canScrollHorizontally(direction) == true
            1 -> child?.canScrollVertically(direction) == true
            else -> throw IllegalArgumentException()
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val viewPager = parentViewPager
        if (viewPager != null) {
            val orientation = viewPager.orientation
            // A child that cannot scroll either way never claims the gesture, so the pager behaves
            // normally.
            if (!canScroll(orientation, -1f) && !canScroll(orientation, 1f)) {
                return super.onInterceptTouchEvent(e)
            }
            if (e.action == MotionEvent.ACTION_DOWN) {
                initialX = e.x
                initialY = e.y
                // The gesture is claimed up front so the pager cannot take it before the direction
                // is known.
                parent.requestDisallowInterceptTouchEvent(true)
            } else if (e.action == MotionEvent.ACTION_MOVE) {
                val dx = e.x - initialX
                val dy = e.y - initialY
                val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

                // Giảm một nửa độ dời theo trục của ViewPager
                var scaledDx = abs(dx) * if (isVpHorizontal) 0.5f else 1f
                var scaledDy = abs(dy) * if (isVpHorizontal) 1f else 0.5f

                // Nothing changes until one scaled axis passes touchSlop, so the claim from
                // ACTION_DOWN holds for small moves.
                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    // For a horizontal pager with dx 40 and dy 25, scaledDx is 20, which is less
                    // than 25, so the gesture counts as cross-axis.
                    if (isVpHorizontal == (scaledDy > scaledDx)) {
                        // Gesture vuông góc với ViewPager, cho phép parent bắt sự kiện
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // Gesture cùng trục với ViewPager, còn phụ thuộc
                        // vào việc phần tử bên trong vuốt được hay không
                        if (canScroll(
                                orientation,
                                if (isVpHorizontal) dx else dy
                            )
                        ) {
                            // Phần tử bên trong còn có thể vuốt tiếp, chặn ViewPager bắt sự kiện
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            // Phần tử bên trong ko thể vuốt tiếp, nhả ra cho ViewPager bắt sự kiện
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
        // This view never intercepts by itself; it only sets the parent's disallow flag.
        return super.onInterceptTouchEvent(e)
    }
}
