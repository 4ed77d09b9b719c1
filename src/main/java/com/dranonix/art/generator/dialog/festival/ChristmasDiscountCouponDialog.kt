/*
 * Shows a centered Christmas coupon popup whose single button steps through a small state held in
 * stage. At creation the card sits 80 dp low, the discount text is the y1 price minus the y3
 * price, and refreshView picks the title image, button text and price row for the current stage.
 * The first tap records the claim in preferences and plays the star GIF with a listener attached;
 * a tap at stage 2 runs runnable and then dismiss. CouponLauncher builds the popup with a dimmed
 * background and turns off dismissal by back press or outside touch.
 */
package com.dranonix.art.generator.dialog.festival

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat

import app.ui.binding.DiscountCouponBinding

import com.bumptech.glide.Glide
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.unidream.ai.drawing.R
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

import com.lxj.xpopup.core.PopupInfo

import app.billing.BillingManager

import preference.PreferenceHelper
import androidx.viewbinding.ViewBindings

/**
 * runnable runs only on the stage-2 button tap, while dismissRunnable runs on every dismiss.
 */
class ChristmasDiscountCouponDialog(context: Context, val runnable: Runnable, val dismissRunnable: Runnable) : CenterPopupView(context) {
    /**
     * The views are looked up on first access, so nothing may touch binding before the popup's
     * content views exist.
     */
    private val binding: DiscountCouponBinding by lazy {
        // Fails with the resource name of the first child view missing from the layout
        fun <T : View> requireView(id: Int): T =
                ViewBindings.findChildViewById(this, id) as T? ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        DiscountCouponBinding(this, requireView<ConstraintLayout>(R.id.clDiscountCard), requireView<ImageView>(R.id.ivAnimStar),
                requireView<ImageView>(R.id.ivTitle), requireView<TextView>(R.id.tvBtnDone), requireView<TextView>(R.id.tvDiscount1),
                requireView<TextView>(R.id.tvDiscountData), requireView<TextView>(R.id.tvDiscountPrice), requireView<TextView>(R.id.tvMessage),
                requireView<TextView>(R.id.tvYearVipTitle), requireView<TextView>(R.id.tvYearVipUse), requireView<ImageView>(R.id.viewBg))
    }
    /**
     * 0 means not yet claimed and 1 means the star animation has started. refreshView and the
     * click handler treat 2 as the final state, and this class itself only ever assigns 1.
     */
    var stage = 0

    override fun getImplLayoutId(): Int {
        return R.layout.popup_christmas_discount_coupon
    }

    override fun getMaxWidth(): Int {
        return DisplayUtils.getScreenWidth()
    }

    /**
     * dismissRunnable runs before super.dismiss() on every call, including the stage-2 button tap.
     */
    override fun dismiss() {
        dismissRunnable.run()
        super.dismiss()
    }

    /**
     * animatedValue must be a Float, or the cast throws. The card's offset scales 80 dp by that
     * value: 1.0 gives 80 dp (the starting position), 0.5 gives 40 dp and 0 gives the top.
     */
    fun updateStarPosition(animation: ValueAnimator) {
        val v = animation.animatedValue as Float
        binding.clDiscountCard.y = DisplayUtils.dpToPx(80f) * v
    }

