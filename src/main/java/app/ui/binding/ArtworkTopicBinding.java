/*
 * Binds the artwork_topic layout's container frame, two back views, artwork list and title text to
 * typed fields under a RelativeLayout root. The inflate overloads inflate the layout and then call
 * bind, which resolves the five ids in a fixed order. bind builds the instance only when all five
 * are found, and otherwise throws an exception naming the first missing id.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.artwork_topic.
 */
public final class ArtworkTopicBinding {
    /**
     * Holds the view bind received, cast to RelativeLayout, and is returned unchanged by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final View ivBack;

    @NonNull
    public final View ivBackTop;

    @NonNull
    public final RecyclerView rvArtworks;

    @NonNull
    public final TextView tvTitle;

    private ArtworkTopicBinding(
            @NonNull RelativeLayout rootView,
            @NonNull FrameLayout container,
            @NonNull View ivBack,
            @NonNull View ivBackTop,
            @NonNull RecyclerView rvArtworks,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.container = container;
        this.ivBack = ivBack;
        this.ivBackTop = ivBackTop;
        this.rvArtworks = rvArtworks;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArtworkTopicBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attachment, so the root keeps no
        // layout parameters from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArtworkTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is never delegated to the inflater. This keeps the return value the layout
        // root, which bind needs, rather than the parent.
        View root = inflater.inflate(R.layout.artwork_topic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArtworkTopicBinding bind(@NonNull View rootView) {
        int id;
        // The lookups for container, ivBack, ivBackTop, rvArtworks and tvTitle run in that order.
        // Each null breaks out, so a layout lacking both ivBack and tvTitle reports only ivBack.
        missingId: {
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.ivBack;
            View ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivBackTop;
            View ivBackTop = ViewBindings.findChildViewById(rootView, id);
            if (ivBackTop == null) {
                break missingId;
            }

            id = R.id.rvArtworks;
            RecyclerView rvArtworks = ViewBindings.findChildViewById(rootView, id);
            if (rvArtworks == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout makes this cast throw ClassCastException, even
            // though all five children were found.
            return new ArtworkTopicBinding((RelativeLayout) rootView,
                    container,
                    ivBack,
                    ivBackTop,
                    rvArtworks,
                    tvTitle);
        }
        // getResourceName converts the failed numeric id into its readable resource name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
