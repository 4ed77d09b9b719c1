/*
 * Binds the camera_task_item layout, which pairs an original image with a result image along with
 * compare, download and gallery views, a label and a compliance view, to typed fields under a
 * FrameLayout root. The inflate overloads inflate the layout and delegate to bind. bind resolves
 * the eight ids in a fixed order and either returns a complete binding or throws an exception
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import com.dranonix.art.generator.view.savepage.SaveDisplayComplianceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;
import android.widget.ImageView;

/**
 * Binds R.layout.camera_task_item.
 */
public final class CameraTaskItemBinding {
    /**
     * Returned by getRoot and filled by bind casting its argument to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View compareButton;

    /**
     * Typed as the custom compliance view class, so the view under this id must be that class, or
     * the lookup in bind throws ClassCastException.
     */
    @NonNull
    public final SaveDisplayComplianceView complianceView;

    @NonNull
    public final ViewGroup container;

    @NonNull
    public final View downloadButton;

    @NonNull
    public final View galleryButton;

    @NonNull
    public final ImageView originalImage;

    @NonNull
    public final ImageView resultImage;

    @NonNull
    public final View resultLabel;

    private CameraTaskItemBinding(
            @NonNull FrameLayout rootView,
            @NonNull View compareButton,
            @NonNull SaveDisplayComplianceView complianceView,
            @NonNull ViewGroup container,
            @NonNull View downloadButton,
            @NonNull View galleryButton,
            @NonNull ImageView originalImage,
            @NonNull ImageView resultImage,
            @NonNull View resultLabel) {
        this.rootView = rootView;
        this.compareButton = compareButton;
        this.complianceView = complianceView;
        this.container = container;
        this.downloadButton = downloadButton;
        this.galleryButton = galleryButton;
        this.originalImage = originalImage;
        this.resultImage = resultImage;
        this.resultLabel = resultLabel;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraTaskItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching, even when attachToParent is true. This keeps the return
        // value the item root, so bind can look up its children.
        View root = inflater.inflate(R.layout.camera_task_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraTaskItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup that returns null breaks to the throw. The order is compareButton,
        // complianceView, container, downloadButton, galleryButton, originalImage, resultImage,
        // resultLabel, and the first absent id is the one reported.
        missingId: {
            id = R.id.compareButton;
            View compareButton = ViewBindings.findChildViewById(rootView, id);
            if (compareButton == null) {
                break missingId;
            }

            id = R.id.complianceView;
            // The generic lookup casts at this assignment, so a differently typed view with this
            // id throws ClassCastException instead of breaking.
            SaveDisplayComplianceView complianceView = ViewBindings.findChildViewById(rootView, id);
            if (complianceView == null) {
                break missingId;
            }

            id = R.id.container;
            ViewGroup container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.downloadButton;
            View downloadButton = ViewBindings.findChildViewById(rootView, id);
            if (downloadButton == null) {
                break missingId;
            }

            id = R.id.galleryButton;
            View galleryButton = ViewBindings.findChildViewById(rootView, id);
            if (galleryButton == null) {
                break missingId;
            }

            id = R.id.originalImage;
            // originalImage and resultImage are both required, so a layout variant that shows only
            // one of them cannot be bound with this class.
            ImageView originalImage = ViewBindings.findChildViewById(rootView, id);
            if (originalImage == null) {
                break missingId;
            }

            id = R.id.resultImage;
            ImageView resultImage = ViewBindings.findChildViewById(rootView, id);
            if (resultImage == null) {
                break missingId;
            }

            id = R.id.resultLabel;
            View resultLabel = ViewBindings.findChildViewById(rootView, id);
            if (resultLabel == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException after all
            // eight lookups have passed.
            return new CameraTaskItemBinding((FrameLayout) rootView,
                    compareButton,
                    complianceView,
                    container,
                    downloadButton,
                    galleryButton,
                    originalImage,
                    resultImage,
                    resultLabel);
        }
        // id still holds the failed lookup, which getResourceName expands into the name shown in
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
