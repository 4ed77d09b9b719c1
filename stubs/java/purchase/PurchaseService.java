package purchase;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the Play subscription service (outside host): with no Play Store on the device it
 * is unavailable; opening it goes to the store's subscriptions page.
 */
public class PurchaseService {
    private static final PurchaseService INSTANCE = new PurchaseService();

    public static PurchaseService getInstance() {
        return INSTANCE;
    }

    public boolean isAvailable() {
        return false;
    }

    public void openManageSubscription(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")));
    }
}
