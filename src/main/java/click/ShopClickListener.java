package click;

import android.view.View;

import app.billing.BillingManager;

import com.dranonix.art.generator.activity.ChristmasShopActivity;
import com.dranonix.art.generator.billing.manager.BillingManager3;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.utils.ClickUtils;
import com.dranonix.unidream.ai.drawing.R;

import account.UserManager;

/**
 * Clicks on the Christmas offer page: close, buy the monthly or the yearly plan (the discounted
 * one while the coupon is selected), restore purchases, and the discount tip, which toggles the
 * coupon once it is claimed and offers it otherwise. A plan bought before sign-in is kept in
 * clickSkuLiveData; the page buys it when the sign-in result comes back.
 */
public class ShopClickListener implements View.OnClickListener {
    public static final String SKU_MONTHLY = "com.dranonix.unidream.ai.drawing.m1";
    public static final String SKU_YEARLY = "com.dranonix.unidream.ai.drawing.y1";
    public static final String SKU_YEARLY_SALE = "com.dranonix.unidream.ai.drawing.y2";

    private final ChristmasShopActivity activity;

    public ShopClickListener(ChristmasShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.ivBtnCancel) {
            activity.finish();
        } else if (id == R.id.ivBtnMonthVip) {
            buy(SKU_MONTHLY);
        } else if (id == R.id.ivBtnYearVip) {
            boolean discount = Boolean.TRUE.equals(activity.getShopViewModel().selectedDiscountLiveData.getValue());
            buy(discount ? SKU_YEARLY_SALE : SKU_YEARLY);
        } else if (id == R.id.tvRestore) {
            if (AccountManager.getInstance().isLoggedIn()) {
                BillingManager3.INSTANCE.restorePurchases();
            } else {
                AccountManager.getInstance().startGoogleSignInForRestore(activity);
            }
        } else if (id == R.id.tvDiscountTip) {
            if (UserManager.getInstance().isCouponClaimed()) {
                boolean selected = Boolean.TRUE.equals(activity.getShopViewModel().selectedDiscountLiveData.getValue());
                activity.getShopViewModel().selectedDiscountLiveData.setValue(!selected);
            } else {
                activity.showCouponOffer();
            }
        }
    }

    private void buy(String sku) {
        activity.getShopViewModel().clickSkuLiveData.setValue(sku);
        if (AccountManager.getInstance().isLoggedIn()) {
            BillingManager.launchSubs(activity, sku);
        } else {
            AccountManager.getInstance().startGoogleSignIn(activity);
        }
    }
}
