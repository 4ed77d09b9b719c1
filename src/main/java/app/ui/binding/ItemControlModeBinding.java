/*
 * Inflates or wraps the item_control_mode layout and exposes its FrameLayout root with nine
 * required children: six plain Views, two ImageViews and one TextView. The inflate overloads and
 * bind share one path: inflation, optional attachment, then ordered lookups that throw a
 * NullPointerException for the first absent id. Once returned, a binding's fields are final and
 * non-null, so code can read them repeatedly without further lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.item_control_mode.
 */
public final class ItemControlModeBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed only as View, so any widget class with this id is accepted; callers needing a
     * subtype's API must cast it themselves.
     */
    @NonNull
    public final View addButton;

    @NonNull
    public final View checkView;

    @NonNull
    public final View editButton;

    @NonNull
    public final View frameView;

    @NonNull
    public final View hintView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView placeholderView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final View vipBadge;

    /**
     * Private and reachable only from bind, after each of the nine views has been found.
     */
    private ItemControlModeBinding(
            @NonNull FrameLayout rootView,
            @NonNull View addButton,
            @NonNull View checkView,
            @NonNull View editButton,
            @NonNull View frameView,
            @NonNull View hintView,
            @NonNull ImageView imageView,
            @NonNull ImageView placeholderView,
            @NonNull TextView titleView,
            @NonNull View vipBadge) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.checkView = checkView;
        this.editButton = editButton;
        this.frameView = frameView;
        this.hintView = hintView;
        this.imageView = imageView;
        this.placeholderView = placeholderView;
        this.titleView = titleView;
        this.vipBadge = vipBadge;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemControlModeBinding inflate(@NonNull LayoutInflater inflater) {
        // The result is detached; the caller adds getRoot() to a parent later if needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemControlModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated against parent without attaching so layout params come from it; attaching is a
        // separate step, so bind sees the same tree in both cases.
        View root = inflater.inflate(R.layout.item_control_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemControlModeBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; after a break it still names the view that came
        // back null.
        int id;
        missingId: {
            id = R.id.addButton;
            View addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.checkView;
            View checkView = ViewBindings.findChildViewById(rootView, id);
            if (checkView == null) {
                break missingId;
            }

            id = R.id.editButton;
            View editButton = ViewBindings.findChildViewById(rootView, id);
            if (editButton == null) {
                break missingId;
            }

            id = R.id.frameView;
            View frameView = ViewBindings.findChildViewById(rootView, id);
            if (frameView == null) {
                break missingId;
            }

            id = R.id.hintView;
            View hintView = ViewBindings.findChildViewById(rootView, id);
            if (hintView == null) {
                break missingId;
            }

            id = R.id.imageView;
            // The first lookup typed as ImageView: a view with this id that is not an ImageView
            // throws ClassCastException on assignment, not the missing-view error.
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.placeholderView;
            ImageView placeholderView = ViewBindings.findChildViewById(rootView, id);
            if (placeholderView == null) {
                break missingId;
            }

            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.vipBadge;
            View vipBadge = ViewBindings.findChildViewById(rootView, id);
            if (vipBadge == null) {
                break missingId;
            }

            // Only reached when all nine lookups returned views; the cast also demands a
            // FrameLayout root.
            return new ItemControlModeBinding((FrameLayout) rootView,
                    addButton,
                    checkView,
                    editButton,
                    frameView,
                    hintView,
                    imageView,
                    placeholderView,
                    titleView,
                    vipBadge);
        }
        // Example: for a tree lacking hintView, the four earlier lookups succeed, id equals
        // R.id.hintView, and imageView through vipBadge are skipped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
