/*
 * Inflates or wraps a dialog-style layout with a RelativeLayout root and finds its close control
 * and three text views: link, message and price. bind performs the lookups for both inflate paths
 * and either returns a binding with all four views present or throws NullPointerException naming
 * the first one missing. The root is held privately and returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.purchase_description.
 */
public final class PurchaseDescriptionBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View closeButton;

    /**
     * Exposed only as a TextView; this class sets no text, links or click handling on it.
     */
    @NonNull
    public final TextView linkText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView priceText;

    private PurchaseDescriptionBinding(
            @NonNull RelativeLayout rootView,
            @NonNull View closeButton,
            @NonNull TextView linkText,
            @NonNull TextView messageText,
            @NonNull TextView priceText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.linkText = linkText;
        this.messageText = messageText;
        this.priceText = priceText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PurchaseDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PurchaseDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, when given, only shapes the root's layout params here; whether it is
        // attached is decided by the flag below.
        View root = inflater.inflate(R.layout.purchase_description, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; a null parent makes addView
            // throw NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PurchaseDescriptionBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order closeButton, linkText, messageText, priceText decides which id is reported
        // when more than one is absent.
        missingId: {
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.linkText;
            TextView linkText = ViewBindings.findChildViewById(rootView, id);
            if (linkText == null) {
                break missingId;
            }

            id = R.id.messageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.priceText;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            // A root of any type other than RelativeLayout makes this cast throw
            // ClassCastException.
            return new PurchaseDescriptionBinding((RelativeLayout) rootView,
                    closeButton,
                    linkText,
                    messageText,
                    priceText);
        }
        // getResourceName maps the failing id back to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
