/*
 * Gives typed access to the views of layout_ai_photo_project_detail_id, whose root is a
 * ConstraintLayout. inflate creates the tree, optionally adds it to parent, and delegates to bind.
 * bind resolves five descendants in a fixed order, returning a complete binding or throwing with
 * the name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

/**
 * All view references are final and non-null once construction succeeds, because bind is the only
 * path to the private constructor.
 */
public final class PhotoProjectDetailBinding {
    private final ConstraintLayout root;

    public final ImageView changeImageIcon;

    public final ImageFilterView imageView;

    public final ImageView lineView;

    public final CustomRegularTextView changeImageText;

    public final CustomRegularTextView idTitleText;

    private PhotoProjectDetailBinding(ConstraintLayout root, ImageView changeImageIcon, ImageFilterView imageView,
                                      ImageView lineView, CustomRegularTextView changeImageText,
                                      CustomRegularTextView idTitleText) {
        this.root = root;
        this.changeImageIcon = changeImageIcon;
        this.imageView = imageView;
        this.lineView = lineView;
        this.changeImageText = changeImageText;
        this.idTitleText = idTitleText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Nested null checks stop at the first missing view, and id keeps that view's ID for the
     * message built after the chain.
     */
    public static PhotoProjectDetailBinding bind(View rootView) {
        int id;
        id = R.id.ivChangeImageIcon;
        ImageView changeImageIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (changeImageIcon != null) {
            id = R.id.ivImageId;
            // ivImageId must be an ImageFilterView from the ConstraintLayout utilities; a plain
            // ImageView under this ID makes the cast throw ClassCastException.
            ImageFilterView imageView = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = R.id.ivLine;
                ImageView lineView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (lineView != null) {
                    id = R.id.tvChangeImage;
                    // Both text fields use the same custom TextView subclass, so the layout must
                    // declare that class under tvChangeImage and tvIdTitle.
                    CustomRegularTextView changeImageText = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
                    if (changeImageText != null) {
                        id = R.id.tvIdTitle;
                        CustomRegularTextView idTitleText = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
                        if (idTitleText != null) {
                            // The ConstraintLayout cast of the root runs only after every child
                            // was found.
                            return new PhotoProjectDetailBinding((ConstraintLayout) rootView,
                                    changeImageIcon, imageView, lineView, changeImageText, idTitleText);
                        }
                    }
                }
            }
        }
        // Example: if ivChangeImageIcon, ivImageId and ivLine are present but tvChangeImage is
        // not, id was last set to R.id.tvChangeImage, so that name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PhotoProjectDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                    boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root that bind expects, with
        // LayoutParams derived from parent when parent is given.
        View root = inflater.inflate(R.layout.layout_ai_photo_project_detail_id, parent, false);
        // attachToParent true with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
