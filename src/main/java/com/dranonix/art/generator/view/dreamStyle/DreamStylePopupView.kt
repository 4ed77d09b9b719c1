/*
 * Overlays the screen with a horizontal list of a composed style's sub-styles, placed next to a
 * tapped item with an arrow pointing at it and a hollow mask around it. `showAt` loads the ids,
 * places the arrow and container from the item's screen rect, then animates in. Picking a style
 * selects it on the view model and hides the popup; a background tap also hides it. Show and hide
 * share one animator from `createToggleAnimator`, started to show and reversed to hide, and
 * guarded by the `animating` and `shown` flags.
 */
package com.dranonix.art.generator.view.dreamStyle

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.PopupDreamStyleBinding
import com.dranonix.art.generator.adapter.dreamStyle.PopupStyleAdapter
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.vm.DreamStyleViewModel

class DreamStylePopupView(
    private val context: Context,
    private val viewModel: DreamStyleViewModel
) : FrameLayout(context) {
    private val binding = PopupDreamStyleBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = PopupStyleAdapter(context, viewModel)

    init {
        adapter.setOnStyleClickListener(object : PopupStyleAdapter.OnStyleClickListener {
            override fun onStyleClick(dreamStyleItem: DreamStyleItem) {
                // Passes true so that `onHide` reaches the listener only after a pick, not after a
                // background dismiss.
                viewModel.selectStyle(dreamStyleItem, true)
                hide(true)
            }
        })
        binding.rvStyle.adapter = adapter
        binding.rvStyle.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Starting invisible lets `onAnimationStart` tell a show (was invisible) from a hide (was
        // visible).
        visibility = INVISIBLE
        // Style changes only refresh the adapter when the context is a LifecycleOwner; otherwise
        // nothing is observed.
        getLifeCycleOwner()?.let {
            viewModel.observeStyleChanges(it) { data ->
                onDataChanged(data)
            }
        }
    }

    private fun getLifeCycleOwner(): LifecycleOwner? {
        return if (context is LifecycleOwner) {
            context as LifecycleOwner
        } else {
            null
        }
    }

    /**
     * The value runs 0 to 2 over 600 ms. From 0 to 1 it fades alpha; from 1 to 2 it slides and
     * widens the container from its collapsed width (the first row plus padding) to the full
     * width. At 1.5, with collapsed 200 and expanded 600, the width is 200 + 0.5 × 400 = 400.
     * Reversed, it shrinks first and fades last.
     */
    private fun createToggleAnimator(positiveToggle: Boolean): ValueAnimator {
        val arrowEndX = getArrowActualX()

        // 样式容器从收缩到展开的宽度
        val collapsedWidth = adapter.getStylesRowWidth() + STYLES_PADDING
        val expandedWidth = getStylesContainerWidth()

        // Centers the collapsed container on the arrow's center, so the expansion appears to grow
        // out of the arrow.
        val stylesStartX = (arrowEndX + ARROW_WIDTH / 2 - collapsedWidth / 2).toFloat()
        val stylesEndX = getStylesTranslationX()
        val animator = ValueAnimator.ofFloat(0f, 2f).setDuration(2 * 300L)
        animator.addUpdateListener { animation ->
            val animatedValue = animation.animatedValue
            if (animatedValue is Float) {
                val fraction = animatedValue
                if (fraction <= 1f) {
                    alpha = fraction
                } else {
                    binding.stylesContainer.translationX = stylesStartX + (stylesEndX - stylesStartX) * (fraction - 1)
                    var width = collapsedWidth + (fraction - 1) * (expandedWidth - collapsedWidth)
                    binding.stylesContainer.layoutParams.width = width.toInt()
                    binding.stylesContainer.requestLayout()
                }
            }
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            private var wasVisible = false
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // This is false when showing, because `showAt` set INVISIBLE, and true when a
                // shown popup is reversed to hide.
                wasVisible = visibility == VISIBLE
                visibility = VISIBLE
                // 显示箭头
                when (getSecondaryListDirection()) {
                    Gravity.TOP -> {
                        binding.arrowTop.visibility = VISIBLE
                        binding.arrowBottom.visibility = INVISIBLE
                    }

                    Gravity.BOTTOM -> {
                        binding.arrowTop.visibility = INVISIBLE
                        binding.arrowBottom.visibility = VISIBLE
                    }
                }
                if (!wasVisible) {
                    // 开始显示的时候，设置样式容器的宽度和位置
                    binding.stylesContainer.apply {
                        layoutParams.width = collapsedWidth // 设置宽度
                        binding.stylesContainer.layoutParams = layoutParams
                        translationX = stylesStartX // 设置位置
                    }
                } else {
                    // A reverse starts at 2, which never touches alpha, so alpha is forced to 1
                    // for the shrink phase.
                    alpha = 1f
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (wasVisible) {
                    visibility = INVISIBLE
                    if (positiveToggle) {
                        listener?.onHide()
                    }
                }
                // The adapter refresh is run again here because `updateAdapter` may have skipped
                // it earlier. Clearing `animating` is what allows the next show or hide.
                updateAdapter()
                alpha = 1f
                animating = false
            }
        })
        return animator
    }

    /**
     * Centers the expanded container on the arrow, then clamps it to `SCREEN_MARGIN` on each side.
     * On a 1080 px screen with a 60 px margin and a 600 px container, arrow center 100 gives -200,
     * clamped to 60. Arrow center 1000 gives 700, and 700 + 600 + 60 > 1080, so it becomes 420.
     */
    private fun getStylesTranslationX(): Float {
        val expandedWidth = getStylesContainerWidth()
        return (getArrowActualX() + ARROW_WIDTH / 2 - expandedWidth / 2).let {
            if (it < SCREEN_MARGIN) { // 左边界
                SCREEN_MARGIN
            } else if (it + expandedWidth + SCREEN_MARGIN > DisplayUtils.getScreenWidth()) {
                DisplayUtils.getScreenWidth() - SCREEN_MARGIN - expandedWidth
            } else {
                it
            }
        }.toFloat()
    }

    /**
     * Places the arrow's left edge so it is centered on the item. The result is clamped so the
     * arrow stays `ARROW_PADDING` inside the screen margins.
     */
    private fun getArrowActualX(): Int {
        val arrowX = itemRect.centerX() - ARROW_WIDTH / 2
        return arrowX
            .coerceAtLeast(SCREEN_MARGIN + ARROW_PADDING)
            .coerceAtMost(DisplayUtils.getScreenWidth() - SCREEN_MARGIN - ARROW_PADDING - ARROW_WIDTH)
    }

    /**
     * The full list width plus padding on both sides, capped at the screen width minus both
     * margins.
     */
    private fun getStylesContainerWidth(): Int {
        return (adapter.getStylesTotalWidth() + STYLES_PADDING * 2).coerceAtMost(DisplayUtils.getScreenWidth() - SCREEN_MARGIN * 2)
    }

    /**
     * `shown` flips when an animation starts, not when it ends, so a repeated show or hide returns
     * early even mid-animation.
     */
    private var animating = false
    private var shown = false
    private fun hide(positiveToggle: Boolean) {
        if (animating || !shown) {
            return
        }
        animating = true
        shown = false
        createToggleAnimator(positiveToggle).reverse()
    }

    private fun onDataChanged(data: DreamStyleItem) {
        updateAdapter()
    }

    private fun updateAdapter() {
        // RecyclerView throws if it is notified while computing layout, so the refresh is skipped
        // here and redone at animation end.
        if (binding.rvStyle.isComputingLayout) {
            return
        }
        adapter.refreshItems()
    }

    private var listener: OnHideListener? = null

    fun setCb(cb: OnHideListener?) {
        listener = cb
    }

    private fun getSecondaryListDirection(): Int {
        // An item whose center is below half the root height gets the list above it (TOP); any
        // other item gets it below.
        val top = itemRect.centerY() > binding.root.height / 2
        return if (top) Gravity.TOP else Gravity.BOTTOM
    }

    companion object {
        private val PANEL_HEIGHT = DisplayUtils.dpToPx(77f)
        private val ARROW_GAP = DisplayUtils.dpToPx(8f)
        private val ARROW_WIDTH = DisplayUtils.dpToPx(14f)
        private val ARROW_OFFSET = DisplayUtils.dpToPx(3f)
        /**
         * A negative offset of half the panel height plus gap, added to the item's bottom to place
         * the lower arrow.
         */
        private val ARROW_BOTTOM_OFFSET = -(PANEL_HEIGHT + ARROW_GAP) / 2

        // 最小屏幕边界
        private val SCREEN_MARGIN = DisplayUtils.dpToPx(20f)
        private val ARROW_PADDING = DisplayUtils.dpToPx(8f) // 箭头到两边的容器边界的padding

        // 样式容器的左右padding
        private val STYLES_PADDING = DisplayUtils.dpToPx(7f)

        fun interface OnHideListener {
            fun onHide()
        }
    }

    private fun positionArrow(rect: Rect) {
        // Turns the screen rect into root-relative coordinates by subtracting the root's screen
        // position. The mask still receives the original screen rect.
        binding.root.getLocationOnScreen(screenLocation)
        itemRect.set(rect)
        itemRect.offset(-screenLocation[0], -screenLocation[1])

        binding.hollowMask.setHollowScreenRect(rect) // 设置镂空区域
        when (getSecondaryListDirection()) {
            Gravity.TOP -> {
                binding.arrowTop.translationX = getArrowActualX().toFloat()
                binding.arrowTop.translationY = (itemRect.top - ARROW_OFFSET - ARROW_GAP).toFloat()

                // 样式列表显示在箭头上方
                binding.stylesContainer.translationX =
                    getStylesTranslationX()
                // The container sits one panel height above the upper arrow.
                binding.stylesContainer.translationY = binding.arrowTop.translationY - PANEL_HEIGHT
            }

            Gravity.BOTTOM -> {
                binding.arrowBottom.translationX = getArrowActualX().toFloat()
                binding.arrowBottom.translationY = (itemRect.bottom + ARROW_BOTTOM_OFFSET).toFloat()

                // 样式列表显示在箭头下方
                binding.stylesContainer.translationX =
                    getStylesTranslationX()
                binding.stylesContainer.translationY = binding.arrowBottom.translationY + ARROW_GAP
            }
        }
    }

    private val screenLocation = IntArray(2)
    private val itemRect = Rect()
    /**
     * Dismisses with false, so the listener's `onHide` is not called for background taps.
     */
    private fun onBackgroundClick(view: View) {
        if (ClickUtils.isFastClick()) {
            return
        }
        if (!animating) {
            hide(false)
        }
    }

    private fun animateShow() {
        if (animating || shown) {
            return
        }
        animating = true
        shown = true
        createToggleAnimator(false).start()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun showAt(composedDreamStyleItem: DreamStyleItem, itemViewScreenPosition: Rect) {
        if (animating) {
            return
        }
        adapter.setStyleIds(composedDreamStyleItem.composeStyleIds)
        positionArrow(itemViewScreenPosition)
        visibility = INVISIBLE
        animateShow()
        binding.root.setOnClickListener { this.onBackgroundClick(it) }
    }
}
