/*
 * Shows a Christmas subscription offer with monthly and yearly plans, where a discount toggle
 * swaps the yearly price and the explanation text. onCreate builds the view binding, sends clicks
 * to a ShopClickListener and fills prices from BillingManager. It then picks a banner by language
 * and shows a message dialog, the coupon dialog or the bell GIF. The view model's
 * selectedDiscountLiveData is the shared state: renderDiscountPrices reads it, and an observer
 * reruns it on changes. A Google sign-in result can resume purchase of the SKU held in
 * clickSkuLiveData, and a VipStateEvent closes the screen once BillingManager reports VIP.
 */
package com.dranonix.art.generator.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.dranonix.art.generator.helper.AccountManager
import account.UserManager

import app.billing.BillingManager

import com.bumptech.glide.load.resource.gif.GifDrawable

import callback.WatchAdTimeUpCallback

import click.ShopClickListener

import com.bumptech.glide.Glide
import com.google.android.gms.auth.api.signin.GoogleSignIn
import app.ui.binding.DesMessagePanel
import com.dranonix.art.generator.dialog.festival.ChristmasDiscountCouponDialog
import com.dranonix.art.generator.dialog.MessageDialog
import com.dranonix.art.generator.utils.TextViewUtil
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.view.CustomRegularTextView
import com.dranonix.unidream.ai.drawing.R

import com.dranonix.art.generator.activity.ViewModelBaseActivity
import common.CouponAcceptAction
import common.CouponDismissAction

import databinding.ActivityChristmasShopBinding

import com.dranonix.art.generator.event.VipStateEvent
import com.dranonix.art.generator.utils.LazyValue
import com.dranonix.art.generator.vm.AILabViewModelHolder

import model.ChristmasShopActivityViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import androidx.viewbinding.ViewBindings

class ChristmasShopActivity : ViewModelBaseActivity() {

