package com.dranonix.art.generator.activity;

import static com.dranonix.art.generator.StartScreens.tap;
import static com.dranonix.art.generator.StartScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dranonix.unidream.ai.drawing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import account.UserManager;
import com.dranonix.art.generator.dialog.festival.ChristmasDiscountCouponDialog;
import preference.PreferenceHelper;

/**
 * The Christmas VIP offer (US store prices, the sale price not known yet when it opens): the claimed
 * coupon switches the yearly price; buying asks to sign in first.
 */
@RunWith(RobolectricTestRunner.class)
public class ChristmasShopActivityTest {

    @Test
    public void couponSwitchesYearlyPriceAndBuyingSignsInFirst() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("AppBilling", Context.MODE_PRIVATE).edit()
                .putString("com.dranonix.unidream.ai.drawing.m1", "US$4.99")
                .putString("com.dranonix.unidream.ai.drawing.y1", "US$29.99").commit();
        // a user who never claimed the coupon: it shows over the page
        PreferenceHelper.getInstance().putBoolean("key_user_get_discount", false);
        // the preferences outlive a test: a user an earlier class signed in is signed out again
        PreferenceHelper.getStorage("ProCardManager").putString("SP_ACCOUNT_ID", "");

        ChristmasShopActivity activity = Robolectric.buildActivity(ChristmasShopActivity.class).setup().get();
        TextView year = activity.findViewById(R.id.tvYearPrice);
        assertEquals("$29.99", year.getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tvOriYearPrice).getVisibility());

        // the store's sale price comes after the page opened
        app.getSharedPreferences("AppBilling", Context.MODE_PRIVATE).edit()
                .putString("com.dranonix.unidream.ai.drawing.y2", "US$19.99").commit();
        // claimed through its button: the star plays, then the opened coupon's button takes it
        ChristmasDiscountCouponDialog coupon = (ChristmasDiscountCouponDialog) WindowManagerGlobal.getInstance()
                .getWindowViews().stream().filter(ChristmasDiscountCouponDialog.class::isInstance).findFirst().get();
        tap(coupon.findViewById(R.id.tvBtnDone));
        waitFor(() -> coupon.getStage() == 2);
        tap(coupon.findViewById(R.id.tvBtnDone));
        assertFalse(coupon.isShow());
        assertTrue(UserManager.getInstance().isCouponClaimed());
        assertEquals("$19.99", year.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvOriYearPrice).getVisibility());

        tap(activity.findViewById(R.id.ivBtnYearVip));
        assertEquals("com.dranonix.unidream.ai.drawing.y2", activity.P().clickSkuLiveData.getValue());
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
