/*
 * Wraps the create_art_work_guide layout, whose root is a RelativeLayout, in an object exposing
 * five child views. Both inflate methods build the tree and then call bind, which looks up the
 * children in order. bind returns a binding only when all five exist and otherwise throws, naming
 * the first one absent.
 */
package com.dranonix.art.generator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.create_art_work_guide.
 */
public final class CreateArtWorkGuideBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View btnBack;

    /**
     * Typed ViewGroup, so children can be added to it directly. A view with this id of any other
     * type makes the assignment in bind throw ClassCastException.
     */
    @NonNull
    public final ViewGroup cardContainer;

    @NonNull
    public final View firstTimeHint;

    /**
     * Typed as plain View here, unlike the ImageView field of the same name in ArtTypeCardBinding,
     * so image-specific calls need a cast.
     */
    @NonNull
    public final View ivImage;

    @NonNull
    public final TextView tvName;

    private CreateArtWorkGuideBinding(
            @NonNull RelativeLayout rootView,
            @NonNull View btnBack,
            @NonNull ViewGroup cardContainer,
            @NonNull View firstTimeHint,
            @NonNull View ivImage,
            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.cardContainer = cardContainer;
        this.firstTimeHint = firstTimeHint;
        this.ivImage = ivImage;
        this.tvName = tvName;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CreateArtWorkGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreateArtWorkGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches by itself, because attachToRoot is false. When attachToParent
        // is true, parent must be non-null or the addView call throws.
        View root = inflater.inflate(R.layout.create_art_work_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateArtWorkGuideBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id it is about to search for. A break therefore leaves id pointing
        // at the missing view, e.g. R.id.firstTimeHint when btnBack and cardContainer were found
        // but that one was not.
        missingId: {
            id = R.id.btnBack;
            View btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.cardContainer;
            ViewGroup cardContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null) {
                break missingId;
            }

            id = R.id.firstTimeHint;
            View firstTimeHint = ViewBindings.findChildViewById(rootView, id);
            if (firstTimeHint == null) {
                break missingId;
            }

            id = R.id.ivImage;
            View ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null. The cast to RelativeLayout is
            // the one check made on the root itself.
            return new CreateArtWorkGuideBinding((RelativeLayout) rootView,
                    btnBack,
                    cardContainer,
                    firstTimeHint,
                    ivImage,
                    tvName);
        }
        // Converts the failing id into its "package:id/name" resource name for the message. The
        // exception type is NullPointerException, whatever child was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
