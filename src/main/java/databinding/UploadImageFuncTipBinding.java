/*
 * Gives typed access to the upload image tip popup: an OK view and three option frames (none,
 * openpose, scribble), each with an image view. There is no inflate method, so the layout is
 * created elsewhere and its root passed to bind. bind builds the binding only if all seven views
 * are found by id under a FrameLayout root.
 */
package databinding;

import android.widget.ImageView;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.popup_upload_image_tip.
 */
public final class UploadImageFuncTipBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View btnOk;

    @NonNull
    public final View flNone;

    @NonNull
    public final View flOpenpose;

    @NonNull
    public final View flScribble;

    @NonNull
    public final ImageView ivNone;

    @NonNull
    public final ImageView ivOpenpose;

    @NonNull
    public final View ivScribble;

    private UploadImageFuncTipBinding(
            @NonNull FrameLayout rootView,
            @NonNull View btnOk,
            @NonNull View flNone,
            @NonNull View flOpenpose,
            @NonNull View flScribble,
            @NonNull ImageView ivNone,
            @NonNull ImageView ivOpenpose,
            @NonNull View ivScribble) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.flNone = flNone;
        this.flOpenpose = flOpenpose;
        this.flScribble = flScribble;
        this.ivNone = ivNone;
        this.ivOpenpose = ivOpenpose;
        this.ivScribble = ivScribble;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The root must be a FrameLayout, or the cast at the end throws ClassCastException after all
     * lookups succeed. Ids are tried in field order, so when two views are missing only the first
     * is named, for example flOpenpose before ivScribble.
     */
    @NonNull
    public static UploadImageFuncTipBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnOk;
            View btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.flNone;
            View flNone = ViewBindings.findChildViewById(rootView, id);
            if (flNone == null) {
                break missingId;
            }

            id = R.id.flOpenpose;
            View flOpenpose = ViewBindings.findChildViewById(rootView, id);
            if (flOpenpose == null) {
                break missingId;
            }

            id = R.id.flScribble;
            View flScribble = ViewBindings.findChildViewById(rootView, id);
            if (flScribble == null) {
                break missingId;
            }

            id = R.id.ivNone;
            // ivNone and ivOpenpose are assigned as ImageView, while ivScribble is kept as a plain
            // View. A non-image view under one of the first two ids fails at this assignment with
            // ClassCastException.
            ImageView ivNone = ViewBindings.findChildViewById(rootView, id);
            if (ivNone == null) {
                break missingId;
            }

            id = R.id.ivOpenpose;
            ImageView ivOpenpose = ViewBindings.findChildViewById(rootView, id);
            if (ivOpenpose == null) {
                break missingId;
            }

            id = R.id.ivScribble;
            View ivScribble = ViewBindings.findChildViewById(rootView, id);
            if (ivScribble == null) {
                break missingId;
            }

            return new UploadImageFuncTipBinding((FrameLayout) rootView,
                    btnOk,
                    flNone,
                    flOpenpose,
                    flScribble,
                    ivNone,
                    ivOpenpose,
                    ivScribble);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
