package com.dranonix.art.generator.helper;

import android.app.Activity;

import com.dranonix.art.generator.billing.manager.BillingManager3;
import com.dranonix.art.generator.dialog.DailySignInDialog;

import app.billing.BillingManager;

/**
 * Opens the daily sign-in card over the main screen, anchored at the daily icon: the card loads
 * the user's cards, signs in on tap, and reports (sign-in type, remaining count) through
 * onSignedIn. onShown runs once the card is up (the caller hides its own loading then). Without a
 * login on a China device the card asks for one instead.
 */
public class DailySignInDialogHelper {
    public void show(Activity activity, int width, int height, int x, int y,
                     DailySignInDialog.ResultCallback onSignedIn, Runnable onShown) {
        BillingManager3 billing = BillingManager3.INSTANCE;
        DailySignInDialog dialog = new DailySignInDialog(activity, width, height, x, y,
                BillingManager.isVip(), billing.getProCardTotal(), billing.getProCardCount(), onSignedIn);
        dialog.setCallback(new DailySignInDialog.DialogCallback() {
            @Override
            public void onProceed() {
                AccountManager.getInstance().checkLoginOrPrompt(activity);
            }

            @Override
            public void onDismissed() {
            }
        });
        dialog.show();
        if (onShown != null) onShown.run();
    }
}
