/*
 * Renders the monthly subscription option as a selectable button whose price comes from the
 * subscription view model. The price observer swaps a looping loading icon for the formatted price
 * once a non-empty value arrives. The selected state switches the check icon, the option icon and
 * the text colours. Construction inflates the layout, starts observing, and then forces the
 * unselected look.
 */
package com.dranonix.art.generator.view.pro

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.core.graphics.toColorInt
import app.ui.binding.SubscriptionMonthBtnBinding
import com.dranonix.art.generator.utils.TextViewUtil
import com.dranonix.art.generator.view.LifecycleConstraintLayout
import com.dranonix.art.generator.vm.SubscriptionViewModel
import com.dranonix.unidream.ai.drawing.R

class SubscriptionMonthBtnLayout : LifecycleConstraintLayout {

    private val binding: SubscriptionMonthBtnBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // Assigned before observePrice and the isSelected call below, since both of them use the
        // bound views.
        binding = SubscriptionMonthBtnBinding.bind(
            View.inflate(context, R.layout.layout_subscription_month_btn, this)
        )
        observePrice()

        // Goes through the setSelected override, so the unselected icons and grey text are in
        // place from construction onward.
        isSelected = false
    }

    private fun observePrice() {
        val viewModel = SubscriptionViewModel.get()
        viewModel.priceLDataM.observe(this) {
            // An empty or null value means the price is still loading; any other value is put into
            // the monthly price string resource.
            if (!TextUtils.isEmpty(it)) {
                binding.loadingIcon.clearAnimation()
                binding.loadingIcon.visibility = GONE

                binding.priceText.visibility = VISIBLE
                binding.priceText.text = String.format(
                    context.getString(R.string.view_subscription_month_btn_price),
                    it
                )
            } else {
                // INVISIBLE keeps the price's space reserved while the icon animates.
                binding.loadingIcon.visibility = VISIBLE
                binding.priceText.visibility = INVISIBLE

                val animation =
                    AnimationUtils.loadAnimation(context, R.anim.loading)
                val lin = LinearInterpolator()
                animation.interpolator = lin
                binding.loadingIcon.startAnimation(animation)
            }
        }
    }

    /**
     * Checks the state that super has stored. Selected gives the price a gradient from #99A7F5 to
     * #A685F8 and a white title; unselected uses #717BAD at both ends of the gradient and for the
     * title.
     */
    override fun setSelected(isSelected: Boolean) {
        super.setSelected(isSelected)
        if (this.isSelected) {
            binding.selectedIcon.visibility = VISIBLE
            binding.optionIcon.setImageResource(R.drawable.pro_btn_option_s)

            TextViewUtil.applyGradient(
                binding.priceText, "#99A7F5".toColorInt(),
                "#A685F8".toColorInt()
            )
            binding.titleText.setTextColor(Color.WHITE)
        } else {
            binding.selectedIcon.visibility = GONE
            binding.optionIcon.setImageResource(R.drawable.pro_btn_option_n)

            TextViewUtil.applyGradient(
                binding.priceText, "#717BAD".toColorInt(),
                "#717BAD".toColorInt()
            )
            binding.titleText.setTextColor("#717BAD".toColorInt())
        }
    }

}
