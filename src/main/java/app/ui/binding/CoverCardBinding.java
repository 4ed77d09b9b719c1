/*
 * Wraps a layout holding a cover image inside a card layout. bind looks up both required child
 * views under the given root and returns an object that exposes them as fields, or throws rather
 * than returning a partial object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class CoverCardBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final RelativeLayout cardLayout;

    private CoverCardBinding(@NonNull RelativeLayout rootView, @NonNull ImageView coverImage,
            @NonNull RelativeLayout cardLayout) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.cardLayout = cardLayout;
    }

    @NonNull
    public static CoverCardBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block past the constructor, and id still holds the
        // id that was last tried, so the error names the first absent view. For example, a root
        // that has ivCover but lacks rlCard reports rlCard.
        missingId: {
            id = R.id.ivCover;
            ImageView coverImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCover);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.rlCard;
            RelativeLayout cardLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlCard);
            if (cardLayout == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout, or a ClassCastException is
            // thrown.
            return new CoverCardBinding((RelativeLayout) rootView, coverImage, cardLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
