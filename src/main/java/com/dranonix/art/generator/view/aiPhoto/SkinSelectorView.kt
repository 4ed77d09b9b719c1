/*
 * Skin-tone picker panel that slides down from above its own position. Tapping a swatch writes a
 * preview value into the activity's AiProfileEditViewModel, and an observer on that value moves
 * the checkmark. Confirm copies the preview into the saved skin type and slides the panel out;
 * Cancel slides it out and leaves the saved value alone. Opening the panel first resets the
 * preview from the saved value. Each step looks up the view model from the context again, so if
 * the context is not an AIProfileEditActivity these steps do nothing.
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
import databinding.ViewSkinSelectorBinding
import com.bumptech.glide.Glide
import com.dranonix.art.generator.activity.AIProfileEditActivity
import com.dranonix.art.generator.utils.AnimUtils
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.vm.AiProfileEditViewModel
import com.dranonix.unidream.ai.drawing.R

class SkinSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in initViews during init, so it is set before any listener or observer reads it.
     */
    private lateinit var binding: ViewSkinSelectorBinding

    /**
     * One listener serves all six views and tells them apart by identity. Taps that ClickUtils
     * reports as fast repeats are dropped. Yellow is written as a literal 0, while the other
     * swatches take their values from the view model.
     */
    val onClickListener: OnClickListener = OnClickListener {
        if (ClickUtils.isFastDoubleClick()) return@OnClickListener
        when (it) {
            binding.skinYellow.root -> {
                setSelectorSkinType(0)
            }

            binding.skinWhite.root -> {
                setSelectorSkinType(AiProfileEditViewModel.skinTypeWhite())
            }

            binding.skinBlack.root -> {
                setSelectorSkinType(AiProfileEditViewModel.skinTypeBlack())
            }

            binding.skinBrown.root -> {
                setSelectorSkinType(AiProfileEditViewModel.skinTypeBrown())
            }

            // Commits before hiding, so the saved type holds the last previewed swatch.
            binding.btnConfirm -> {
                commitSkinSelection()
                animatePanel(false)
            }

            // The preview keeps the unconfirmed choice until the next open, when
            // syncSelectionFromViewModel overwrites it.
            binding.btnCancel -> {
                animatePanel(false)
            }
        }

    }

    /**
     * Property initializers and init blocks run in declaration order, so onClickListener already
     * exists here. initViews must come first because the observer callback writes to binding.
     */
    init {
        initViews()
        observeSkinType() // 监听 skinType 变化
    }

    /**
     * The cast throws if the context is not a LifecycleOwner. It is only read once the view model
     * has been found, which means the context was the activity.
     */
    private val lifecycleOwner: LifecycleOwner
        get() = context as LifecycleOwner

    // 展开面板前，用已保存的 skinType 重置当前选中项
    private fun syncSelectionFromViewModel() {
        val activity = context as? AIProfileEditActivity
        val vm = activity?.viewModelProvider()?.get()?.get(AiProfileEditViewModel::class.java)
        // If no skin type has been saved, the preview falls back to 0, which is yellow.
        vm?.previewSkinType()?.value = vm?.skinType()?.value ?: 0
    }
    private fun initViews() {
        binding = ViewSkinSelectorBinding.inflate(LayoutInflater.from(context), this, true)
        Glide.with(binding.skinYellow.icon).load(R.drawable.icon_skin_yellow_small).into(binding.skinYellow.icon)
        Glide.with(binding.skinWhite.icon).load(R.drawable.icon_skin_white_small).into(binding.skinWhite.icon)
        Glide.with(binding.skinBlack.icon).load(R.drawable.icon_skin_black_small).into(binding.skinBlack.icon)
        Glide.with(binding.skinBrown.icon).load(R.drawable.icon_skin_brown_small).into(binding.skinBrown.icon)
        binding.skinYellow.root.setOnClickListener(onClickListener)
        binding.skinWhite.root.setOnClickListener(onClickListener)
        binding.skinBlack.root.setOnClickListener(onClickListener)
        binding.skinBrown.root.setOnClickListener(onClickListener)
        binding.btnConfirm.setOnClickListener(onClickListener)
        binding.btnCancel.setOnClickListener(onClickListener)
    }

    private fun observeSkinType() {
        val activity = context as? AIProfileEditActivity
        val vm = activity?.viewModelProvider()?.get()?.get(AiProfileEditViewModel::class.java)
        vm?.previewSkinType()?.observe(lifecycleOwner) { newSkinIndex ->
            updateCheckmarks(newSkinIndex)
        }
    }


    // 只依据 skinIndex 渲染 UI
    private fun updateCheckmarks(index: Int) {
        // Exactly one mark is shown when the index matches a swatch. For example, 0 shows only
        // yellow, and an index that matches no swatch hides every mark. INVISIBLE keeps each
        // mark's layout space.
        binding.skinYellow.selectView.visibility = if (index == 0) View.VISIBLE else View.INVISIBLE
        binding.skinWhite.selectView.visibility =
            if (index == AiProfileEditViewModel.skinTypeWhite()) View.VISIBLE else View.INVISIBLE
        binding.skinBlack.selectView.visibility =
            if (index == AiProfileEditViewModel.skinTypeBlack()) View.VISIBLE else View.INVISIBLE
        binding.skinBrown.selectView.visibility =
            if (index == AiProfileEditViewModel.skinTypeBrown()) View.VISIBLE else View.INVISIBLE
    }

    // 保存 skinType 到 vm.skinType()
    private fun commitSkinSelection() {
        val activity = context as? AIProfileEditActivity
        val vm = activity?.viewModelProvider()?.get()?.get(AiProfileEditViewModel::class.java)
        // A null preview is committed as 0.
        val selected = vm?.previewSkinType()?.value ?: 0
        vm?.skinType()?.value = selected
    }

    private fun setSelectorSkinType(type: Int) {
        val activity = context as? AIProfileEditActivity
        val vm = activity?.viewModelProvider()?.get()?.get(AiProfileEditViewModel::class.java)
        vm?.previewSkinType()?.value = type
    }

    fun animatePanel(animIn: Boolean) {
        if (animIn) {
            // Runs before the slide-in, so the checkmarks show the saved choice as the panel
            // appears.
            syncSelectionFromViewModel()
            // The panel moves from minus its own height to 0 over 150 ms, and the whole view
            // becomes visible as the motion starts.
            AnimUtils.translateY(
                binding.panel,
                -binding.panel.height.toFloat(),
                0f,
                150,
                object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        visibility = View.VISIBLE
                    }
                }
            )
        } else {
            // This reverses the slide-in and hides the view only after the motion finishes.
            AnimUtils.translateY(
                binding.panel,
                0f,
                -binding.panel.height.toFloat(),
                150,
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        visibility = View.INVISIBLE
                    }

                    // Hiding on cancel as well means an interrupted slide-out still leaves the
                    // view invisible.
                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        visibility = INVISIBLE
                    }
                })
        }
    }
}
