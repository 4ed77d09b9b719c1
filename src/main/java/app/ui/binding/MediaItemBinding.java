/*
 * Inflates or wraps the rv_item_media_selector layout and exposes its FrameLayout root with nine
 * required children: five plain Views, two ImageViews and two TextViews. Both inflate overloads
 * call bind after optional attachment; bind looks the children up in field order and throws a
 * NullPointerException for the first missing id, so it either returns a complete binding or none.
 * The fields are final, so one binding stays tied to the tree it was built from.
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
 * Binds R.layout.rv_item_media_selector.
 */
public final class MediaItemBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View badgeView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView indexText;

    /**
     * Plain View: bind accepts whatever widget carries this id, with no type check beyond View.
     */
    @NonNull
    public final View overlay;

    @NonNull
    public final View previewButton;

    @NonNull
    public final View selectBadge;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View videoBadge;

    /**
     * Private; instances come only from bind once all nine views are known to be present.
     */
    private MediaItemBinding(
            @NonNull FrameLayout rootView,
            @NonNull View badgeView,
            @NonNull ImageView icon,
            @NonNull TextView indexText,
            @NonNull View overlay,
            @NonNull View previewButton,
            @NonNull View selectBadge,
            @NonNull ImageView thumbnail,
            @NonNull TextView titleText,
            @NonNull View videoBadge) {
        this.rootView = rootView;
        this.badgeView = badgeView;
        this.icon = icon;
        this.indexText = indexText;
        this.overlay = overlay;
        this.previewButton = previewButton;
        this.selectBadge = selectBadge;
        this.thumbnail = thumbnail;
        this.titleText = titleText;
        this.videoBadge = videoBadge;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached tree; with no parent the root's layout_ attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated against parent without attaching, then added by the flag; attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.rv_item_media_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups follow field order; the first null ends the block, so at most one missing id is
        // reported per call.
        missingId: {
            id = R.id.badgeView;
            View badgeView = ViewBindings.findChildViewById(rootView, id);
            if (badgeView == null) {
                break missingId;
            }

            id = R.id.icon;
            // Typed lookups cast on assignment, so an id attached to the wrong widget class throws
            // ClassCastException rather than the missing-view error.
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.indexText;
            TextView indexText = ViewBindings.findChildViewById(rootView, id);
            if (indexText == null) {
                break missingId;
            }

            id = R.id.overlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = R.id.previewButton;
            View previewButton = ViewBindings.findChildViewById(rootView, id);
            if (previewButton == null) {
                break missingId;
            }

            id = R.id.selectBadge;
            View selectBadge = ViewBindings.findChildViewById(rootView, id);
            if (selectBadge == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.videoBadge;
            View videoBadge = ViewBindings.findChildViewById(rootView, id);
            if (videoBadge == null) {
                break missingId;
            }

            // The root cast requires a FrameLayout; all nine child references passed here are
            // non-null by this point.
            return new MediaItemBinding((FrameLayout) rootView,
                    badgeView,
                    icon,
                    indexText,
                    overlay,
                    previewButton,
                    selectBadge,
                    thumbnail,
                    titleText,
                    videoBadge);
        }
        // Example: if overlay is missing, badgeView, icon and indexText were found, id equals
        // R.id.overlay, and the five later lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
