/*
 * Binds the four required views of the profile card item layout to typed fields, under a
 * ConstraintLayout root. There are no inflate overloads, so the caller must inflate the layout
 * itself and pass the resulting root to bind. bind returns a fully populated instance or throws an
 * exception naming the first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.layout_extra_aiprofile_card_item.
 */
public final class AiProfileCardBinding {
    /**
     * Exposed only through getRoot; bind fills it by casting the view it was given.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView albumCountText;

    @NonNull
    public final View loadingIcon;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final View vipIconText;

    private AiProfileCardBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView albumCountText,
            @NonNull View loadingIcon,
            @NonNull TextView priceText,
            @NonNull View vipIconText) {
        this.rootView = rootView;
        this.albumCountText = albumCountText;
        this.loadingIcon = loadingIcon;
        this.priceText = priceText;
        this.vipIconText = vipIconText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AiProfileCardBinding bind(@NonNull View rootView) {
        int id;
        // Looks up albumCountText, loadingIcon, priceText and vipIconText in that order. The first
        // null breaks out, so the exception names that id and no later ones.
        missingId: {
            id = R.id.albumCountText;
            TextView albumCountText = ViewBindings.findChildViewById(rootView, id);
            if (albumCountText == null) {
                break missingId;
            }

            id = R.id.loadingIcon;
            View loadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (loadingIcon == null) {
                break missingId;
            }

            id = R.id.priceText;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.vipIconText;
            View vipIconText = ViewBindings.findChildViewById(rootView, id);
            if (vipIconText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // all four lookups have succeeded.
            return new AiProfileCardBinding((ConstraintLayout) rootView,
                    albumCountText,
                    loadingIcon,
                    priceText,
                    vipIconText);
        }
        // id holds the failed lookup at this point, so the message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
