/*
 * Finds the title, price, option image, loading indicator and selection marker of a button layout
 * with a ConstraintLayout root. There is no inflate method, so the root comes from elsewhere and
 * is passed to bind, which either returns a binding with all five views or throws
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.layout_subscription_month_btn.
 */
public final class SubscriptionMonthBtnBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View; showing or hiding it is up to the caller, since this class changes no
     * view state.
     */
    @NonNull
    public final View loadingIcon;

    @NonNull
    public final ImageView optionIcon;

    @NonNull
    public final TextView priceText;

    /**
     * Also a plain View, so selected-state changes go through View methods such as visibility
     * unless the caller casts it.
     */
    @NonNull
    public final View selectedIcon;

    @NonNull
    public final TextView titleText;

    private SubscriptionMonthBtnBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View loadingIcon,
            @NonNull ImageView optionIcon,
            @NonNull TextView priceText,
            @NonNull View selectedIcon,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.loadingIcon = loadingIcon;
        this.optionIcon = optionIcon;
        this.priceText = priceText;
        this.selectedIcon = selectedIcon;
        this.titleText = titleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SubscriptionMonthBtnBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order loadingIcon, optionIcon, priceText, selectedIcon, titleText decides which
        // missing id is reported first.
        missingId: {
            id = R.id.loadingIcon;
            View loadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (loadingIcon == null) {
                break missingId;
            }

            id = R.id.optionIcon;
            ImageView optionIcon = ViewBindings.findChildViewById(rootView, id);
            if (optionIcon == null) {
                break missingId;
            }

            id = R.id.priceText;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.selectedIcon;
            View selectedIcon = ViewBindings.findChildViewById(rootView, id);
            if (selectedIcon == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Casting to ConstraintLayout throws ClassCastException if the root has another type.
            return new SubscriptionMonthBtnBinding((ConstraintLayout) rootView,
                    loadingIcon,
                    optionIcon,
                    priceText,
                    selectedIcon,
                    titleText);
        }
        // The numeric id is turned into its resource name so the message identifies the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
