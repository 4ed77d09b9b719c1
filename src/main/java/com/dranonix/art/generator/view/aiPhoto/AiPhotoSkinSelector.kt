/*
 * Shows a slide-up panel for picking one of four skin tones and reports the choice through a
 * registered SkinSelectListener. Inflating the layout loads each tone's icon with Glide and routes
 * every tone row and the close button through one shared click handler. A tone tap first slides
 * the container down, and only after that hide animation ends or is cancelled is the tone code
 * passed to the listener. Close only slides the panel down, and callers show it with slide(true).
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
import databinding.AiPhotoSkinSelectorBinding
import com.bumptech.glide.Glide
import com.dranonix.art.generator.utils.AnimUtils
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.vm.AiProfileEditViewModel
import com.dranonix.unidream.ai.drawing.R

class AiPhotoSkinSelector @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    /**
     * Requires the view's context to be a LifecycleOwner, or the cast throws a ClassCastException
     * when this getter is read.
     */
    private val lifecycleOwner: LifecycleOwner
        get() = context as LifecycleOwner

    /**
     * Assigned in initViews(), which init calls, so it is set before any public method can be
     * called.
     */
    private lateinit var binding: AiPhotoSkinSelectorBinding

    // Must be set before initViews() attaches it to the views
    val onClickListener: OnClickListener = OnClickListener(this::onSkinClick)

    init {
        initViews()
        initExtra()
    }

    private fun initViews() {
        binding = AiPhotoSkinSelectorBinding.inflate(LayoutInflater.from(context), this, true)
        Glide.with(binding.yellowSkin.icon).load(R.drawable.icon_skin_yellow_small).into(binding.yellowSkin.icon)
        Glide.with(binding.whiteSkin.icon).load(R.drawable.icon_skin_white_small).into(binding.whiteSkin.icon)
        Glide.with(binding.blackSkin.icon).load(R.drawable.icon_skin_black_small).into(binding.blackSkin.icon)
        Glide.with(binding.brownSkin.icon).load(R.drawable.icon_skin_brown_small).into(binding.brownSkin.icon)

        binding.yellowSkin.root.setOnClickListener(onClickListener)
        binding.whiteSkin.root.setOnClickListener(onClickListener)
        binding.blackSkin.root.setOnClickListener(onClickListener)
        binding.brownSkin.root.setOnClickListener(onClickListener)
        binding.closeButton.setOnClickListener(onClickListener)
    }

    private fun initExtra() {}

    /**
     * The listener is notified from the hide animation's end or cancel, so the callback never
     * arrives while the panel is still visible.
     */
    private fun setSelectorSkinType(skinType: Int) {
        animateSlide(false) { notifySkinSelected(skinType) }
    }

    private fun notifySkinSelected(skinType: Int) {
        // Does nothing until setCb() has registered a listener.
        callBack?.onSelected(skinType)
    }

    fun slide(isShow: Boolean) {
        animateSlide(isShow, null)
    }

    /**
     * Slides the container by its own current height. Showing moves translationY from that height
     * to 0 and makes the panel visible at start, while hiding moves it from 0 back to the height
     * and makes it invisible at the finish. For a 600px container, hiding animates 0 to 600 with a
     * duration argument of 150. onEnd is used only when hiding.
     */
    fun animateSlide(isShow: Boolean, onEnd: Runnable?) {
        if (isShow) {
            AnimUtils.translateY(
                binding.container,
                binding.container.height.toFloat(),
                0f,
                150,
                object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        visibility = VISIBLE
                    }
                })
        } else {
            AnimUtils.translateY(
                binding.container,
                0f,
                binding.container.height.toFloat(),
                150,
                object : AnimatorListenerAdapter() {
                    // An Android Animator that is cancelled reports onAnimationCancel and then
                    // onAnimationEnd, so this flag keeps onEnd from running twice.
                    private var finished = false

                    // Hiding also finishes on cancel: the view turns invisible and onEnd runs once,
                    // on cancel or on end, whichever comes first.
                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        visibility = INVISIBLE
                        if (!finished) { finished = true; onEnd?.run() }
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        visibility = INVISIBLE
                        if (!finished) { finished = true; onEnd?.run() }
                    }
                })
        }
    }

    private var callBack: SkinSelectListener? = null

    private fun onSkinClick(v: View) {
        // Ignores rapid repeat taps so one choice does not start several hide animations or
        // callbacks.
        if (ClickUtils.isFastClick()) {
            return
        }

        // Yellow sends the literal code 0, and the other tones take their codes from
        // AiProfileEditViewModel. The mask and close branches only hide the panel without
        // notifying the listener.
        when (v) {
            binding.yellowSkin.root -> setSelectorSkinType(0)
            binding.whiteSkin.root -> setSelectorSkinType(AiProfileEditViewModel.skinTypeWhite())
            binding.blackSkin.root -> setSelectorSkinType(AiProfileEditViewModel.skinTypeBlack())
            binding.brownSkin.root -> setSelectorSkinType(AiProfileEditViewModel.skinTypeBrown())
            binding.maskView -> slide(false)
            binding.closeButton -> slide(false)
        }
    }

    /**
     * Replaces any earlier listener, because only one is held.
     */
    fun setCb(callBack: SkinSelectListener) {
        this.callBack = callBack
    }

    interface SkinSelectListener {
        fun onSelected(skinType: Int)
    }
}
