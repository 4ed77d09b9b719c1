/*
 * Binds a FrameLayout-rooted row with two TextViews, whose IDs are name and weight, and exposes
 * them as final fields. Either inflate overload, or a direct bind call, produces an instance. bind
 * checks name before weight, and only a layout with both views and a FrameLayout root yields one.
 */
package databinding;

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
 * Binds R.layout.incantation_item.
 */
public final class IncantationItemBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView weight;

    private IncantationItemBinding(
            @NonNull FrameLayout rootView,
            @NonNull TextView name,
            @NonNull TextView weight) {
        this.rootView = rootView;
        this.name = name;
        this.weight = weight;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncantationItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with attachToParent false gives the row the parent's layout parameters
     * without adding it, the form needed when the container adds the child itself.
     */
    @NonNull
    public static IncantationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.incantation_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncantationItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.weight;
            // Reached only after name was found, so if weight alone is missing the exception names
            // weight.
            TextView weight = ViewBindings.findChildViewById(rootView, id);
            if (weight == null) {
                break missingId;
            }

            return new IncantationItemBinding((FrameLayout) rootView, name, weight);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
