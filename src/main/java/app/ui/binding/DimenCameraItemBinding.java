/*
 * Binds the root of R.layout.item_dimen_camera and its five required children to typed fields.
 * inflate inflates it unattached, optionally adds it to the container, then calls bind. bind
 * checks the ids in a fixed order and throws naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class DimenCameraItemBinding {

    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ImageView proImage;
    @NonNull
    public final TextView descText;
    /**
     * Typed as a plain View, so bind checks only that R.id.vSelectPoint exists; topEndView below
     * is treated the same way.
     */
    @NonNull
    public final View selectPointView;
    @NonNull
    public final View topEndView;
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Only stores its arguments; bind, its sole caller, has already rejected nulls.
     */
    private DimenCameraItemBinding(
            @NonNull
            ConstraintLayout rootView,
            @NonNull
            ImageView iconImage,
            @NonNull
            ImageView proImage,
            @NonNull
            TextView descText,
            @NonNull
            View selectPointView,
            @NonNull
            View topEndView
    ) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.proImage = proImage;
        this.descText = descText;
        this.selectPointView = selectPointView;
        this.topEndView = topEndView;
    }

    /**
     * Records each id before its lookup, so if R.id.tvDesc is missing, for example, the exception
     * names R.id.tvDesc. The root must be a ConstraintLayout, or the final cast fails.
     */
    @NonNull
    public static DimenCameraItemBinding bind(
            @NonNull
            View rootView
    ) {
        int id;
        id = R.id.ivIcon;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivIcon);
        if (iconImage != null) {
            id = R.id.ivPro;
            ImageView proImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivPro);
            if (proImage != null) {
                id = R.id.tvDesc;
                TextView descText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvDesc);
                if (descText != null) {
                    id = R.id.vSelectPoint;
                    View selectPointView = ViewBindings.findChildViewById(rootView, R.id.vSelectPoint);
                    if (selectPointView != null) {
                        id = R.id.vTopEndOfIvIcon;
                        View topEndView = ViewBindings.findChildViewById(rootView, R.id.vTopEndOfIvIcon);
                        if (topEndView != null) {
                            // Reached only when all five lookups found views.
                            return new DimenCameraItemBinding((ConstraintLayout) rootView, iconImage, proImage, descText, selectPointView, topEndView);
                        }
                    }
                }
            }
        }
        // Converts the last attempted id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DimenCameraItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            boolean attachToContainer) {
        // Inflates unattached so that bind receives the layout root. When attachToContainer is
        // true, container must be non-null for addView.
        View root = inflater.inflate(R.layout.item_dimen_camera, container, false);
        if (attachToContainer) {
            container.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the root that bind received, cast to ConstraintLayout.
     */
    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

}
