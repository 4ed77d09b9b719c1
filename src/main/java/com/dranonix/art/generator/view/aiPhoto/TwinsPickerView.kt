/*
 * Implements a bottom panel for choosing one AiProfileTwins, laid over a mask and reporting to a
 * caller-supplied PickerCallBack. Mask and close taps slide the panel down, and confirm hands the
 * list's current selection to onSelect. The list's own listener enables or disables confirm as its
 * item count changes and forwards its add action as onCancel. Showing the panel reloads the list
 * before sliding it up; hiding slides it down and makes the whole view invisible when the
 * animation stops. setCb must be called before any selection or cancel can reach the caller.
 */
package com.dranonix.art.generator.view.aiPhoto

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import app.ui.binding.TwinsPickerBinding
import com.dranonix.art.generator.bean.aiprofile.AiProfileTwins
import com.dranonix.art.generator.utils.AnimUtils
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.unidream.ai.drawing.R

class TwinsPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface PickerCallBack {
        fun onSelect(twins: AiProfileTwins)
        fun onCancel()
    }

    private lateinit var binding: TwinsPickerBinding
    /**
     * Stays null until setCb is called; every use is a safe call, so events that arrive earlier
     * are dropped.
     */
    private var callBack: PickerCallBack? = null

    val onClickListener = View.OnClickListener { v ->
        if (ClickUtils.isFastClick()) return@OnClickListener

        when (v) {
            binding.mask -> {
                toggleVisibility(false)
            }

            binding.btnClose -> {
                toggleVisibility(false)
            }

            binding.btnConfirm -> {
                confirmSelection()
            }
        }
    }

    init {
        initViews()
        setupDefaults()
    }

    private fun initViews() {
        val inflater = LayoutInflater.from(context)
        binding = TwinsPickerBinding.inflate(inflater, this, true)

        binding.mask.setOnClickListener(onClickListener)
        binding.btnConfirm.setOnClickListener(this.onClickListener)
        binding.btnClose.setOnClickListener(this.onClickListener)
        // The panel gets the listener but matches no branch, so taps on it are consumed here
        // instead of passing through to views beneath it.
        binding.panel.setOnClickListener(onClickListener)

        // The list is loaded once at construction and again each time animatePanel shows the
        // panel.
        binding.twinsList.loadData()
        binding.twinsList.setCb(object : AiProfileTwinsListView.TwinsActionListener {
            override fun onTwinsCountChanged(count: Int) {
                // An empty list makes confirm unclickable with the shape_color_btn_bg6 background.
                // Any positive count, such as 3, restores clickability and the shape_color_btn_bg2
                // background.
                if (count == 0) {
                    binding.btnConfirm.isClickable = false
                    binding.btnConfirm.setBackgroundResource(R.drawable.shape_color_btn_bg6)
                } else {
                    binding.btnConfirm.isClickable = true
                    binding.btnConfirm.setBackgroundResource(R.drawable.shape_color_btn_bg2)
                }
            }

            // The add action is reported as a cancel, so the caller gets onCancel rather than a
            // selection.
            override fun onAddClicked() {
                callBack?.onCancel()
            }
        })
    }

    private fun setupDefaults() {
    }

    /**
     * A null selection sends nothing, so confirming with nothing chosen is a no-op. The panel is
     * not hidden here; the caller decides that.
     */
    fun confirmSelection() {
        val selectedTwins = binding.twinsList.getSelectTwins()
        selectedTwins?.let { callBack?.onSelect(it) }
    }

    fun refreshTwins() {
        binding.twinsList.cancelLoading()
    }

    fun toggleVisibility(visible: Boolean) {
        animatePanel(visible, null)
    }

    /**
     * The panel moves between its own measured height and 0, with 150 passed to AnimUtils. A panel
     * not yet laid out has height 0 and does not move. callback is used only on the hide path.
     */
    fun animatePanel(show: Boolean, callback: Runnable?) {
        if (show) {
            binding.twinsList.loadData()
            AnimUtils.animateTranslationY(
                binding.panel,
                binding.panel.height.toFloat(),
                0f,
                150,
                object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        // The view becomes visible only when the slide-in starts, after loadData
                        // has already been called.
                        visibility = VISIBLE
                    }
                })
        } else {
            AnimUtils.animateTranslationY(
                binding.panel,
                0f,
                binding.panel.height.toFloat(),
                150,
                object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        // Cancel and end both hide the view and run callback, so the view is
                        // hidden even when the slide-out is interrupted.
                        visibility = INVISIBLE
                        callback?.run()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        visibility = INVISIBLE
                        callback?.run()
                    }
                })
        }
    }

    private val lifecycleOwner: LifecycleOwner
        get() = context as LifecycleOwner

    fun setCb(callBack: PickerCallBack) {
        this.callBack = callBack
    }
}
