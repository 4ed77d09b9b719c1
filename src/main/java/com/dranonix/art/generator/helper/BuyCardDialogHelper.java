/*
 * Collects the shop's settings in one Intent made at construction: every setter puts its value in
 * as an extra at once and returns the helper, so calls can chain, and setting the same key again
 * replaces the earlier value. Only the request code is kept in a field, which show reads to pick
 * how the shop is started. setSource and setFrom do nothing but set the request code.
 */
package com.dranonix.art.generator.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dranonix.art.generator.activity.shop.ShopActivity;

/**
 * Opens the shop where points cards are bought, on the card type the caller needs. The settings
 * go to ShopActivity as extras; with a request code (set through setSource, setFrom or
 * setRequestCode) the caller's onActivityResult hears back when the shop closes.
 */
public class BuyCardDialogHelper {
    /**
     * Key names under which the setters store their values in the intent.
     */
    public static final String EXTRA_CARD_TYPE = "cardType";
    public static final String EXTRA_TAB_INDEX = "tabIndex";
    public static final String EXTRA_TEMPLATE_ID = "templateId";
    public static final String EXTRA_ENTER_CODE = "enterCode";
    public static final String EXTRA_FROM_AI_PROFILE = "fromAiProfile";
    public static final String EXTRA_UNLOCK_TYPE = "unlockType";
    public static final String EXTRA_CARD_MODE = "cardMode";
    public static final String EXTRA_CANCELABLE = "cancelable";

    private final Context context;
    private final Intent intent;
    /**
     * -1 means no result is wanted; show treats any negative code the same way.
     */
    private int requestCode = -1;

    public BuyCardDialogHelper(Context context) {
        this.context = context;
        this.intent = new Intent(context, ShopActivity.class);
    }

    public BuyCardDialogHelper setCardType(int cardType) {
        intent.putExtra(EXTRA_CARD_TYPE, cardType); return this;
    }

    public BuyCardDialogHelper setTabIndex(int tabIndex) {
        intent.putExtra(EXTRA_TAB_INDEX, tabIndex); return this;
    }

    public BuyCardDialogHelper setTemplateId(String templateId) {
        intent.putExtra(EXTRA_TEMPLATE_ID, templateId); return this;
    }

    public BuyCardDialogHelper setEnterCode(int enterCode) {
        intent.putExtra(EXTRA_ENTER_CODE, enterCode); return this;
    }

    public BuyCardDialogHelper setFromAiProfile(boolean fromAiProfile) {
        intent.putExtra(EXTRA_FROM_AI_PROFILE, fromAiProfile); return this;
    }

    public BuyCardDialogHelper setUnlockType(int unlockType) {
        intent.putExtra(EXTRA_UNLOCK_TYPE, unlockType); return this;
    }

    public BuyCardDialogHelper setCardMode(boolean cardMode) {
        intent.putExtra(EXTRA_CARD_MODE, cardMode); return this;
    }

    public BuyCardDialogHelper setCancelable(boolean cancelable) {
        intent.putExtra(EXTRA_CANCELABLE, cancelable); return this;
    }

    public BuyCardDialogHelper setRequestCode(int requestCode) {
        this.requestCode = requestCode; return this;
    }

    public BuyCardDialogHelper setSource(int requestCode) {
        return setRequestCode(requestCode);
    }

    public BuyCardDialogHelper setFrom(int requestCode) {
        return setRequestCode(requestCode);
    }

    public void show() {
        // A result can only come back to an Activity, so with setRequestCode(3) but an application
        // context this test fails and the shop starts plainly.
        if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
            // not an Activity; the flag stays on the intent for any later show.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
