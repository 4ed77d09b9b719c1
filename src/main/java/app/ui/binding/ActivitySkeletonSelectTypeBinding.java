/*
 * Collects the root and six child views of one layout as typed fields. Both inflate overloads end
 * in bind, which looks each view up and refuses to build the binding if any is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.activity_skeleton_select_type.
 */
public final class ActivitySkeletonSelectTypeBinding {
    /**
     * The layout root; getRoot returns it, and bind requires it to be a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View backButton;

    @NonNull
    public final ImageView confirmButton;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final View type1;

    @NonNull
    public final View type2;

    @NonNull
    public final View type3;

    /**
     * Only bind calls this, after every lookup has succeeded, so each field is non-null.
     */
    private ActivitySkeletonSelectTypeBinding(
            @NonNull RelativeLayout rootView,
            @NonNull View backButton,
            @NonNull ImageView confirmButton,
            @NonNull ImageView imageView,
            @NonNull View type1,
            @NonNull View type2,
            @NonNull View type3) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.confirmButton = confirmButton;
        this.imageView = imageView;
        this.type1 = type1;
        this.type2 = type2;
        this.type3 = type3;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySkeletonSelectTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes yield no layout params at this
        // point.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySkeletonSelectTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false even when attaching; the parent is used only to build layout
        // params.
        View root = inflater.inflate(R.layout.activity_skeleton_select_type, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySkeletonSelectTypeBinding bind(@NonNull View rootView) {
        int id;
        // On the first failed lookup, break leaves the block with id still set to that view,
        // skipping the return.
        missingId: {
            id = R.id.backButton;
            View backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.confirmButton;
            // confirmButton and imageView are cast to ImageView by the assignment, so those ids
            // must name ImageViews in the layout.
            ImageView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.type1;
            View type1 = ViewBindings.findChildViewById(rootView, id);
            if (type1 == null) {
                break missingId;
            }

            id = R.id.type2;
            View type2 = ViewBindings.findChildViewById(rootView, id);
            if (type2 == null) {
                break missingId;
            }

            id = R.id.type3;
            View type3 = ViewBindings.findChildViewById(rootView, id);
            if (type3 == null) {
                break missingId;
            }

            // Every lookup passed; the root cast throws ClassCastException if the layout root is
            // not a RelativeLayout.
            return new ActivitySkeletonSelectTypeBinding((RelativeLayout) rootView,
                    backButton,
                    confirmButton,
                    imageView,
                    type1,
                    type2,
                    type3);
        }
        // The id left by the failing lookup becomes a readable name, such as one ending id/type3
        // when only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
