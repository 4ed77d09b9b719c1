package com.dranonix.art.generator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.dranonix.art.generator.StartScreens;
import com.dranonix.unidream.ai.drawing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import account.UserManager;
import com.dranonix.art.generator.dialog.festival.ChristmasDiscountCouponDialog;
import preference.PreferenceHelper;

/**
 * The Christmas VIP offer (US store prices, the sale price not known yet when it opens): the claimed
 * coupon switches the yearly price; buying asks to sign in first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ChristmasShopActivityTest {

    @Test
    public void couponSwitchesYearlyPriceAndBuyingSignsInFirst() throws Exception {
        PreferenceHelper billing = PreferenceHelper.getStorage("AppBilling");
        String sku = "com.dranonix.unidream.ai.drawing.";
        billing.putString(sku + "m1", "US$4.99");
        billing.putString(sku + "y1", "US$29.99");
        // a user who never claimed the coupon: it shows over the page
        PreferenceHelper.getInstance().putBoolean("key_user_get_discount", false);
        // the preferences outlive a test: a user an earlier class signed in is signed out again
        PreferenceHelper.getStorage("ProCardManager").putString("SP_ACCOUNT_ID", "");

        ChristmasShopActivity activity = StartScreens.open(ChristmasShopActivity.class, null);
        TextView year = activity.findViewById(R.id.tvYearPrice);
        assertEquals("$29.99", year.getText().toString());
        View ori = activity.findViewById(R.id.tvOriYearPrice);
        assertEquals(View.INVISIBLE, ori.getVisibility());

        // the store's sale price comes after the page opened
        billing.putString(sku + "y2", "US$19.99");
        // claimed through its button: the star plays, then the opened coupon's button takes it
        ChristmasDiscountCouponDialog coupon = (ChristmasDiscountCouponDialog) WindowManagerGlobal.getInstance()
                .getWindowViews().stream().filter(ChristmasDiscountCouponDialog.class::isInstance).findFirst().get();
        StartScreens.tap(coupon.findViewById(R.id.tvBtnDone));
        StartScreens.waitFor(() -> coupon.getStage() == 2);
        StartScreens.tap(coupon.findViewById(R.id.tvBtnDone));
        assertFalse(coupon.isShow());
        assertTrue(UserManager.getInstance().isCouponClaimed());
        assertEquals("$19.99", year.getText().toString());
        assertEquals(View.VISIBLE, ori.getVisibility());
        StartScreens.shot(activity, "ChristmasShop");
        assertEquals(1, ((TextView) StartScreens.withText(year.getRootView(), activity.getString(R.string.yearly_vip))).getLineCount());

        StartScreens.tap(activity.findViewById(R.id.ivBtnYearVip));
        assertEquals(sku + "y2", activity.getShopViewModel().clickSkuLiveData.getValue());
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
