/*
 * Shows one extra AI profile offer card whose album count and price depend on a variant read from
 * XML attributes. Construction reads the variant, writes the album count line with its gradient,
 * then subscribes to two price LiveData streams and the VIP flag. Each price stream is ignored
 * unless it matches the variant, so one class serves both offers. An empty price shows a looping
 * loading icon, and a non-empty one replaces it with the price text.
 */
package com.dranonix.art.generator.view.pro

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.core.graphics.toColorInt
import app.ui.binding.AiProfileCardBinding
import com.dranonix.art.generator.utils.TextViewUtil
import com.dranonix.art.generator.view.LifecycleConstraintLayout
import com.dranonix.art.generator.vm.AILabViewModelHolder
import com.dranonix.art.generator.vm.SubscriptionViewModel
import com.dranonix.unidream.ai.drawing.R

class ExtraAiProfileCardLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LifecycleConstraintLayout(context, attrs, defStyle) {
    /**
     * Inflating with this as the parent attaches the item layout to the card, and because it is
     * declared before init it is ready when init runs.
     */
    private val binding = AiProfileCardBinding.bind(
        View.inflate(context, R.layout.layout_extra_aiprofile_card_item, this)
    )

    /**
     * 0 selects the one-album offer and 1 the five-album offer; any other value leaves the count
     * text as the layout has it, and no price stream renders.
     */
    private val variant: Int

    init {
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.ExtraAiProfileCardLayout)
        // Reads the styleable's first attribute and defaults to 0 when it is missing; it must be
        // set before the two calls below, which both read it.
        variant = array.getInteger(0, 0)
        array.recycle()
        bindAlbumText()
        observeViewModel()
    }

    private fun bindAlbumText() {
        when (variant) {
            0 -> {
                binding.albumCountText.text =
                    String.format(context.getString(R.string.view_extra_ai_profile_card_albums), 1)
            }
            1 -> {
                binding.albumCountText.text =
                    String.format(context.getString(R.string.view_extra_ai_profile_card_albums), 5)
            }
        }
        initTitleTextStyle()
    }

    private fun observeViewModel() {
        val viewModel = SubscriptionViewModel.get()
        // Each observer is bound to this view's own lifecycle, and only the stream for this
        // variant's album count reaches renderPrice.
        viewModel.groupPriceLData1.observe(this) {
            if (variant == 0) {
                renderPrice(it)
            }
        }
        viewModel.groupPriceLData5.observe(this) {
            if (variant == 1) {
                renderPrice(it)
            }
        }
        // The emitted value is not used here; updateVipBadge reads the flag again.
        AILabViewModelHolder.get().vipLiveData.observe(this) {
            updateVipBadge()
        }
    }

    private fun renderPrice(priceStr: String) {
        if (TextUtils.isEmpty(priceStr)) {
            binding.loadingIcon.visibility = VISIBLE
            val animation =
                AnimationUtils.loadAnimation(context, R.anim.loading)
            val lin = LinearInterpolator()
            animation.interpolator = lin
            binding.loadingIcon.startAnimation(animation)

            // INVISIBLE rather than GONE keeps the price's space in the layout while the icon
            // spins.
            binding.priceText.visibility = INVISIBLE
        } else {
            binding.loadingIcon.clearAnimation()
            binding.loadingIcon.visibility = GONE

            binding.priceText.visibility = VISIBLE
            // For example "US$4.99" becomes "$4.99", and any other price is shown as it arrives.
            if (priceStr.startsWith("US$")) {
                // Drop the "US" prefix but keep the "$"
                binding.priceText.text = priceStr.substring(2)
            } else {
                binding.priceText.text = priceStr
            }
        }
    }

    private fun updateVipBadge() {
        binding.vipIconText.visibility =
            if (AILabViewModelHolder.get().vipLiveData.value!!) VISIBLE else INVISIBLE
    }

    private fun initTitleTextStyle() {
        TextViewUtil.applyGradient(
            binding.albumCountText,
            "#99A7F5".toColorInt(),
            "#A685F8".toColorInt()
        )
    }

}
