/*
 * Binds the views of the dialog_submit_enhance_task_loading layout, a RelativeLayout root holding
 * a loading icon, a message, a cancel text, a LinearLayout container and a background view.
 * inflate always builds the layout unattached, adds it to a parent only on request, and then hands
 * the root to bind. bind resolves the five children in a fixed order. It throws on the first one
 * that is absent, so an instance is only ever built with every field set. The text views use the
 * app's own regular text view class, and the casts require that exact type in the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class EnhanceTaskLoadingBinding {
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final View backgroundView;
    @NonNull
    public final CustomRegularTextView cancelText;
    @NonNull
    public final LinearLayout containLayout;
    @NonNull
    public final ImageView loadingIcon;
    @NonNull
    public final CustomRegularTextView messageText;

    /**
     * Only bind creates instances, after each argument has passed its null check.
     */
    private EnhanceTaskLoadingBinding(@NonNull RelativeLayout root, @NonNull ImageView loadingIcon,
            @NonNull LinearLayout containLayout, @NonNull CustomRegularTextView cancelText,
            @NonNull CustomRegularTextView messageText, @NonNull View backgroundView) {
        this.root = root;
        this.loadingIcon = loadingIcon;
        this.containLayout = containLayout;
        this.cancelText = cancelText;
        this.messageText = messageText;
        this.backgroundView = backgroundView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static EnhanceTaskLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attach; the caller adds the
        // returned root to a view hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EnhanceTaskLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout root, which is what
        // bind has to receive. The optional parent only provides LayoutParams.
        View root = inflater.inflate(R.layout.dialog_submit_enhance_task_loading, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EnhanceTaskLoadingBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out and is reported by its resource name.
        int id;
        // The lookups run in this order: ivLoading, rlContain, tvBtnCancel, tvMessage, vBg. If two
        // are missing, for example tvMessage and vBg, only tvMessage is reported, because the
        // block is left at the first miss.
        missingId: {
            id = R.id.ivLoading;
            ImageView loadingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (loadingIcon == null) {
                break missingId;
            }

            id = R.id.rlContain;
            // The view under rlContain is cast to LinearLayout, so the layout must declare that
            // type for this ID or the cast throws ClassCastException.
            LinearLayout containLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (containLayout == null) {
                break missingId;
            }

            id = R.id.tvBtnCancel;
            CustomRegularTextView cancelText = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            CustomRegularTextView messageText = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.vBg;
            View backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            // The root cast to RelativeLayout happens only after all five children are found.
            return new EnhanceTaskLoadingBinding((RelativeLayout) rootView, loadingIcon, containLayout, cancelText,
                    messageText, backgroundView);
        }
        // id still holds the failed lookup's ID here, and it is turned into a readable resource
        // name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
