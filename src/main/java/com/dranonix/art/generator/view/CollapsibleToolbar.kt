/*
 * Maps an enclosing AppBarLayout's collapse offset onto MotionLayout progress, and subscribes to
 * it once attached to the window.
 */
package com.dranonix.art.generator.view

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.appbar.AppBarLayout

import androidx.constraintlayout.motion.widget.MotionLayout

class CollapsibleToolbar(context: Context, attrs: AttributeSet?) : MotionLayout(context, attrs, 0),
    AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(layout: AppBarLayout, offset: Int) {
        // An offset of -50 with a scroll range of 200 gives progress 0.25, and a fully collapsed
        // bar gives 1.
        setProgress(-offset.toFloat() / layout.totalScrollRange.toFloat())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? AppBarLayout)?.addOnOffsetChangedListener(this)
    }

}
