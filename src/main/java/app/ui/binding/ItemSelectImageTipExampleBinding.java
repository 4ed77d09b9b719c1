/*
 * Inflates or wraps the item_select_image_tip_example layout, giving access to its FrameLayout
 * root and two ImageViews. Inflation funnels into bind, which requires both images and throws a
 * NullPointerException naming the first missing id, so any returned binding has all three views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.item_select_image_tip_example.
 */
public final class ItemSelectImageTipExampleBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView exampleImage;

    @NonNull
    public final ImageView markIcon;

    private ItemSelectImageTipExampleBinding(
            @NonNull FrameLayout rootView,
            @NonNull ImageView exampleImage,
            @NonNull ImageView markIcon) {
        this.rootView = rootView;
        this.exampleImage = exampleImage;
        this.markIcon = markIcon;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSelectImageTipExampleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSelectImageTipExampleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent, when given, only supplies layout params; the flag controls attachment and needs
        // a non-null parent when true.
        View root = inflater.inflate(R.layout.item_select_image_tip_example, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSelectImageTipExampleBinding bind(@NonNull View rootView) {
        int id;
        // exampleImage is searched first, so a tree missing both images reports exampleImage and
        // never looks for markIcon.
        missingId: {
            id = R.id.exampleImage;
            ImageView exampleImage = ViewBindings.findChildViewById(rootView, id);
            if (exampleImage == null) {
                break missingId;
            }

            id = R.id.markIcon;
            // Both lookups assign to ImageView, so a view of another type with either id fails
            // with ClassCastException instead.
            ImageView markIcon = ViewBindings.findChildViewById(rootView, id);
            if (markIcon == null) {
                break missingId;
            }

            return new ItemSelectImageTipExampleBinding((FrameLayout) rootView,
                    exampleImage,
                    markIcon);
        }
        // Example: with exampleImage found and markIcon absent, id is R.id.markIcon and the
        // message gives its resource name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
