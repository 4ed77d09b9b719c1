/*
 * Floating editor for the weight of one incantation, shown over a rectangle the caller supplies.
 * bind must run after construction: it fetches IncantationFragmentViewModel from the provider,
 * positions the panel above the rectangle, wires the buttons and starts listening for weight
 * changes. Button clicks call the view model, and updateUI redraws the text and icons whenever the
 * view model reports a change for this id. The observer is registered only while the view is
 * attached and is removed on detach. Removing the view from its parent closes the editor.
 */
package com.dranonix.art.generator.view

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.IncantationEditTagBinding
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DisplayUtils.dpToPx
import com.dranonix.art.generator.utils.DisplayUtils.getScreenWidth
import com.dranonix.art.generator.utils.DisplayUtils.getStatusBarHeight
import com.dranonix.art.generator.vm.IncantationFragmentViewModel
import com.dranonix.unidream.ai.drawing.R

class WeightAdjustView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = IncantationEditTagBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    private var incantationId = ""
    private lateinit var lifecycleOwner: LifecycleOwner
    private var vmp: ViewModelProvider? = null
    private var vm: IncantationFragmentViewModel? = null
    private var weightObserver: Observer<String?>? = null

    /**
     * Kept invisible until bind has moved the panel into position.
     */
    init {
        binding.containLayout.visibility = View.INVISIBLE
    }

    /**
     * Taps that ClickUtils.isFastClick reports as too fast are dropped. A tap on frameLayout
     * closes the editor. Delete removes the incantation through the view model before closing.
     */
    val onClickListener = OnClickListener { v ->
        if (ClickUtils.isFastClick()) return@OnClickListener
        when (v) {
            binding.frameLayout -> removeFromParent()
            binding.addWeightIcon -> vm?.increaseWeight(incantationId)
            binding.reduceWeightIcon -> vm?.decreaseWeight(incantationId)
            binding.deleteIcon -> {
                vm?.removeIncantationById(incantationId, true)
                removeFromParent()
            }
        }
    }

    private fun removeFromParent() {
        (parent as? ViewGroup)?.removeView(this)
    }

    /**
     * weightObserver is set only in observeVMChanged, which runs after bind has set
     * lifecycleOwner, so the lateinit field is never read here before it is initialized.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        weightObserver?.let { vm?.weightChangedEvent?.observe(lifecycleOwner, it) }
    }

    override fun onDetachedFromWindow() {
        weightObserver?.let { vm?.weightChangedEvent?.removeObserver(it) }
        super.onDetachedFromWindow()
    }

    private fun updateUI() {
        // Falls back to 1 when no view model is bound or it returns no weight.
        val weight = vm?.getWeight(incantationId) ?: 1f
        // Both icons are reset first, so an alternate icon reverts once the weight moves back
        // between the thresholds. A weight of 1.5 or more swaps the add icon, 0.6 or less swaps
        // the reduce icon, and 1.0 shows both normal icons.
        binding.addWeightIcon.setImageResource(R.drawable.btn_floating_add)
        binding.reduceWeightIcon.setImageResource(R.drawable.btn_floating_reduce)
        binding.weightText.text = String.format(context.getString(R.string.generator_weightAdjust), weight)
        
        if (weight >= WEIGHT_THRESHOLD_HIGH) {
            binding.addWeightIcon.setImageResource(R.drawable.btn_floating_add2)
        } else if (weight <= WEIGHT_THRESHOLD_LOW) {
            binding.reduceWeightIcon.setImageResource(R.drawable.btn_floating_reduce2)
        }
    }

    private fun observeVMChanged() {
        // Tied to lifecycleOwner. Events for other ids are ignored. Each bind() call replaces the
        // previous observer.
        weightObserver?.let { vm?.weightChangedEvent?.removeObserver(it) }
        val observer = Observer<String?> {
            if (incantationId == it) updateUI()
        }
        weightObserver = observer
        // Registered here only when attached; otherwise onAttachedToWindow registers it, so it is
        // never observed twice.
        if (isAttachedToWindow) vm?.weightChangedEvent?.observe(lifecycleOwner, observer)
    }

    fun bind(
        viewModelProvider: ViewModelProvider,
        owner: LifecycleOwner,
        incantationId: String,
        location: RectF
    ) {
        this.vmp = viewModelProvider
        this.lifecycleOwner = owner
        this.vm = viewModelProvider[IncantationFragmentViewModel::class.java]
        
        this.incantationId = incantationId
        
        with(binding) {
            // The panel goes 31dp and the corner marker 3dp above the rectangle's top, minus the
            // status bar height, so location is taken in coordinates that include the status bar.
            containLayout.y = location.top - dpToPx(31f) - getStatusBarHeight()
            cornerIcon.y = location.top - dpToPx(3f) - getStatusBarHeight()

            // Centres the 190dp panel over the rectangle, then clamps it to stay 20dp from each
            // screen edge. A rectangle centred 40dp from the left would give a negative x, so the
            // panel is pinned at 20dp.
            containLayout.x = (location.left + location.width() / 2 - dpToPx(190f) / 2f).let {
                if (it < dpToPx(20f)) {
                    dpToPx(20f).toFloat()
                } else if (it + dpToPx(190f) > getScreenWidth() - dpToPx(20f)) {
                    (getScreenWidth() - dpToPx(20f) - dpToPx(190f)).toFloat()
                } else it
            }
            cornerIcon.x = location.left + location.width() / 2 - dpToPx(3f) / 2f

            containLayout.visibility = View.VISIBLE
        }

        with(binding) {
            frameLayout.setOnClickListener(onClickListener)
            deleteIcon.setOnClickListener(onClickListener)
            addWeightIcon.setOnClickListener(onClickListener)
            reduceWeightIcon.setOnClickListener(onClickListener)
        }

        updateUI()
        // Runs after updateUI, so the panel already shows the current weight before any change
        // event arrives.
        observeVMChanged()
    }

    private companion object {
        const val WEIGHT_THRESHOLD_HIGH = 1.5f
        const val WEIGHT_THRESHOLD_LOW = 0.6f
    }
}
