package purchase;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import playbilling.GoogleBillingHelper;

/**
 * Stand-in for the Play subscription service (outside host): available while the Play billing
 * connection supports subscriptions (with no Play Store on the device it does not); opening it
 * goes to the store's subscriptions page.
 */
public class PurchaseService {
    private static final PurchaseService INSTANCE = new PurchaseService();

    public static PurchaseService getInstance() {
        return INSTANCE;
    }

    public boolean isAvailable() {
        return GoogleBillingHelper.getInstance().isSubscriptionSupported();
    }

    public void openManageSubscription(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")));
    }
}
