/*
 * Wraps an already inflated dialog_artwork_draw_reward_ad view tree with a FrameLayout root and
 * three required children. It has only bind, so the caller inflates the layout itself; bind finds
 * closeButton, messageText and watchAdButton in that order and throws on the first one absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.dialog_artwork_draw_reward_ad.
 */
public final class DialogArtworkDrawRewardAdBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View closeButton;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final View watchAdButton;

    private DialogArtworkDrawRewardAdBinding(
            @NonNull FrameLayout rootView,
            @NonNull View closeButton,
            @NonNull TextView messageText,
            @NonNull View watchAdButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.messageText = messageText;
        this.watchAdButton = watchAdButton;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a FrameLayout, or the cast at the end throws ClassCastException after all
     * three lookups succeed.
     */
    @NonNull
    public static DialogArtworkDrawRewardAdBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.messageText;
            // findChildViewById is generic, so the TextView type comes from this assignment; a
            // view with this id of another type fails here with ClassCastException.
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.watchAdButton;
            View watchAdButton = ViewBindings.findChildViewById(rootView, id);
            if (watchAdButton == null) {
                break missingId;
            }

            return new DialogArtworkDrawRewardAdBinding((FrameLayout) rootView,
                    closeButton,
                    messageText,
                    watchAdButton);
        }
        // Example: if closeButton and messageText exist but watchAdButton does not, id is
        // R.id.watchAdButton and the message ends with its full resource name in
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
