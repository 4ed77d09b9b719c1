package callback;

import app.billing.BillingManager;

import com.dranonix.art.generator.activity.ChristmasShopActivity;

/**
 * Run when the "watch-ad time is up" message is confirmed on the Christmas offer page: a VIP user
 * has nothing to buy there, so the page closes; others stay on the offer.
 */
public class WatchAdTimeUpCallback implements Runnable {
    private final ChristmasShopActivity activity;

    public WatchAdTimeUpCallback(ChristmasShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (BillingManager.isVip()) activity.finish();
    }
}