    override fun onCreate() {
        binding.clDiscountCard.y = DisplayUtils.dpToPx(80f).toFloat()
        binding.tvBtnDone.setOnClickListener {
            // Taps that ClickUtils reports as too fast are dropped before any stage check.
            if (ClickUtils.isFastClick())
                return@setOnClickListener
            // At stage 1 a tap does nothing, so the GIF load and the preference write happen at
            // most once per dialog.
            if (stage == 0) {
                PreferenceHelper.getInstance().putBoolean("key_user_get_discount", true)
                val runnable = ResetDisplayRunnable(this)
                val listener = StarAnimListener(runnable)
                Glide.with(binding.ivAnimStar).`as`(com.bumptech.glide.load.resource.gif.GifDrawable::class.java)
                        .load(R.drawable.xmas_star_anim).listener(listener).into(binding.ivAnimStar)
                stage = 1
            } else if (stage == 2) {
                // runnable runs before dismiss(), so it runs before dismissRunnable too.
                runnable.run()
                dismiss()
            }
        }
        // The sizes are in dip and step by 1, so the discount number shrinks anywhere from 30 down
        // to 10 to fit, and the currency text from 14 down to 2.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.tvDiscountData, 10, 30, 1, TypedValue.COMPLEX_UNIT_DIP)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.tvDiscount1, 2, 14, 1, TypedValue.COMPLEX_UNIT_DIP)

        // If anything here throws, both text views keep whatever text the layout gave them.
        try {
            // Prices are in micro-units
            val y1Price = BillingManager.getPriceMicros("com.dranonix.unidream.ai.drawing.y1", 19990000L)
            val y3Price = BillingManager.getPriceMicros("com.dranonix.unidream.ai.drawing.y3", 15990000L)
            val moneyCode = BillingManager.getPrefString("com.dranonix.unidream.ai.drawing.y1_code", "$")
            // Both prices are in micros. With the defaults, 19,990,000 − 15,990,000 = 4,000,000,
            // which is shown as "4". A positive difference is cut to whole units, so 4,500,000
            // also shows "4".
            val price = y1Price - y3Price
            val priceStr = if (price > 0) {
                "${price / 1000000}"
            } else {
                // A zero or negative difference keeps two decimals: 0 gives "0.00" and −1,500,000
                // gives "-1.50". The default locale picks the decimal mark.
                val retail = (price.toFloat() / 1000000f)
                "%.2f".format(retail)
            }
            binding.tvDiscountData.text = priceStr
            binding.tvDiscount1.text = moneyCode
        } catch (e: Exception) {
        }

        // The title and button are set for the current stage even if the price block failed.
        refreshView()
    }

    object CouponLauncher {
        fun show(context: Context, runnable: Runnable, dismissRunnable: Runnable) {
            val basePopupView: BasePopupView = ChristmasDiscountCouponDialog(context, runnable, dismissRunnable)
            val popupInfo = PopupInfo()
            // The shadow is semi-transparent black. With back press and outside touch turned off,
            // the popup closes only through code such as the stage-2 tap.
            popupInfo.shadowBgColor = Color.parseColor("#B3000000")
            popupInfo.hasShadowBg = true
            popupInfo.destroyOnDismiss = true
            popupInfo.dismissOnBackPressed = false
            popupInfo.dismissOnTouchOutside = false

            basePopupView.popupInfo = popupInfo
            basePopupView.show()
        }
    }

    fun refreshView() {
        // At stage 2 the price row is emptied and shrunk to a height of 1 px instead of being
        // hidden. Any other stage restores WRAP_CONTENT.
        if (stage == 2) {
            binding.tvDiscountPrice.text = ""
            val layoutParams = binding.tvDiscountPrice.layoutParams
            layoutParams.height = 1
            binding.tvDiscountPrice.layoutParams = layoutParams
            binding.tvBtnDone.text = context.getString(R.string.christmas_discount_dialog_get2)
        } else {
            val layoutParams = binding.tvDiscountPrice.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.tvDiscountPrice.layoutParams = layoutParams
            binding.tvBtnDone.text = context.getString(R.string.christmas_discount_dialog_get)
        }
        // The title image depends on both the language_key string and the stage. Any key not
        // listed falls back to the English images.
        val imgId = when (context.getString(R.string.language_key)) {
            "zh" -> {
                if (stage == 2)
                    R.drawable.ticket_title_cn_2
                else
                    R.drawable.ticket_title_cn_1
            }
            "zhTW" -> {
                if (stage == 2)
                    R.drawable.ticket_title_cn2_2
                else
                    R.drawable.ticket_title_cn2_1
            }
            "ja" -> {
                if (stage == 2)
                    R.drawable.ticket_title_jp_2
                else
                    R.drawable.ticket_title_jp_1
            }
            "ko" -> {
                if (stage == 2)
                    R.drawable.ticket_title_kr_2
                else
                    R.drawable.ticket_title_kr_1
            }
            "de" -> {
                if (stage == 2)
                    R.drawable.ticket_title_de_2
                else
                    R.drawable.ticket_title_de_1
            }
            else -> {
                if (stage == 2)
                    R.drawable.ticket_title_en_2
                else
                    R.drawable.ticket_title_en_1
            }
        }
        binding.ivTitle.setImageResource(imgId)
        // The −20 dp bottom margin is only ever set, never undone, so a later refresh at another
        // stage keeps it.
        if (stage == 2) {
            val layoutParams = binding.ivTitle.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = DisplayUtils.dpToPx(-20f)
            binding.ivTitle.layoutParams = layoutParams
        }
    }


}
