package com.dranonix.art.generator.helper;

import android.app.Activity;

import com.dranonix.art.generator.dialog.DailySignInDialog;

/**
 * Opens the daily sign-in card over the main screen, anchored at the daily icon. ProCardGate first
 * loads the user's cards and checks the device clock against the server's; only then the card
 * shows (it signs in on tap and reports the sign-in type and the cards missing to the day's total
 * through onSignedIn). onShown runs first either way: the caller hides its own loading then.
 */
public class DailySignInDialogHelper {
    public void show(Activity activity, int width, int height, int x, int y,
                     DailySignInDialog.ResultCallback onSignedIn, Runnable onShown) {
        new ProCardGate().startPurchaseFlow(activity, width, height, x, y, onSignedIn,
                onShown != null ? onShown : DailySignInDialogHelper::nothing);
    }

    private static void nothing() {
    }
}
