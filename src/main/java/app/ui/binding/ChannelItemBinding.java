/*
 * Binds the channel_item layout's container, icon, name text and badge view to typed fields under
 * a FrameLayout root. The inflate overloads inflate the layout and delegate to bind. bind resolves
 * the four ids in order and throws an exception naming the first one that is absent. All four
 * views are required, so a channel row that hides its badge must keep the view in the layout
 * rather than remove it.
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
 * Binds R.layout.channel_item.
 */
public final class ChannelItemBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as a plain View, so any layout-specific method needs an explicit cast by the caller.
     */
    @NonNull
    public final View container;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final View vipBadge;

    private ChannelItemBinding(
            @NonNull FrameLayout rootView,
            @NonNull View container,
            @NonNull ImageView iconView,
            @NonNull TextView nameText,
            @NonNull View vipBadge) {
        this.rootView = rootView;
        this.container = container;
        this.iconView = iconView;
        this.nameText = nameText;
        this.vipBadge = vipBadge;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is done by addView, not by the inflater, so the returned view is the item
        // root that bind expects.
        View root = inflater.inflate(R.layout.channel_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChannelItemBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run as container, iconView, nameText, vipBadge. A missing nameText, for
        // instance, is reported even if vipBadge is also absent.
        missingId: {
            id = R.id.container;
            View container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.iconView;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.vipBadge;
            View vipBadge = ViewBindings.findChildViewById(rootView, id);
            if (vipBadge == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if the view given to bind is not a
            // FrameLayout.
            return new ChannelItemBinding((FrameLayout) rootView,
                    container,
                    iconView,
                    nameText,
                    vipBadge);
        }
        // getResourceName turns the failed id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
