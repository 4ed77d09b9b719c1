/*
 * Shows a subscription chooser with a yearly and a monthly option, the price and explanation
 * texts, a restore link and a continue button. Taps flow through one shared listener: tapping an
 * unselected option selects it and updates the tag and price message, while tapping the selected
 * option or continue starts a purchase. selectedType holds the current choice and decides which
 * purchase runs. Price-dependent explanation texts are first filled with placeholders and later
 * refreshed when the shared price state reports 1. The host Activity learns of restore taps only
 * through setCallBack.
 */
package com.dranonix.art.generator.view.pro

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import app.billing.BillingManager
import com.dranonix.art.generator.billing.manager.BillingManager3
import com.dranonix.art.generator.helper.AccountManager
import com.dranonix.art.generator.utils.AppUtils
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.utils.TextViewUtil
import com.dranonix.art.generator.view.LifecycleConstraintLayout
import com.dranonix.art.generator.vm.SubscriptionViewModel
import com.dranonix.unidream.ai.drawing.R
import app.ui.binding.ProSubscriptionBinding

class SubscriptionOptionBoxLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LifecycleConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ProSubscriptionBinding
    private val clickListener: OnClickListener

    /**
     * Receives restore-link taps; stays null until setCallBack is called, and taps are then
     * ignored.
     */
    private var callback: Callback2? = null
    // 0 = yearly, 1 = monthly, -1 = nothing selected yet
    private var selectedType = -1
        private set
    /**
     * Set to the chosen SKU only when the login check returns true, in which case no purchase flow
     * is launched here.
     */
    var curSku: String? = null
        private set

    /**
     * The order matters: binding must exist before initViews and selectOption touch views, and
     * clickListener must exist before initViews attaches it.
     */
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_subscription_option_box,
            this, true)
        binding = ProSubscriptionBinding.bind(view)
        clickListener = createClickListener()
        initViews()
        // Works because selectedType starts at -1; if it were already 0, selectOption would return
        // early and leave the tag and message empty.
        selectOption(0)
        observeSubscriptionStatus()
    }

    private fun initViews() {
        TextViewUtil.setUnderline(binding.tvRestore)
        // Both price slots get empty strings until updateTexts can supply real prices.
        binding.subscriptionExplain.desMessage0.text =
            String.format(context.getString(R.string.des_message_0), "", "")
        binding.tvRestore.setOnClickListener(clickListener)
        binding.subscriptionYearBtnLayout.setOnClickListener(clickListener)
        binding.subscriptionMonthBtnLayout.setOnClickListener(clickListener)
        binding.tvBtnContinue.setOnClickListener(clickListener)

        binding.subscriptionExplain.desMessage7.text =
            String.format(
                context.getString(R.string.des_message_7),
                BillingManager3.getMonthlyPrice(),
                BillingManager3.getYearlyPrice()
            )
    }

    /**
     * The view itself is passed as the lifecycle owner, so updates arrive only while it is active;
     * any state other than 1 leaves the texts unchanged.
     */
    private fun observeSubscriptionStatus() {
        SubscriptionViewModel.get().getPriceState()
            .observe(this) { status: Int? ->
                if (status == 1) {
                    updateTexts()
                }
            }
    }

    /**
     * Prices come from BillingManager here, while the option box and desMessage7 use
     * BillingManager3. The cancel link opens the store's subscription page. Requires an Activity
     * context.
     */
    private fun updateTexts() {
        binding.subscriptionExplain.desMessage0.text = String.format(
            context.getString(R.string.des_message_0),
            BillingManager.getM1Price(),
            BillingManager.getY1Price()
        )
        TextViewUtil.setClickableText(
            binding.subscriptionExplain.desMessage3,
            String.format(context.getString(R.string.des_message_3)),
            String.format(context.getString(R.string.des_message_cancel_subscription)),
            Color.parseColor("#A685F8")
        ) { AppUtils.openLink(context as Activity, "com.android.vending", "https://play.google.com/store/account/subscriptions") }
    }

    /**
     * Clicks that ClickUtils reports as too fast are dropped. The other branches are checked by
     * view identity in order.
     */
    private fun createClickListener(): OnClickListener = OnClickListener { v ->
        if (ClickUtils.isFastClick()) {
            // fast click

        } else if (v == binding.subscriptionMonthBtnLayout) {
            // The first tap on an option only selects it; a second tap on the already selected
            // option buys it.
            if (selectedType == 1) {
                purchaseMonthly()
            } else {
                selectOption(1)
            }
        } else if (v == binding.subscriptionYearBtnLayout) {
            if (selectedType == 0) {
                purchaseYearly()
            } else {
                selectOption(0)
            }
        } else if (v == binding.tvBtnContinue) {
            // With selectedType -1 the continue button does nothing. Because init selects yearly,
            // that case does not arise after construction.
            if (selectedType == 0) {
                purchaseYearly()
            } else if (selectedType == 1) {
                purchaseMonthly()
            }
        } else if (v == binding.tvRestore) {
            notifyCallback()
        }
    }

    private fun notifyCallback() {
        if (callback != null) {
            callback!!.onAction()
        }
    }

    /**
     * Repeating the current type is a no-op, so the views are rebuilt only on a real change.
     */
    private fun selectOption(type: Int) {
        if (type == selectedType) {
            return
        }
        selectedType = type
        binding.subscriptionMonthBtnLayout.isSelected = type == 1
        binding.subscriptionYearBtnLayout.isSelected = type == 0
        val continueTip: String
        if (type == 1) {
            continueTip = context.getString(R.string.layout_subscription_option_box_continue_tip1)
        } else {
            continueTip = context.getString(R.string.layout_subscription_option_box_continue_tip2)
        }
        val layoutParams = binding.tvContinueTip.layoutParams
        // A tip counts as long if it has more than 4 characters, or more than 2 when language_key
        // is zh or zhTW. For example, a 3-character tip is short in most languages but long in zh.
        // Long tips get a 61dp width and the hottest background; short tips get 43dp and the sale
        // background.
        val isLongTip = continueTip.length > 4 || (continueTip.length > 2 && context.getString(
            R.string.language_key
        ) == "zh") || (continueTip.length > 2 && context.getString(R.string.language_key) == "zhTW") || (continueTip.length > 2 && context.getString(
            R.string.language_key
        ) == "zhTW")
        layoutParams.width = DisplayUtils.dpToPx(if (isLongTip) 61f else 43f)
        binding.tvContinueTip.layoutParams = layoutParams
        binding.tvContinueTip.setBackgroundResource(if (isLongTip) R.drawable.pro_tag_hottest_bg else R.drawable.pro_tag_sale_bg)
        binding.tvContinueTip.text = continueTip

        // Both numbers come from BillingManager3's monthly or yearly price. The second one is that
        // price divided by 20. Both are turned into strings so the same text can be found and
        // highlighted inside des.
        val estimateMonthlyPrice: String?
        val estimateDailyPrice: String?
        if (type == 1) {
            estimateMonthlyPrice = BillingManager3.getMonthlyPrice().toString()
            estimateDailyPrice = (BillingManager3.getMonthlyPrice() / 20).toString()
        } else {
            estimateMonthlyPrice = BillingManager3.getYearlyPrice().toString()
            estimateDailyPrice = (BillingManager3.getYearlyPrice() / 20).toString()
        }
        val des = String.format(
            context.getString(R.string.view_subscription_vip_message4),
            estimateMonthlyPrice,
            estimateDailyPrice
        )
        // The two highlight strings are passed exactly as they were formatted into des, so
        // TextViewUtil can find them in it.
        TextViewUtil.setTwoHighlightText(
            binding.subscriptionVipMessage.tvVipMessage,
            des,
            estimateMonthlyPrice,
            estimateDailyPrice,
            Color.parseColor("#A685F8"),
            Color.parseColor("#A685F8")
        )
    }

    private fun purchaseMonthly() {
        val accountManager: AccountManager = AccountManager.getInstance()
        // Context must be an Activity or the cast throws. When the check returns true, only the
        // SKU is stored. Otherwise the subscription flow starts at once.
        if (accountManager.checkLoginOrPrompt(context as Activity)) {
            curSku = "com.dranonix.unidream.ai.drawing.m1"
            return
        }
        BillingManager.launchSubs(context as Activity, "com.dranonix.unidream.ai.drawing.m1")
    }

    private fun purchaseYearly() {
        val accountManager: AccountManager = AccountManager.getInstance()
        if (accountManager.checkLoginOrPrompt(context as Activity)) {
            curSku = "com.dranonix.unidream.ai.drawing.y1"
            return
        }
        BillingManager.launchSubs(context as Activity, "com.dranonix.unidream.ai.drawing.y1")
    }

    /**
     * Replaces any earlier listener; only restore taps are forwarded.
     */
    fun setCallBack(listener: Callback2) {
        callback = listener
    }

    interface Callback2 {
        fun onAction()
    }
}
