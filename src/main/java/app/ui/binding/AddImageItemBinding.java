/*
 * Holds typed references to the children of one inflated layout: a FrameLayout container, an add
 * icon, two cover images, two text views and a select view. inflate builds the layout resource and
 * hands its root to bind. bind resolves every child by id and passes them to the private
 * constructor. bind can also be called directly on a root that was inflated elsewhere. The binding
 * only stores references, so it shares its views with that hierarchy rather than owning copies.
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
import com.makeramen.roundedimageview.RoundedImageView;
import androidx.viewbinding.ViewBindings;

public final class AddImageItemBinding {
    /**
     * The root is kept private and exposed only through getRoot. It must be a RelativeLayout,
     * because bind casts the supplied root to that type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageView addIcon;

    @NonNull
    public final RoundedImageView cover;

    @NonNull
    public final RoundedImageView cover2;

    @NonNull
    public final CustomRegularTextView autoAllText;

    @NonNull
    public final CustomRegularTextView messageText;

    /**
     * Typed as plain View, so bind needs no cast for it and accepts any view class under that id.
     */
    @NonNull
    public final View selectView;

    private AddImageItemBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout container,
            @NonNull ImageView addIcon, @NonNull RoundedImageView cover,
            @NonNull RoundedImageView cover2, @NonNull CustomRegularTextView autoAllText,
            @NonNull CustomRegularTextView messageText, @NonNull View selectView) {
        this.rootView = rootView;
        this.container = container;
        this.addIcon = addIcon;
        this.cover = cover;
        this.cover2 = cover2;
        this.autoAllText = autoAllText;
        this.messageText = messageText;
        this.selectView = selectView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddImageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here lets a non-null parent supply matching LayoutParams without attaching
        // the view during inflation. Attachment is left to the check below, and the inflated root
        // then goes to bind.
        View root = inflater.inflate(R.layout.rv_item_pix2pix_add_image, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException before any lookup happens.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddImageItemBinding bind(@NonNull View rootView) {
        // Looks up each required child; a missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.flContainer;
            FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.ivAdd;
            ImageView addIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (addIcon == null) {
                break missingId;
            }

            id = R.id.ivCover;
            RoundedImageView cover = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.ivCover2;
            RoundedImageView cover2 = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
            if (cover2 == null) {
                break missingId;
            }

            id = R.id.tvAutoAllImage;
            CustomRegularTextView autoAllText = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
            if (autoAllText == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            CustomRegularTextView messageText = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.viewSelect;
            View selectView = ViewBindings.findChildViewById(rootView, id);
            if (selectView == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded. Casting the root still throws
            // ClassCastException if the layout's top view is not a RelativeLayout.
            return new AddImageItemBinding((RelativeLayout) rootView, container, addIcon, cover,
                    cover2, autoAllText, messageText, selectView);
        }
        // id still holds the last id tried, which is the first missing one in lookup order. For
        // example, if flContainer, ivAdd and ivCover exist but ivCover2 does not, the break leaves
        // id at R.id.ivCover2 and that full resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