    /**
     * Created on first use and shared two ways: the viewModel property reads it, and
     * getViewModelProviderHolder hands the same holder to the base class.
     */
    private val viewModelProviderHolder = LazyValue { ViewModelProvider(this) }
    /**
     * Built by hand on first access. The layout is inflated without a parent, then each required
     * child is looked up in turn. The first missing one ends the run block early, so control falls
     * through to the throw. For example, if ivBell is absent, id still holds R.id.ivBell and the
     * exception names that view.
     */
    private val binding: ActivityChristmasShopBinding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_christmas_shop, null, false)
        // id of the view being looked up, reported when it is missing
        var id = R.id.ivBanner
        run {
            val ivBanner = ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = R.id.ivBell
            val ivBell = ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = R.id.ivBtnCancel
            val ivBtnCancel = ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = R.id.ivBtnMonthVip
            val ivBtnMonthVip = ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = R.id.ivBtnYearVip
            val ivBtnYearVip = ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = R.id.ivConfirm1
            val ivConfirm1 = ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = R.id.ivConfirm2
            val ivConfirm2 = ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = R.id.ivConfirm4
            val ivConfirm4 = ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = R.id.ivConfirm5
            val ivConfirm5 = ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = R.id.ivMonthVipIcon
            val ivMonthVipIcon = ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = R.id.ivSelectDiscount
            val ivSelectDiscount = ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = R.id.ivYearVipIcon
            val ivYearVipIcon = ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = R.id.tvChristmasTip
            val tvChristmasTip = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tvDiscountTip
            val tvDiscountTip = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tvMessage1
            val tvMessage1 = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tvMessage2
            val tvMessage2 = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tvMessage4
            val tvMessage4 = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tvMessage5
            val tvMessage5 = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tvMonthPrice
            val tvMonthPrice = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tvOriYearPrice
            val tvOriYearPrice = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tvRestore
            val tvRestore = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tvTitle
            val tvTitle = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tvYearPrice
            val tvYearPrice = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.viewOriYearPriceLine
            val viewOriYearPriceLine = ViewBindings.findChildViewById(view, id) as View? ?: return@run
            id = R.id.view_subscription_explain
            val viewSubscriptionExplain = ViewBindings.findChildViewById(view, id) as View? ?: return@run
            // return@lazy leaves the initializer with the finished binding and skips the throw
            // below. The explanation view goes in through DesMessagePanel.bind, which is how
            // renderDiscountPrices reaches desMessage1.
            return@lazy ActivityChristmasShopBinding(
                view as ConstraintLayout, ivBanner, ivBell, ivBtnCancel, ivBtnMonthVip,
                ivBtnYearVip, ivConfirm1, ivConfirm2, ivConfirm4, ivConfirm5, ivMonthVipIcon,
                ivSelectDiscount, ivYearVipIcon, tvChristmasTip, tvDiscountTip, tvMessage1,
                tvMessage2, tvMessage4, tvMessage5, tvMonthPrice, tvOriYearPrice, tvRestore,
                tvTitle, tvYearPrice, viewOriYearPriceLine, DesMessagePanel.bind(viewSubscriptionExplain)
            )
        }
        // Reached only when some lookup above returned null; id is the view that failed.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
    /**
     * Resolved from the shared provider holder on first use, so it is created no earlier than the
     * first call to getShopViewModel.
     */
    private val viewModel by lazy {
        (viewModelProviderHolder.get() as ViewModelProvider).get(ChristmasShopActivityViewModel::class.java)
    }

    /**
     * This one instance is attached to all five clickable views in onCreate.
     */
    val clickListener: View.OnClickListener = ShopClickListener(this)

    fun playBellAnimation() {
        // Glide rejects loads tied to a destroyed activity, so the method returns early in that
        // case.
        if (isDestroyed) return
        // The GIF plays with BellImageListener attached, which limits how many times it loops.
        Glide.with(getShopBinding().ivBell).`as`(GifDrawable::class.java)
                .load(R.drawable.xmas_bell).listener(BellImageListener())
                .into(getShopBinding().ivBell)
    }

    fun getShopBinding(): ActivityChristmasShopBinding = binding

    fun getShopViewModel(): ChristmasShopActivityViewModel = viewModel

    /**
     * Returns the same holder used for viewModel, so the base class and this activity share one
     * provider.
     */
    override fun getViewModelProviderHolder(): LazyValue<ViewModelProvider> = viewModelProviderHolder

    /**
     * Brings the price views in line with the current discount flag. It runs once from onCreate
     * and again from the selectedDiscountLiveData observer.
     */
    fun renderDiscountPrices() {
        val discountSelected: Boolean = getShopViewModel().selectedDiscountLiveData.getValue()
        // INVISIBLE rather than GONE keeps the original price's space in the layout, so toggling
        // does not shift the other views.
        getShopBinding().tvOriYearPrice.visibility = if (discountSelected) View.VISIBLE else View.INVISIBLE
        getShopBinding().viewOriYearPriceLine.visibility = if (discountSelected) View.VISIBLE else View.INVISIBLE
        getShopBinding().ivSelectDiscount.setImageResource(if (discountSelected) R.drawable.xmas_btn_selected else R.drawable.xmas_btn_unselected)

        var priceYearly = BillingManager.getY1Price()
        var priceYearlySale = BillingManager.getY2Price()
        // drop the leading "US" and keep only the "$" sign
        if (priceYearly.startsWith("US$")) {
            // Only the regular yearly price is checked for the prefix. For example, "US$59.99"
            // becomes "$59.99" through substring(2), while removePrefix leaves a sale price
            // without "US" unchanged.
            priceYearly = priceYearly.substring(2)
            priceYearlySale = priceYearlySale.removePrefix("US")
        }
        if (discountSelected) {
            getShopBinding().tvYearPrice.text = priceYearlySale
        } else {
            getShopBinding().tvYearPrice.text = priceYearly
        }
        // The monthly price is passed on exactly as BillingManager returns it, without the prefix
        // step above.
        val priceMonthly = BillingManager.getM1Price()
        // The format string receives the monthly price first, then whichever yearly price is
        // currently displayed.
        val des1 = String.format(getString(R.string.des_message_1),
            priceMonthly, if (discountSelected) priceYearlySale else priceYearly)
        getShopBinding().viewSubscriptionExplain.desMessage1.text = des1
    }

    fun showCouponOffer() {
        // Clears the discount selection before offering the coupon. Once the observer is
        // registered, this also re-renders the prices through renderDiscountPrices.
        getShopViewModel().selectedDiscountLiveData.setValue(false)
        // Both actions receive this activity and 0.
        ChristmasDiscountCouponDialog.CouponLauncher
            .show(this, CouponAcceptAction(this, 0), CouponDismissAction(this, 0))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes 1 and 2 both carry a Google sign-in result, and code 2 marks the sign-in
        // as a test user. Any other code is handled only by super.
        if (requestCode == 1 || requestCode == 2) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            val googleAccountHelper: AccountManager = AccountManager.getInstance()
            val isTestUser = requestCode == 2
            // Resumes the subscription purchase only if a SKU was chosen before sign-in, once the
            // sign-in succeeded.
            googleAccountHelper.handleSignInWithCallback(task, isTestUser) {
                val clickSku: String? = getShopViewModel().clickSkuLiveData.getValue()
                if (!TextUtils.isEmpty(clickSku)) {
                    BillingManager.launchSubs(this, clickSku)
                }
            }
        }
    }

    /**
     * The order here matters: the content view and click wiring come first, then prices, banner
     * and discount rendering. The observer is registered after the first render, then one of three
     * entry dialogs or animations runs, and the EventBus registration comes last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getShopBinding().root)
        getShopBinding().ivBtnCancel.setOnClickListener(clickListener)
        getShopBinding().ivBtnMonthVip.setOnClickListener(clickListener)
        getShopBinding().ivBtnYearVip.setOnClickListener(clickListener)
        getShopBinding().tvRestore.setOnClickListener(clickListener)
        getShopBinding().tvDiscountTip.setOnClickListener(clickListener)

        TextViewUtil.underlineText(getShopBinding().tvRestore)

        var priceMonthly = BillingManager.getM1Price()
        var priceYearly = BillingManager.getY1Price()
        var priceYearlySale = BillingManager.getY2Price()

        // drop the leading "US" and keep only the "$" sign
        if (priceMonthly.startsWith("US$")) {
            priceMonthly = priceMonthly.substring(2)
            priceYearly = priceYearly.removePrefix("US")
            priceYearlySale = priceYearlySale.removePrefix("US")
        }

        getShopBinding().tvMonthPrice.text = priceMonthly
        // These are the undiscounted values; renderDiscountPrices runs next and overwrites
        // tvYearPrice based on the discount flag.
        getShopBinding().tvOriYearPrice.text = priceYearly
        getShopBinding().tvYearPrice.text = priceYearlySale

        // The banner follows the app's language_key string rather than the device locale, and any
        // unlisted key gets the English banner.
        val bannerId = when(getString(R.string.language_key)) {
            "zh" -> R.drawable.xmas_vip_banner_cn
            "zhTW" -> R.drawable.xmas_vip_banner_cn2
            "de" -> R.drawable.xmas_vip_banner_de
            "ja" -> R.drawable.xmas_vip_banner_jp
            "ko" -> R.drawable.xmas_vip_banner_kr
            else -> R.drawable.xmas_vip_banner_en
        }
        getShopBinding().ivBanner.setImageResource(bannerId)

        // For every language except the two Chinese keys, the yearly tag icon is widened to 115dp
        // and given the alternate tag background.
        if (getString(R.string.language_key) != "zh"
            && getString(R.string.language_key) != "zhTW") {
            val layoutParams = getShopBinding().ivYearVipIcon.layoutParams
            layoutParams.width = DisplayUtils.dpToPx(115.0f)
            getShopBinding().ivYearVipIcon.layoutParams = layoutParams
            getShopBinding().ivYearVipIcon.setBackgroundResource(R.drawable.xmas_vip_btn_tag_en2)
        }

        // Called directly so the views are correct even before the observer first fires.
        renderDiscountPrices()

        // Each change to the discount flag, including the reset in showCouponOffer, re-renders the
        // prices. The lambda ignores the passed value and rereads it inside renderDiscountPrices.
        getShopViewModel().selectedDiscountLiveData.observe(this) { selected ->
            renderDiscountPrices()
        }

        // When the launching intent carries INPUT_FROM_TYPE 35, a message dialog replaces both the
        // coupon offer and the bell. VIP users see the second message text. Starting through
        // start() sets no extra, so the value defaults to 0 and takes the else branch.
        if (intent.getIntExtra("INPUT_FROM_TYPE", 0) == 35) {
            var message = getString(R.string.artwork_task_watch_ad_time_up_message1)
            val isVip: Boolean = AILabViewModelHolder.getInstance().isVip()
            if (isVip) {
                message = getString(R.string.artwork_task_watch_ad_time_up_message2)
            }
            val dialog = MessageDialog(
                this, getString(R.string.artwork_task_watch_ad_time_up_title),
                message, null, null
            )
            dialog.callback = WatchAdTimeUpCallback(this)
            dialog.show()
        } else {
            // A user who has not yet claimed the coupon gets the offer. Otherwise only the bell
            // animation plays.
            if (!UserManager.getInstance().isCouponClaimed()) showCouponOffer() else playBellAnimation()
        }

        // Paired with the unregister call in onDestroy, so updateVipState receives events only
        // while this activity exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it calls finish. It ignores the event's contents and closes
     * the screen whenever BillingManager reports VIP at that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateVipState(event: VipStateEvent) {
        if (BillingManager.isVip()) finish()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ChristmasShopActivity::class.java))
        }
    }
}
