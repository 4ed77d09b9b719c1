/*
 * Wraps a selectable item layout with a rounded thumbnail, a description text and a selection
 * view. inflate builds the layout and passes its root to bind. bind resolves the three children in
 * a fixed order and returns the holder, or throws naming the first absent view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.unidream.ai.drawing.R;
import com.makeramen.roundedimageview.RoundedImageView;
import androidx.viewbinding.ViewBindings;

public final class ModeSelectItemBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RoundedImageView thumbImage;

    @NonNull
    public final TextView descText;

    /**
     * selectedView is a plain View, so bind does no cast and accepts any view class with id
     * vSelected.
     */
    @NonNull
    public final View selectedView;

    private ModeSelectItemBinding(@NonNull RelativeLayout rootView,
            @NonNull RoundedImageView thumbImage, @NonNull TextView descText,
            @NonNull View selectedView) {
        this.rootView = rootView;
        this.thumbImage = thumbImage;
        this.descText = descText;
        this.selectedView = selectedView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModeSelectItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so that suitable layout parameters are created. Adding to the
        // parent is done separately, and only on request.
        View root = inflater.inflate(R.layout.view_mode_select_item, parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModeSelectItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so a break leaves the id of the missing view.
        missingId: {
            id = R.id.ivThumb;
            RoundedImageView thumbImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, R.id.ivThumb);
            if (thumbImage == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            TextView descText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvDesc);
            if (descText == null) {
                break missingId;
            }

            id = R.id.vSelected;
            View selectedView = ViewBindings.findChildViewById(rootView, R.id.vSelected);
            if (selectedView == null) {
                break missingId;
            }

            return new ModeSelectItemBinding((RelativeLayout) rootView, thumbImage, descText,
                    selectedView);
        }
        // Example: if tvDesc is absent, id holds R.id.tvDesc, and the error names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
