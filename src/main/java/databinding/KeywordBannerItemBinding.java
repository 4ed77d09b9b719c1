/*
 * Wraps an already inflated FrameLayout that holds an ImageView and a TextView. It offers no
 * inflate method, so the caller must inflate the layout and pass the result to bind.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;
import android.widget.ImageView;

/**
 * Binds R.layout.vp_item_lexicon_func.
 */
public final class KeywordBannerItemBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    private KeywordBannerItemBinding(
            @NonNull FrameLayout rootView,
            @NonNull ImageView image,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
    }

    /**
     * Returns the same view that was passed to bind, cast to FrameLayout.
     */
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up image, then title, and names the first missing one in a NullPointerException. A
     * root that is not a FrameLayout throws ClassCastException when the instance is built.
     */
    @NonNull
    public static KeywordBannerItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new KeywordBannerItemBinding((FrameLayout) rootView, image, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
