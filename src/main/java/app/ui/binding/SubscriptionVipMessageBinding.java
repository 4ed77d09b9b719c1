package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Binds R.layout.layout_subscription_vip_message.
 */
public final class SubscriptionVipMessageBinding {
    @NonNull
    private final LinearLayout rootView;

    private SubscriptionVipMessageBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SubscriptionVipMessageBinding bind(@NonNull View rootView) {
        return new SubscriptionVipMessageBinding((LinearLayout) rootView);
    }
}
