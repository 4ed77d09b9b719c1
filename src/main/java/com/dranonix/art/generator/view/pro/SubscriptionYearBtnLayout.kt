/*
 * Renders the yearly subscription button: the yearly price and a derived per-month price, or
 * spinning loaders while the price is unknown. It observes the shared year-price LiveData and
 * switches between loader and price views on each update. The per-month figure is computed from
 * the yearly micros price and spliced into the yearly price string so that it keeps the same
 * currency symbol. The selected state drives the border, icon, tag and text colours, and the
 * button starts selected.
 */
package com.dranonix.art.generator.view.pro

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import app.billing.BillingManager
import com.dranonix.art.generator.utils.TextViewUtil
import com.dranonix.art.generator.view.LifecycleConstraintLayout
import com.dranonix.art.generator.vm.SubscriptionViewModel
import com.dranonix.unidream.ai.drawing.R
import app.ui.binding.SubscriptionYearBtnBinding
import java.util.Locale

class SubscriptionYearBtnLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LifecycleConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: SubscriptionYearBtnBinding
    /**
     * Micros value used when BillingManager has no micros price for the yearly SKU.
     */
    val DEFAULT_YEARLY_MICROS_PRICE = 19000000L


    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_subscription_year_btn, this, true)
        binding = SubscriptionYearBtnBinding.bind(view)
        observePrice()
        // This calls the override below, so the selected styling is applied after binding exists.
        setSelected(true)
    }

    private fun observePrice() {
        val priceLiveData = SubscriptionViewModel.get().getYearPrice()
        // An empty or null price counts as "not loaded", which shows the loaders instead of the
        // price.
        priceLiveData.observe(this) { price: String? ->
            if (!TextUtils.isEmpty(price)) {
                // Animations are cleared before the loaders are hidden, so they do not keep
                // running on views that are gone.
                binding.ivLoadingYearPrice.clearAnimation()
                binding.ivLoadingPreMonthPrice.clearAnimation()
                binding.ivLoadingYearPrice.visibility = GONE
                binding.ivLoadingPreMonthPrice.visibility = GONE
                binding.tvYearPrice.visibility = VISIBLE
                binding.tvYearPrice.text = String.format(
                    context.getString(R.string.view_subscription_year_btn_price), price
                )

                val monthlyPriceOfYear = this.monthlyPriceOfYear
                binding.tvMonthPrice.text = String.format(
                    context.getString(R.string.view_subscription_year_btn_only_month_price),
                    monthlyPriceOfYear
                )
            } else {
                // tvYearPrice is made INVISIBLE rather than GONE, so it keeps its space while the
                // loader spins in its place.
                binding.ivLoadingYearPrice.visibility = VISIBLE
                binding.ivLoadingPreMonthPrice.visibility = VISIBLE
                binding.tvYearPrice.visibility = INVISIBLE
                binding.tvMonthPrice.text = String.format(
                    context.getString(R.string.view_subscription_year_btn_only_month_price), ""
                )
                setLoadingAnim(binding.ivLoadingYearPrice)
                setLoadingAnim(binding.ivLoadingPreMonthPrice)
            }
        }
    }

    private val monthlyPriceOfYear: String
        /**
         * 将年付价格转换为每个月的价格
         */
        get() {
            val realPrice =
                BillingManager.getPriceMicros("com.dranonix.unidream.ai.drawing.y1", DEFAULT_YEARLY_MICROS_PRICE)
            // For the default of 19000000 micros: 19000000 / 12000000 = 1.583…, which formats to
            // "1.6". The default locale may use a comma as the decimal separator.
            var monthlyPrice = realPrice / (12 * 1000000.0)
            val price = String.format(
                Locale.getDefault(), "%.1f", monthlyPrice
            )
            return applyPrice(price)
        }

    private fun applyPrice(price: String): String {
        var yearPrice = BillingManager.getY1Price()
        // substring(2) drops only "US", which leaves the "$" sign in place.
        if (yearPrice.startsWith("US$")) {
            try {
                yearPrice = yearPrice.substring(2)
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }
        try {
            // 暂未考虑一些特殊货币符号带有数字的情况
            var start = -1
            var end = -1
            val size = yearPrice.length
            // The characters '0' to '9' count as digits (c < ':' is the same as c <= '9'). start
            // ends at the first digit and end at the last, so separators between them are included
            // in the span.
            for (i in 0 until size) {
                val c = yearPrice[i]
                if (c >= '0' && c < ':') {
                    if (start == -1) {
                        start = i
                    }
                    end = i
                }
            }
            // The span from the first to the last digit is replaced by price. Example: "$19.99"
            // with price "1.6" gives start=1 and end=5, so the result is "$1.6". Text after the
            // last digit, such as a trailing currency code, is kept.
            return yearPrice.substring(0, start) + price + (if (end == yearPrice.length - 1) "" else yearPrice.substring(
                end + 1
            ))
        } catch (e: Exception) {
            // Reached when yearPrice has no digits, because substring(0, -1) then throws.
            return "$$price"
        }
    }


    private fun setLoadingAnim(view: View) {
        val operatingAnim =
            AnimationUtils.loadAnimation(context, R.anim.loading)
        // A linear interpolator gives the loading spin a constant speed.
        val lin = LinearInterpolator()
        operatingAnim.interpolator = lin
        view.startAnimation(operatingAnim)
    }

    /**
     * super is called first, so isSelected below reflects the new value.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (isSelected) {
            binding.selectedBorder.visibility = VISIBLE
            binding.ivOption.setImageResource(R.drawable.pro_btn_option_s)
            binding.layoutTagOff.setBackgroundResource(R.drawable.pro_btn_bg_tag_off_s)
            TextViewUtil.applyGradient(
                binding.tvYearPrice, Color.parseColor("#99A7F5"), Color.parseColor("#A685F8")
            )
            binding.tvTitle.setTextColor(Color.parseColor("#FFFFFF"))
            binding.tvMonthPrice.setTextColor(Color.parseColor("#FFFFFF"))
            binding.tvTagOff.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            binding.selectedBorder.visibility = GONE
            binding.ivOption.setImageResource(R.drawable.pro_btn_option_n)
            binding.layoutTagOff.setBackgroundResource(R.drawable.pro_btn_bg_tag_off_n)
            // Passing the same colour twice gives the unselected price a flat, non-gradient look.
            TextViewUtil.applyGradient(
                binding.tvYearPrice, Color.parseColor("#717BAD"), Color.parseColor("#717BAD")
            )
            binding.tvTitle.setTextColor(Color.parseColor("#717BAD"))
            binding.tvMonthPrice.setTextColor(Color.parseColor("#717BAD"))
            binding.tvTagOff.setTextColor(Color.parseColor("#717BAD"))
        }
    }
}
