/*
 * Wraps a LinearLayout root and finds its single message TextView in bind, throwing
 * NullPointerException with the id's resource name when it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.layout_subscription_vip_message.
 */
public final class SubscriptionVipMessageBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvVipMessage;

    private SubscriptionVipMessageBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView tvVipMessage) {
        this.rootView = rootView;
        this.tvVipMessage = tvVipMessage;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SubscriptionVipMessageBinding bind(@NonNull View rootView) {
        int id;
        // With one lookup, the exception can only name tvVipMessage.
        missingId: {
            id = R.id.tvVipMessage;
            TextView tvVipMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvVipMessage == null) {
                break missingId;
            }

            // A root that is not a LinearLayout makes this cast throw ClassCastException.
            return new SubscriptionVipMessageBinding((LinearLayout) rootView, tvVipMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
