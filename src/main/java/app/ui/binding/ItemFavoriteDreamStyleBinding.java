/*
 * Binds the item_favorite_dream_style layout, a LinearLayout root with a rounded container, cover,
 * select and hint images, two LinearLayouts, a marquee name text and a plain touch View. Only the
 * three-argument inflate exists, so callers state the parent and whether to attach it. inflate
 * delegates to bind, which requires all eight children to exist before it builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.MarqueeTextView;
import com.dranonix.art.generator.view.RelativeRoundLayout;
import com.dranonix.unidream.ai.drawing.R;

public final class ItemFavoriteDreamStyleBinding {
    private final LinearLayout rootView;

    public final RelativeRoundLayout flContainer2;
    public final ImageView ivCover1;
    public final ImageView ivSelect;
    public final ImageView ivStyleHint;
    public final LinearLayout llContain1;
    public final LinearLayout llName;
    public final MarqueeTextView tvName;
    public final View vSelectTouch;

    /**
     * Private and called only from bind, after every reference has been checked for null.
     */
    private ItemFavoriteDreamStyleBinding(LinearLayout rootView, RelativeRoundLayout flContainer2, ImageView ivCover1, ImageView ivSelect, ImageView ivStyleHint, LinearLayout llContain1, LinearLayout llName, MarqueeTextView tvName, View vSelectTouch) {
        this.rootView = rootView;
        this.flContainer2 = flContainer2;
        this.ivCover1 = ivCover1;
        this.ivSelect = ivSelect;
        this.ivStyleHint = ivStyleHint;
        this.llContain1 = llContain1;
        this.llName = llName;
        this.tvName = tvName;
        this.vSelectTouch = vSelectTouch;
    }

    /**
     * Lookups run flContainer2, ivCover1, ivSelect, ivStyleHint, llContain1, llName, tvName,
     * vSelectTouch, each nested inside the previous success. For example, if ivSelect is missing,
     * id is R.id.ivSelect when control reaches the throw, and the last five views are never looked
     * up.
     */
    public static ItemFavoriteDreamStyleBinding bind(View rootView) {
        int id;
        id = R.id.flContainer2;
        // Casts to RelativeRoundLayout, so a view of another type under this ID makes bind throw
        // ClassCastException rather than bind it.
        RelativeRoundLayout flContainer2 = (RelativeRoundLayout) ViewBindings.findChildViewById(rootView, R.id.flContainer2);
        if (flContainer2 != null) {
            id = R.id.ivCover1;
            ImageView ivCover1 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCover1);
            if (ivCover1 != null) {
                id = R.id.ivSelect;
                ImageView ivSelect = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivSelect);
                if (ivSelect != null) {
                    id = R.id.ivStyleHint;
                    ImageView ivStyleHint = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivStyleHint);
                    if (ivStyleHint != null) {
                        id = R.id.llContain1;
                        LinearLayout llContain1 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llContain1);
                        if (llContain1 != null) {
                            id = R.id.llName;
                            LinearLayout llName = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llName);
                            if (llName != null) {
                                id = R.id.tvName;
                                MarqueeTextView tvName = (MarqueeTextView) ViewBindings.findChildViewById(rootView, R.id.tvName);
                                if (tvName != null) {
                                    id = R.id.vSelectTouch;
                                    // Kept as a plain View with no cast, so any view type under
                                    // vSelectTouch is accepted.
                                    View vSelectTouch = ViewBindings.findChildViewById(rootView, R.id.vSelectTouch);
                                    if (vSelectTouch != null) {
                                        // The root must be a LinearLayout, and that is checked
                                        // here only after all eight children have been found.
                                        return new ItemFavoriteDreamStyleBinding((LinearLayout) rootView, flContainer2, ivCover1, ivSelect, ivStyleHint, llContain1, llName, tvName, vSelectTouch);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ItemFavoriteDreamStyleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent may be null when attachToParent is false. In that case the inflated root receives
        // no layout parameters from a parent.
        View root = inflater.inflate(R.layout.item_favorite_dream_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the LinearLayout root cast in bind.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
