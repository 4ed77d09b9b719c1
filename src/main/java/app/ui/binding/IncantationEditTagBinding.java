/*
 * Binds view_incantation_edit_tag, whose FrameLayout root contains a RelativeLayout container,
 * four icons and a weight text. inflate creates the view and passes it to bind, which looks the
 * children up in a fixed order and builds the binding or throws naming the first absent one. The
 * root is kept twice, as the private rootView and as the public frameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


/**
 * view_incantation_edit_tag的Binding类
 * 注意：view_incantation_edit_tag的根view是FrameLayout
 */
public final class IncantationEditTagBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView addWeightIcon;

    @NonNull
    public final ImageView cornerIcon;

    @NonNull
    public final ImageView deleteIcon;

    /**
     * Same object as the private rootView; bind assigns the root itself rather than looking up a
     * child, so no R.id entry belongs to it.
     */
    @NonNull
    public final FrameLayout frameLayout;

    /**
     * Found by R.id.rlContain, the same ID name that ArtworkSearchFuncBinding casts to
     * LinearLayout; here the layout must provide a RelativeLayout or subclass under it.
     */
    @NonNull
    public final RelativeLayout containLayout;

    @NonNull
    public final ImageView reduceWeightIcon;

    @NonNull
    public final CustomRegularTextView weightText;

    /**
     * Parameters follow field declaration order, not bind's lookup order: reduceWeightIcon is
     * looked up fourth but passed after frameLayout and containLayout, and the four ImageView
     * parameters can be swapped without a compile error.
     */
    private IncantationEditTagBinding(@NonNull FrameLayout rootView, @NonNull ImageView addWeightIcon, @NonNull ImageView cornerIcon, @NonNull ImageView deleteIcon, @NonNull FrameLayout frameLayout, @NonNull RelativeLayout containLayout, @NonNull ImageView reduceWeightIcon, @NonNull CustomRegularTextView weightText) {
        this.rootView = rootView;
        this.addWeightIcon = addWeightIcon;
        this.cornerIcon = cornerIcon;
        this.deleteIcon = deleteIcon;
        this.frameLayout = frameLayout;
        this.containLayout = containLayout;
        this.reduceWeightIcon = reduceWeightIcon;
        this.weightText = weightText;
    }

    @NonNull
    public static IncantationEditTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_incantation_edit_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncantationEditTagBinding bind(@NonNull View rootView) {
        int id;
        {
            // The root cast runs before any lookup, so a root that is not a FrameLayout throws
            // ClassCastException before the missing-view check.
            FrameLayout frameLayout = (FrameLayout)rootView;
            // Lookups go add-weight, corner, delete, reduce-weight, container, weight text; if
            // both ivIconCorner and tvWeight are absent, only ivIconCorner is named.
            ImageView addWeightIcon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.ivIconAddWeight);
            if (addWeightIcon == null) {
                id = R.id.ivIconAddWeight;
            }
            else {
                ImageView cornerIcon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.ivIconCorner);
                if (cornerIcon == null) {
                    id = R.id.ivIconCorner;
                }
                else {
                    ImageView deleteIcon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.ivIconDelete);
                    if (deleteIcon == null) {
                        id = R.id.ivIconDelete;
                    }
                    else {
                        ImageView reduceWeightIcon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.ivIconReduceWeight);
                        if (reduceWeightIcon == null) {
                            id = R.id.ivIconReduceWeight;
                        }
                        else {
                            RelativeLayout containLayout = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.rlContain);
                            if (containLayout == null) {
                                id = R.id.rlContain;
                            }
                            else {
                                CustomRegularTextView weightText = (CustomRegularTextView)ViewBindings.findChildViewById(rootView, R.id.tvWeight);
                                if (weightText != null) {
                                    // Reached only when all six lookups succeeded; rootView is
                                    // cast again and is the same object as frameLayout.
                                    return new IncantationEditTagBinding((FrameLayout)rootView, addWeightIcon, cornerIcon, deleteIcon, frameLayout, containLayout, reduceWeightIcon, weightText);
                                }
                                id = R.id.tvWeight;
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
