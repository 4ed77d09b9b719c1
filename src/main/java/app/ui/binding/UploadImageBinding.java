/*
 * Binds the views of an image-upload layout whose root is a LinearLayout. Its children are a
 * RelativeLayout upload area, upload and delete icons, and a button text and title text. Only bind
 * is offered, so the caller inflates the layout and keeps its own reference to the root. The root
 * is stored twice, as the private root field and as the public contentLayout. bind looks up the
 * remaining five children in a fixed order and throws a NullPointerException naming the first one
 * that is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class UploadImageBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ImageView deleteIcon;
    @NonNull
    public final ImageView uploadIcon;
    @NonNull
    public final RelativeLayout uploadLayout;
    @NonNull
    public final TextView uploadButtonText;
    @NonNull
    public final TextView uploadTitleText;

    /**
     * Only bind calls this constructor, passing rootView for both root and contentLayout.
     */
    private UploadImageBinding(@NonNull LinearLayout root, @NonNull LinearLayout contentLayout,
            @NonNull ImageView deleteIcon, @NonNull ImageView uploadIcon, @NonNull RelativeLayout uploadLayout,
            @NonNull TextView uploadButtonText, @NonNull TextView uploadTitleText) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.deleteIcon = deleteIcon;
        this.uploadIcon = uploadIcon;
        this.uploadLayout = uploadLayout;
        this.uploadButtonText = uploadButtonText;
        this.uploadTitleText = uploadTitleText;
    }

    @NonNull
    public static UploadImageBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out and is reported by its resource name.
        int id;
        missingId: {
            // contentLayout is the root itself, taken by a cast and not by an ID lookup, so it can
            // never trigger the missing-ID path. A root that is not a LinearLayout throws
            // ClassCastException here, before any child is checked.
            LinearLayout contentLayout = (LinearLayout) rootView;

            // Lookup order is ivDeleteImage, ivUploadImage, rlUploadImage, tvBtnUploadImage,
            // tvTitleUpload. For example, if only tvTitleUpload is missing, the first four succeed
            // and id ends at R.id.tvTitleUpload when the block is left.
            id = R.id.ivDeleteImage;
            ImageView deleteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (deleteIcon == null) {
                break missingId;
            }

            id = R.id.ivUploadImage;
            ImageView uploadIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (uploadIcon == null) {
                break missingId;
            }

            id = R.id.rlUploadImage;
            RelativeLayout uploadLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (uploadLayout == null) {
                break missingId;
            }

            id = R.id.tvBtnUploadImage;
            TextView uploadButtonText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (uploadButtonText == null) {
                break missingId;
            }

            id = R.id.tvTitleUpload;
            TextView uploadTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (uploadTitleText == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout a second time here; it is the same object already
            // held as contentLayout.
            return new UploadImageBinding((LinearLayout) rootView, contentLayout, deleteIcon, uploadIcon,
                    uploadLayout, uploadButtonText, uploadTitleText);
        }
        // id holds the failed lookup's ID, which is converted to a resource name for the
        // exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
