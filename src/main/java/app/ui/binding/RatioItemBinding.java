/*
 * Inflates or wraps a small FrameLayout item holding an icon and a label, resolving both in bind.
 * The inflate overloads create the view tree and pass its root to bind, while bind alone serves a
 * root that was inflated elsewhere.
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
 * Binds R.layout.ratio_item.
 */
public final class RatioItemBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as ImageView so callers can set drawables directly without a cast.
     */
    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    private RatioItemBinding(
            @NonNull FrameLayout rootView,
            @NonNull ImageView icon,
            @NonNull TextView label) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RatioItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RatioItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach false lets the root pick up layout params of the parent's
        // type while inflate still returns the item root.
        View root = inflater.inflate(R.layout.ratio_item, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RatioItemBinding bind(@NonNull View rootView) {
        int id;
        // icon is checked before label, so when both are missing the exception names the icon id.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The root must be a FrameLayout or this cast throws ClassCastException.
            return new RatioItemBinding((FrameLayout) rootView, icon, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
