/*
 * Inflates the rv_item_ai_photo_style layout and turns it into a typed holder of its children.
 * Both inflate overloads create the view tree and always hand its root to bind, which looks up
 * five required children by id and either builds the holder or throws a NullPointerException
 * naming the first id it could not find. The root doubles as cardView and must be a FrameLayout.
 */
package databinding;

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
 * Binds R.layout.rv_item_ai_photo_style.
 */
public final class PhotoStyleItemBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View cardView;

    @NonNull
    public final View flOther;

    @NonNull
    public final ImageView ivDisplay;

    @NonNull
    public final View ivSelected;

    @NonNull
    public final View ivWaitIcon;

    @NonNull
    public final TextView tvName;

    /**
     * Private, so instances only come from bind, which calls it only after every field was found.
     */
    private PhotoStyleItemBinding(
            @NonNull FrameLayout rootView,
            @NonNull View cardView,
            @NonNull View flOther,
            @NonNull ImageView ivDisplay,
            @NonNull View ivSelected,
            @NonNull View ivWaitIcon,
            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.flOther = flOther;
        this.ivDisplay = ivDisplay;
        this.ivSelected = ivSelected;
        this.ivWaitIcon = ivWaitIcon;
        this.tvName = tvName;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoStyleItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout parameters declared on the layout's root element are
        // not resolved against any container; pass the parent through the three-argument form when
        // those parameters matter.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoStyleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates detached and attaches by hand below, because inflating with attachment
        // on returns the parent rather than the item root, and bind needs the item root.
        View root = inflater.inflate(R.layout.rv_item_ai_photo_style, parent, false);
        // Asking for attachment with a null parent throws a NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoStyleItemBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks out of this labeled block, skipping the return and reaching
        // the throw with id still holding the id that failed.
        missingId: {
            id = R.id.flOther;
            View flOther = ViewBindings.findChildViewById(rootView, id);
            if (flOther == null) {
                break missingId;
            }

            id = R.id.ivDisplay;
            ImageView ivDisplay = ViewBindings.findChildViewById(rootView, id);
            if (ivDisplay == null) {
                break missingId;
            }

            id = R.id.ivSelected;
            View ivSelected = ViewBindings.findChildViewById(rootView, id);
            if (ivSelected == null) {
                break missingId;
            }

            id = R.id.ivWaitIcon;
            View ivWaitIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivWaitIcon == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The root is both the FrameLayout root and cardView; if the layout's root is another
            // class this cast throws ClassCastException even though all five lookups passed.
            return new PhotoStyleItemBinding((FrameLayout) rootView,
                    rootView,
                    flOther,
                    ivDisplay,
                    ivSelected,
                    ivWaitIcon,
                    tvName);
        }
        // Turns the numeric id into its "package:id/name" text, for example one ending in
        // ":id/ivSelected" when that child was absent, so the message names the view the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
