/*
 * Wraps an already inflated item view whose root is a FrameLayout, finding its before-and-after
 * image view and title text once in bind so callers read them from final fields instead of
 * searching the tree again. No inflate method exists here, so the caller inflates the layout and
 * hands its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.BeforeAfterImageUrlView;
import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.vp_item_pix_to_pix_func_url.
 */
public final class PixToPixItemBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Looked up by R.id.ivBeforeAfter, not by an id matching this field's name, so a rename in the
     * layout must change the id used in bind.
     */
    @NonNull
    public final BeforeAfterImageUrlView bannerView;

    @NonNull
    public final TextView tvTitle;

    private PixToPixItemBinding(
            @NonNull FrameLayout rootView,
            @NonNull BeforeAfterImageUrlView bannerView,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.bannerView = bannerView;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PixToPixItemBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block with id still holding the id that
        // failed, so the exception below names the first missing view in lookup order.
        missingId: {
            id = R.id.ivBeforeAfter;
            BeforeAfterImageUrlView bannerView = ViewBindings.findChildViewById(rootView, id);
            if (bannerView == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a FrameLayout; any other type makes this cast throw
            // ClassCastException instead of the missing-view error.
            return new PixToPixItemBinding((FrameLayout) rootView, bannerView, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
