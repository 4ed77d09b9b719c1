/*
 * Shows four skin-tone choices plus a continue button and keeps them in step with
 * AiProfileEditViewModel. Setup inflates the layout, loads each row's icon with Glide and routes
 * every click through one listener. A row click writes its skin value into selectedSkinType, and
 * an observer on that same value redraws which row shows its selection marker. The continue button
 * instead writes defaultSkinType into skinTypeState. The view model is reached only when the
 * hosting context is AIProfileEditActivity; otherwise clicks and observation do nothing.
 */
package com.dranonix.art.generator.view.aiPhoto

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import app.ui.binding.PhotoEditPage1Binding
import com.bumptech.glide.Glide
import com.dranonix.art.generator.activity.AIProfileEditActivity
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.vm.AiProfileEditViewModel
import com.dranonix.unidream.ai.drawing.R

class SkinTypeSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: PhotoEditPage1Binding

    /**
     * Clicks for which ClickUtils.isFastClick() returns true are dropped before dispatch. Branches
     * compare view identity, so a view is only handled here if initViews gave it this listener.
     */
    val onClickListener = View.OnClickListener { v ->
        if (ClickUtils.isFastClick()) return@OnClickListener

        when (v) {
            // The first row writes the literal 0 rather than a named constant, and
            // updateSelectionState checks that same 0 to mark it.
            binding.rlSkin1.root -> setSelectorSkinType(0)
            binding.rlSkin2.root -> setSelectorSkinType(AiProfileEditViewModel.whiteSkinType)
            binding.rlSkin3.root -> setSelectorSkinType(AiProfileEditViewModel.blackSkinType)
            binding.rlSkin4.root -> setSelectorSkinType(AiProfileEditViewModel.brownSkinType)

            // Continue ignores which row is selected and stores defaultSkinType in skinTypeState,
            // a different state from selectedSkinType.
            binding.tvBtnContinue -> {
                setDefaultSkinType()
            }
        }
    }

    /**
     * initViews must run first because the observer callback reads binding, and reading a lateinit
     * binding before inflation throws UninitializedPropertyAccessException.
     */
    init {
        initViews()
        observeSkinType()
    }

    private fun observeSkinType() {
        (context as? AIProfileEditActivity)?.let { activity ->
            val viewModel = activity.getViewModelProviderHolder()?.get()?.get(
                AiProfileEditViewModel::class.java
            )
            // Markers change only through this observer, not in the click handler, so a click
            // shows once the view model publishes the new value, and only while the context's
            // lifecycle is active.
            viewModel?.selectedSkinType?.observe(lifecycleOwner) { skinType ->
                updateSelectionState(skinType)
            }
        }
    }

    private fun initViews() {
        val inflater = LayoutInflater.from(context)
        binding = PhotoEditPage1Binding.inflate(inflater, this, true)

        Glide.with(binding.rlSkin1.icon)
            .load(R.drawable.icon_skin_yellow_small)
            .into(binding.rlSkin1.icon)
        Glide.with(binding.rlSkin2.icon)
            .load(R.drawable.icon_skin_white_small)
            .into(binding.rlSkin2.icon)
        Glide.with(binding.rlSkin3.icon)
            .load(R.drawable.icon_skin_black_small)
            .into(binding.rlSkin3.icon)
        Glide.with(binding.rlSkin4.icon)
            .load(R.drawable.icon_skin_brown_small)
            .into(binding.rlSkin4.icon)

        binding.rlSkin1.root.setOnClickListener(onClickListener)
        binding.rlSkin2.root.setOnClickListener(onClickListener)
        binding.rlSkin3.root.setOnClickListener(onClickListener)
        binding.rlSkin4.root.setOnClickListener(onClickListener)

        binding.tvBtnContinue.setOnClickListener(onClickListener)
    }

    private fun setDefaultSkinType() {
        (context as? AIProfileEditActivity)?.let { activity ->
            val viewModel = activity.getViewModelProviderHolder()?.get()?.get(
                AiProfileEditViewModel::class.java
            )
            viewModel?.skinTypeState?.setValue(AiProfileEditViewModel.defaultSkinType)
        }
    }

    private fun updateSelectionState(type: Int) {
        // INVISIBLE keeps each row's space, so rows do not shift. For example, a type equal to
        // blackSkinType shows only rlSkin3's marker, and a value matching none of the four hides
        // them all.
        binding.rlSkin1.selectView.visibility = if (type == 0) VISIBLE else INVISIBLE
        binding.rlSkin2.selectView.visibility =
            if (type == AiProfileEditViewModel.whiteSkinType) VISIBLE else INVISIBLE
        binding.rlSkin3.selectView.visibility =
            if (type == AiProfileEditViewModel.blackSkinType) VISIBLE else INVISIBLE
        binding.rlSkin4.selectView.visibility =
            if (type == AiProfileEditViewModel.brownSkinType) VISIBLE else INVISIBLE
    }

    /**
     * Each call looks the view model up again through the activity's holder. A null holder or a
     * context that is not the activity makes the call a silent no-op.
     */
    private fun setSelectorSkinType(type: Int) {
        (context as? AIProfileEditActivity)?.let { activity ->
            val viewModel = activity.getViewModelProviderHolder()?.get()?.get(
                AiProfileEditViewModel::class.java
            )
            viewModel?.selectedSkinType?.value = type
        }
    }

    private val lifecycleOwner: LifecycleOwner
        get() = context as LifecycleOwner
}
