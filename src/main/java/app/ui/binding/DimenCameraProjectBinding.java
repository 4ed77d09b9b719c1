/*
 * Holds typed references to a layout with source and result images, loading and error frames, a
 * compare card, a delete selector, and select and touch-mask views. inflate builds the layout and
 * passes its root to bind. bind looks up all nine child views in a fixed order and either returns
 * the holder or throws an exception naming the first absent view. Once bound, callers read the
 * public final fields directly instead of searching the view tree again.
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
import androidx.cardview.widget.CardView;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class DimenCameraProjectBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView compareCard;

    @NonNull
    public final FrameLayout errorLayout;

    @NonNull
    public final FrameLayout loadingLayout;

    @NonNull
    public final ImageView deleteSelector;

    @NonNull
    public final ImageView loadingIcon;

    @NonNull
    public final ImageView resultImage;

    @NonNull
    public final ImageView sourceImage;

    /**
     * selectView and touchMask are plain View fields, so bind applies no cast to them and accepts
     * a view of any class with those ids.
     */
    @NonNull
    public final View selectView;

    @NonNull
    public final View touchMask;

    private DimenCameraProjectBinding(@NonNull RelativeLayout rootView,
            @NonNull CardView compareCard, @NonNull FrameLayout errorLayout,
            @NonNull FrameLayout loadingLayout, @NonNull ImageView deleteSelector,
            @NonNull ImageView loadingIcon, @NonNull ImageView resultImage,
            @NonNull ImageView sourceImage, @NonNull View selectView, @NonNull View touchMask) {
        this.rootView = rootView;
        this.compareCard = compareCard;
        this.errorLayout = errorLayout;
        this.loadingLayout = loadingLayout;
        this.deleteSelector = deleteSelector;
        this.loadingIcon = loadingIcon;
        this.resultImage = resultImage;
        this.sourceImage = sourceImage;
        this.selectView = selectView;
        this.touchMask = touchMask;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DimenCameraProjectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToParent false lets the inflater build layout parameters
        // suited to the parent without adding the view to it. The add is done separately below, so
        // bind always receives the inflated item root and not the parent.
        View root = inflater.inflate(R.layout.rv_item_dimen_camera_project, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DimenCameraProjectBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before looking it up and breaks out on null. The code after the
        // block runs only after such a break, because full success returns from inside the block.
        missingId: {
            id = R.id.cvBtnCompare;
            CardView compareCard = (CardView) ViewBindings.findChildViewById(rootView, R.id.cvBtnCompare);
            if (compareCard == null) {
                break missingId;
            }

            id = R.id.flError;
            FrameLayout errorLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.flError);
            if (errorLayout == null) {
                break missingId;
            }

            id = R.id.flLoading;
            FrameLayout loadingLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.flLoading);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.ivDeleteSelector;
            ImageView deleteSelector = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivDeleteSelector);
            if (deleteSelector == null) {
                break missingId;
            }

            id = R.id.ivLoading;
            ImageView loadingIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivLoading);
            if (loadingIcon == null) {
                break missingId;
            }

            id = R.id.ivResult;
            ImageView resultImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivResult);
            if (resultImage == null) {
                break missingId;
            }

            id = R.id.ivSrc;
            ImageView sourceImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivSrc);
            if (sourceImage == null) {
                break missingId;
            }

            id = R.id.vSelect;
            View selectView = ViewBindings.findChildViewById(rootView, R.id.vSelect);
            if (selectView == null) {
                break missingId;
            }

            id = R.id.vTouchMask;
            View touchMask = ViewBindings.findChildViewById(rootView, R.id.vTouchMask);
            if (touchMask == null) {
                break missingId;
            }

            // Reached only when all nine lookups found a view.
            return new DimenCameraProjectBinding((RelativeLayout) rootView, compareCard,
                    errorLayout, loadingLayout, deleteSelector, loadingIcon, resultImage,
                    sourceImage, selectView, touchMask);
        }
        // Example: if ivResult is absent, id still holds R.id.ivResult, and the message ends with
        // its resource name in the form package:id/ivResult. The views already found are
        // discarded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
