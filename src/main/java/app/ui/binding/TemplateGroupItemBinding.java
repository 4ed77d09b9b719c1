/*
 * Inflates or wraps a small FrameLayout item with a selection marker and a name text, both
 * required by bind. Either inflate overload creates the tree and defers to bind, so a layout
 * lacking either id fails right away with NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.template_group_item.
 */
public final class TemplateGroupItemBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Plain View, so marking an item selected is done through View methods such as visibility
     * unless the caller casts it.
     */
    @NonNull
    public final View ivSelected;

    @NonNull
    public final TextView tvName;

    private TemplateGroupItemBinding(
            @NonNull FrameLayout rootView,
            @NonNull View ivSelected,
            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivSelected = ivSelected;
        this.tvName = tvName;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TemplateGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TemplateGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here, and attach stays false so the returned view
        // is the item root itself rather than the parent.
        View root = inflater.inflate(R.layout.template_group_item, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, otherwise NullPointerException
            // is thrown before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TemplateGroupItemBinding bind(@NonNull View rootView) {
        int id;
        // ivSelected is checked before tvName, so when both are missing the exception names
        // ivSelected.
        missingId: {
            id = R.id.ivSelected;
            View ivSelected = ViewBindings.findChildViewById(rootView, id);
            if (ivSelected == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // A root that is not a FrameLayout makes this cast throw ClassCastException.
            return new TemplateGroupItemBinding((FrameLayout) rootView, ivSelected, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
