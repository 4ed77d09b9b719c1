/*
 * Binds a ConstraintLayout root to its two TextViews. inflate builds the layout resource and hands
 * the root to bind, and getRoot returns the root for a caller to place.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class MediaTipBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView messageText2;

    private MediaTipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView messageText,
            @NonNull TextView messageText2) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.messageText2 = messageText2;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false defers attachment to the check below, while a non-null parent still supplies
        // LayoutParams for the root.
        View root = inflater.inflate(R.layout.view_get_more_media_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaTipBinding bind(@NonNull View rootView) {
        // Looks up each required child; a missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.tvMessage;
            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.tvMessage2;
            // Reached only if tvMessage was found. If only tvMessage2 is absent, id holds its
            // value at the break and the message names it.
            TextView messageText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText2 == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a ConstraintLayout.
            return new MediaTipBinding((ConstraintLayout) rootView, messageText, messageText2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
