/*
 * Binds a small layout whose root is a RelativeRoundLayout and exposes two ImageViews. inflate
 * builds the tree from its layout resource and passes the root to bind. bind requires both
 * ivDisplay and ivIcon and throws naming the first one it cannot find. getRoot returns the root
 * for the caller to add or display.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.RelativeRoundLayout;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class LineartHueTipBinding {
    private final RelativeRoundLayout rootView;

    @NonNull
    public final ImageView ivDisplay;

    @NonNull
    public final ImageView ivIcon;

    private LineartHueTipBinding(@NonNull RelativeRoundLayout rootView, @NonNull ImageView ivDisplay,
            @NonNull ImageView ivIcon) {
        this.rootView = rootView;
        this.ivDisplay = ivDisplay;
        this.ivIcon = ivIcon;
    }

    @NonNull
    public RelativeRoundLayout getRoot() {
        // Returns the same RelativeRoundLayout that bind received and cast.
        return rootView;
    }

    @NonNull
    public static LineartHueTipBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be named in the error.
        int id;
        // ivDisplay is searched first, so when both views are missing the error names ivDisplay.
        missingId: {
            id = R.id.ivDisplay;
            ImageView ivDisplay = ViewBindings.findChildViewById(rootView, id);
            if (ivDisplay == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeRoundLayout.
            return new LineartHueTipBinding((RelativeRoundLayout) rootView, ivDisplay, ivIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LineartHueTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets it supply LayoutParams without adding the
        // view; adding happens below only when requested.
        View root = inflater.inflate(R.layout.rv_item_lineart_hue_select_meida_tip, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, because it is dereferenced
            // here.
            parent.addView(root);
        }
        return bind(root);
    }
}
