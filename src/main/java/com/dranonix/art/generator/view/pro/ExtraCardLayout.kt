/*
 * Shows one extra card pack offer whose card count and price are chosen by a variant read from XML
 * attributes. Construction reads the variant, fills the count line and gives it a gradient, then
 * subscribes to three card price streams and the VIP flag. Every price stream is observed, but
 * only the one that matches the variant updates the view, so one class serves all three packs. An
 * empty price keeps a looping loading icon visible in place of the price.
 */
package com.dranonix.art.generator.view.pro

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.core.graphics.toColorInt
import app.ui.binding.CardsPriceBinding
import com.dranonix.art.generator.utils.TextViewUtil
import com.dranonix.art.generator.view.LifecycleConstraintLayout
import com.dranonix.art.generator.vm.AILabViewModelHolder
import com.dranonix.art.generator.vm.SubscriptionViewModel
import com.dranonix.unidream.ai.drawing.R

class ExtraCardLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LifecycleConstraintLayout(context, attrs, defStyle) {

    /**
     * Declared before init, so the inflated item layout is bound before the variant is used.
     */
    private val binding = CardsPriceBinding.bind(
        View.inflate(context, R.layout.layout_extra_card_item, this)
    )

    /**
     * 0 means the 300-card pack, 1 the 1500-card pack and 2 the 3000-card pack; other values set
     * no count text and render no price.
     */
    private val variant: Int

    init {
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.ExtraCardLayout)
        // Index 0 is the styleable's first attribute, defaulting to 0 when absent; it is assigned
        // before the two calls that read it.
        variant = array.getInteger(0, 0)
        array.recycle()
        bindCardCountText()
        observeViewModel()
    }

    private fun bindCardCountText() {
        when (variant) {
            0 -> {
                binding.tvCardCount.text =
                    String.format(context.getString(R.string.view_extra_card_counts), 300)
            }
            1 -> {
                binding.tvCardCount.text =
                    String.format(context.getString(R.string.view_extra_card_counts), 1500)
            }
            2 -> {
                binding.tvCardCount.text =
                    String.format(context.getString(R.string.view_extra_card_counts), 3000)
            }
        }
        // The gradient is applied after the count text is set, whichever branch ran.
        initTitleTextStyle()
    }

    private fun observeViewModel() {
        val viewModel = SubscriptionViewModel.get()
        // All three streams are observed whatever the variant; for a variant of 1, only values
        // from the 1500 stream are passed to renderPrice.
        viewModel.cardPriceLData300.observe(this) {
            if (variant == 0) {
                renderPrice(it)
            }
        }
        viewModel.cardPriceLData1500.observe(this) {
            if (variant == 1) {
                renderPrice(it)
            }
        }
        viewModel.cardPriceLData3000.observe(this) {
            if (variant == 2) {
                renderPrice(it)
            }
        }
        // Only the change is used as a trigger; the badge reads the current flag itself.
        AILabViewModelHolder.get().vipLiveData.observe(this) {
            updateVipBadge()
        }
    }

    private fun renderPrice(priceStr: String) {
        if (TextUtils.isEmpty(priceStr)) {
            binding.ivCardsPriceLoading.visibility = VISIBLE
            // The loading animation is loaded again on each empty price and runs at a constant
            // rate through the linear interpolator.
            val animation =
                AnimationUtils.loadAnimation(context, R.anim.loading)
            val lin = LinearInterpolator()
            animation.interpolator = lin
            binding.ivCardsPriceLoading.startAnimation(animation)

            // INVISIBLE keeps the price's space reserved while it loads.
            binding.tvCardsPrice.visibility = INVISIBLE
        } else {
            binding.ivCardsPriceLoading.clearAnimation()
            binding.ivCardsPriceLoading.visibility = GONE

            binding.tvCardsPrice.visibility = VISIBLE
            // For example "US$9.99" is shown as "$9.99".
            if (priceStr.startsWith("US$")) {
                // Drop the "US" prefix but keep the "$"
                binding.tvCardsPrice.text = priceStr.substring(2)
            } else {
                binding.tvCardsPrice.text = priceStr
            }
        }
    }

    private fun updateVipBadge() {
        binding.tvVipIcon.visibility = if (AILabViewModelHolder.get().vipLiveData.value!!) VISIBLE else INVISIBLE
    }

    private fun initTitleTextStyle() {
        TextViewUtil.applyGradient(
            binding.tvCardCount,
            "#99A7F5".toColorInt(),
            "#A685F8".toColorInt()
        )
    }

}
