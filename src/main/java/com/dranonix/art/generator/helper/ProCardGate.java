/*
 * Lets the daily sign-in dialog open only after two concurrent checks pass: a pro-card query
 * through BillingManager3 and a server time compared with the device clock. A CountDownLatch of
 * two is counted down by the card callbacks and the time callback. A background thread waits on
 * it, then runs the ok path only if the card state loaded and the clock was in range.
 * startPurchaseFlow runs the caller's openStaticDialog on both paths; the ok path then shows
 * DailySignInDialog with the loaded VIP flag, card days and count, and the error path shows a
 * network-error toast.
 */
package com.dranonix.art.generator.helper;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dranonix.art.generator.billing.manager.BillingManager3;
import com.dranonix.art.generator.dialog.DailySignInDialog;
import com.dranonix.art.generator.dialog.MessageDialog;
import com.dranonix.art.generator.utils.AppConstants;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.vm.AppStateHolder;
import com.dranonix.unidream.ai.drawing.R;

import java.util.concurrent.CountDownLatch;

import servertime.ResultType;
import servertime.ServerTimeHelper;

public class ProCardGate {
    /**
     * Both flags start false and are only ever set to true, by loadCardState and checkServerTime;
     * awaitAndRun needs both to be true for the ok path.
     */
    private boolean cardStateLoaded = false;
    private boolean serverTimeValid = false;
    private boolean isVip;
    private int proCardCount;
    private int proCardDays;

    public void queryAndCheck(@NonNull Activity activity,
                              @NonNull Runnable onOk,
                              @NonNull Runnable onErr) {
        // Each call of a card callback counts down once and the server-time callback counts down
        // once, so the latch opens after any two of these countdowns.
        final CountDownLatch latch = new CountDownLatch(2);
        Log.e("launch query card", "");

        BillingManager3.instance.queryProCard(
                () -> loadCardState(latch),
                res -> releaseOnResult(latch, res)
        );
        ServerTimeHelper.fetchServerTime((t, c) -> checkServerTime(activity, latch, t, c));
        // The wait happens on a background thread, so onOk and onErr run there too, not on the
        // caller's thread.
        ThreadUtils.runInBackground(() -> awaitAndRun(latch, onOk, onErr));
    }

    private void checkThenRun(@NonNull Activity activity,
                              @NonNull Runnable onStart,
                              @NonNull Runnable showDialog) {
        queryAndCheck(activity,
                () -> runBoth(onStart, showDialog),
                () -> runOnNetworkError(onStart, activity)
        );
    }

    public void startPurchaseFlow(@NonNull Activity ctx,
                                  int screenW, int screenH, int radius,
                                  int dp35,
                                  @NonNull DailySignInDialog.ResultCallback cb,
                                  @NonNull Runnable openStaticDialog) {
        // openStaticDialog runs first on both paths, on the background thread that awaited the
        // latch; the purchase dialog is then posted to the UI thread only on the ok path.
        ThreadUtils.runInBackground(() -> checkThenRun(ctx, openStaticDialog,
                () -> showPurchaseDialogOnUi(ctx, screenW, screenH, radius, dp35, cb)));
    }

    private static void runBoth(Runnable r1, Runnable r2) { r1.run(); r2.run(); }
    /**
     * The caller's start action still runs when a check fails, followed by the network-error
     * toast.
     */
    private static void runOnNetworkError(Runnable r, Activity ctx) {
        r.run();
        ToastUtils.showToast(ctx.getString(com.dranonix.unidream.ai.drawing.R.string.network_error));
    }

    private void showPurchaseDialogOnUi(@NonNull Activity ctx,
                                        int screenW, int screenH, int radius,
                                        int dp35,
                                        @NonNull DailySignInDialog.ResultCallback cb) {
        ThreadUtils.runOnUiThread(() -> {
            showPurchaseDialog(ctx, screenW, screenH, radius, dp35, cb);
        });
    }

    private void loadCardState(@NonNull CountDownLatch latch) {
        // isVip() returning 1 marks a VIP, and the shared card state becomes 2 for a VIP and 1
        // otherwise.
        isVip = BillingManager3.instance.isVip() == 1;
        proCardCount = BillingManager3.instance.getProCardCount();
        proCardDays = BillingManager3.instance.getProCardDays();
        Log.e("launch query card", "success");
        AppStateHolder.getInstance().setProCardState(isVip ? 2 : 1);
        cardStateLoaded = true;
        latch.countDown();
    }

    /**
     * Counts down whatever the result, so a failed query still releases the latch; cardStateLoaded
     * then stays false, which routes the flow to onErr.
     */
    private static void releaseOnResult(@NonNull CountDownLatch latch, Integer res) {
        latch.countDown();
    }

    private void checkServerTime(@NonNull Activity ctx,
                                 @NonNull CountDownLatch latch,
                                 String serverTime,
                                 ResultType status) {
        if (status == ResultType.SUCCESS) {
            try {
                long t = Long.parseLong(serverTime);
                // The device clock must be within 12 TIME_UNITs of the server's in either
                // direction. A larger gap shows the time-error dialog and leaves serverTimeValid
                // false.
                if (Math.abs(System.currentTimeMillis() - t) > 12L * AppConstants.TIME_UNIT) {
                    ThreadUtils.runOnUiThread(() -> showTimeError(ctx));
                } else {
                    serverTimeValid = true;
                }
            } catch (Exception e) {
                // An unparseable server time also leaves serverTimeValid false.
                e.printStackTrace();
            }
        }
        // Counted down on every outcome, including a non-success status, so the waiting thread is
        // released.
        latch.countDown();
    }

    private static void showTimeError(Activity ctx) {
        new MessageDialog(ctx, ctx.getString(R.string.set_time_error_tip2)).show();
    }

    private void awaitAndRun(@NonNull CountDownLatch latch,
                             @NonNull Runnable onOk,
                             @NonNull Runnable onErr) {
        // An interruption is rethrown unchecked, so neither onOk nor onErr runs in that case.
        try { latch.await(); } catch (InterruptedException e) { throw new RuntimeException(e); }
        if (cardStateLoaded && serverTimeValid) onOk.run(); else onErr.run();
    }

    private void showPurchaseDialog(@NonNull Activity ctx,
                                    int screenW, int screenH, int radius,
                                    int dp35,
                                    @NonNull DailySignInDialog.ResultCallback cb) {
        DailySignInDialog dialog = new DailySignInDialog(
                ctx, screenW, screenH, radius, dp35,
                isVip, proCardDays, proCardCount, cb
        );
        dialog.setCallback(new DailySignInDialog.DialogCallback() {
            // Proceeding prompts for sign-in when the user is signed out; the returned value is
            // not used.
            public void onProceed() { AccountManager.getInstance().checkLoginOrPrompt(ctx); }
            public void onDismissed() {}
        });
        dialog.show();
    }
}
