/*
 * Binds the four child views of the item_dream_style_page layout under a RelativeLayout root: a
 * tip container, an icon, a RecyclerView and a text view. The single inflate method always takes a
 * parent, inflates without attaching, adds the root to the parent only when asked, and then calls
 * bind. bind looks up each view in a fixed order and returns a binding only when all four are
 * found; otherwise it throws, naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class StyleItemBinding {
    private final RelativeLayout rootView;

    public final ConstraintLayout clAddFavoriteTip;
    public final ImageView ivAddIcon;
    public final RecyclerView rvStyle;
    public final CustomRegularTextView tvAddText;

    private StyleItemBinding(RelativeLayout rootView, ConstraintLayout clAddFavoriteTip, ImageView ivAddIcon, RecyclerView rvStyle, CustomRegularTextView tvAddText) {
        this.rootView = rootView;
        this.clAddFavoriteTip = clAddFavoriteTip;
        this.ivAddIcon = ivAddIcon;
        this.rvStyle = rvStyle;
        this.tvAddText = tvAddText;
    }

    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * Inflation never attaches, so bind receives the item root rather than parent; with
     * attachToParent false, parent serves only for layout parameters during inflation and is not
     * changed.
     */
    public static StyleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_dream_style_page, parent, false);
        if (attachToParent) {
            // parent must be non-null here, or this call throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup is nested in the previous null check, so the first missing view stops the chain
     * with id still set to its ID; for example, a missing rvStyle after the first two are found
     * gives a message naming rvStyle.
     */
    public static StyleItemBinding bind(View rootView) {
        int id = R.id.clAddFavoriteTip;
        ConstraintLayout clAddFavoriteTip = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.clAddFavoriteTip);
        if (clAddFavoriteTip != null) {
            id = R.id.ivAddIcon;
            ImageView ivAddIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivAddIcon);
            if (ivAddIcon != null) {
                id = R.id.rvStyle;
                RecyclerView rvStyle = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvStyle);
                if (rvStyle != null) {
                    id = R.id.tvAddText;
                    CustomRegularTextView tvAddText = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvAddText);
                    if (tvAddText != null) {

                        // The root is cast only after all four lookups succeed; a root that is not
                        // a RelativeLayout throws ClassCastException here.
                        return new StyleItemBinding((RelativeLayout) rootView, clAddFavoriteTip, ivAddIcon, rvStyle, tvAddText);
                    }
                }
            }
        }

        // Reached only when a lookup returned null; no partly filled binding is ever returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
