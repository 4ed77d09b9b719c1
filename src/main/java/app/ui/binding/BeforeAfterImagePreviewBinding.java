/*
 * Groups a RelativeLayout root with its bitmap view and handle frame.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;

import com.dranonix.art.generator.view.BeforeAfterBitmapView;

/**
 * Views of view_before_after_image_preview (bf_image, split_action_bar), looked up by
 * BeforeAfterImagePreviewView.
 */
public final class BeforeAfterImagePreviewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final BeforeAfterBitmapView bfImage;

    @NonNull
    public final FrameLayout handle;

    /**
     * Public, with no bind or inflate. Whoever builds the binding must locate all three views and
     * pass them in, and nothing here checks them for null.
     */
    public BeforeAfterImagePreviewBinding(
            @NonNull RelativeLayout rootView,
            @NonNull BeforeAfterBitmapView bfImage,
            @NonNull FrameLayout handle) {
        this.rootView = rootView;
        this.bfImage = bfImage;
        this.handle = handle;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
