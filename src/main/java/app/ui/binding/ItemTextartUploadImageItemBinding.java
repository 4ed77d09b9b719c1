/*
 * Binds the item_textart_upload_image_item layout, a RelativeLayout root with an image, a marquee
 * name text and a selection View, into final fields. The three-argument inflate loads the layout
 * and passes it to bind, which looks up the three children and throws naming the first missing
 * one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.MarqueeTextView;
import com.dranonix.unidream.ai.drawing.R;

public final class ItemTextartUploadImageItemBinding {
    private final RelativeLayout rootView;

    public final ImageView ivImage;
    public final MarqueeTextView tvName;
    public final View vSelected;

    private ItemTextartUploadImageItemBinding(RelativeLayout rootView, ImageView ivImage, MarqueeTextView tvName, View vSelected) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.tvName = tvName;
        this.vSelected = vSelected;
    }

    /**
     * Order is ivImage, tvName, vSelected. id is reassigned before each search, so if ivImage is
     * present and tvName absent, the message names tvName and vSelected is never searched.
     */
    public static ItemTextartUploadImageItemBinding bind(View rootView) {
        int id;
        id = R.id.ivImage;
        ImageView ivImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivImage);
        if (ivImage != null) {
            id = R.id.tvName;
            MarqueeTextView tvName = (MarqueeTextView) ViewBindings.findChildViewById(rootView, R.id.tvName);
            if (tvName != null) {
                id = R.id.vSelected;
                View vSelected = ViewBindings.findChildViewById(rootView, R.id.vSelected);
                if (vSelected != null) {
                    return new ItemTextartUploadImageItemBinding((RelativeLayout) rootView, ivImage, tvName, vSelected);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ItemTextartUploadImageItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches. The root is added to parent only when attachToParent is true,
        // which then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_textart_upload_image_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
