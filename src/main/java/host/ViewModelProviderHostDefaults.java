package host;

import app.billing.BillingManager;

/**
 * The usual answers of a ViewModelProviderHost.
 */
public final class ViewModelProviderHostDefaults {
    private ViewModelProviderHostDefaults() {
    }

    /** Ads are shown to users who do not subscribe. */
    public static boolean isAdEnabled(ViewModelProviderHost host) {
        return !BillingManager.isVip();
    }
}
