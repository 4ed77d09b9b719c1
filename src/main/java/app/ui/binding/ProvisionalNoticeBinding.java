/*
 * Binds the views of the dialog_provisional_notice layout, a RelativeLayout root holding an icon,
 * a bold title, a regular message, a bold button text, a container and a background view. inflate
 * always inflates without attaching, adds the root to a parent only if asked, and then calls bind.
 * bind finds the six children by ID in a fixed order and either returns a holder with every field
 * set or throws a NullPointerException naming the first missing resource. The text views are cast
 * to the app's bold and regular text view classes, so the layout must declare those exact types.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class ProvisionalNoticeBinding {
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final CustomBoldTextView btnText;
    @NonNull
    public final RelativeLayout containLayout;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final CustomRegularTextView messageText;
    @NonNull
    public final CustomBoldTextView titleText;
    @NonNull
    public final View backgroundView;

    /**
     * Only bind calls this, after null-checking every argument.
     */
    private ProvisionalNoticeBinding(@NonNull RelativeLayout root, @NonNull ImageView icon,
            @NonNull RelativeLayout containLayout, @NonNull CustomBoldTextView btnText,
            @NonNull CustomRegularTextView messageText, @NonNull CustomBoldTextView titleText,
            @NonNull View backgroundView) {
        this.root = root;
        this.icon = icon;
        this.containLayout = containLayout;
        this.btnText = btnText;
        this.messageText = messageText;
        this.titleText = titleText;
        this.backgroundView = backgroundView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProvisionalNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attach. The caller places the
        // root, for example as a dialog's content view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProvisionalNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout's own root, which bind needs.
        // The parent, if given, is only used for LayoutParams.
        View root = inflater.inflate(R.layout.dialog_provisional_notice, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, because addView is called on
            // it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProvisionalNoticeBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out and is reported by its resource name.
        int id;
        // Lookups run ivIcon, rl_contain, tvBtn, tvMessage, tvTitle, view_bg. If ivIcon is
        // missing, the block is left at once with id equal to R.id.ivIcon, and the other five are
        // never looked up.
        missingId: {
            id = R.id.ivIcon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.rl_contain;
            RelativeLayout containLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (containLayout == null) {
                break missingId;
            }

            id = R.id.tvBtn;
            CustomBoldTextView btnText = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnText == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            CustomRegularTextView messageText = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            // tvTitle must be the bold text view class while tvMessage must be the regular one.
            // Swapping their types in the layout makes one of these casts throw
            // ClassCastException.
            CustomBoldTextView titleText = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.view_bg;
            View backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            // The root cast to RelativeLayout happens only after all six children are found.
            return new ProvisionalNoticeBinding((RelativeLayout) rootView, icon, containLayout, btnText, messageText,
                    titleText, backgroundView);
        }
        // id is still the ID whose lookup returned null, turned into a resource name for the
        // error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
