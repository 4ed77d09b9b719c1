/*
 * Binds a view tree with a FrameLayout root holding a ConstraintLayout container, a back image, a
 * PAGView from the libpag animation library and two text views. It offers only bind, so callers
 * must inflate the view tree themselves and pass its root. bind looks up five descendants by ID in
 * order and throws naming the first absent one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranonix.unidream.ai.drawing.R;

import org.libpag.PAGView;
import androidx.viewbinding.ViewBindings;

/**
 * Without an inflate method, this binding can only wrap a tree that the caller already built.
 */
public final class PagMessageBinding {
    private final FrameLayout root;

    public final ConstraintLayout containerLayout;

    public final ImageView backImage;

    public final PAGView pagView;

    public final TextView messageText;

    public final TextView titleText;

    private PagMessageBinding(FrameLayout root, ConstraintLayout containerLayout, ImageView backImage,
                              PAGView pagView, TextView messageText, TextView titleText) {
        this.root = root;
        this.containerLayout = containerLayout;
        this.backImage = backImage;
        this.pagView = pagView;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    public FrameLayout getRoot() {
        return root;
    }

    /**
     * id is reassigned before each lookup and is not changed after a failure. For example, if
     * clContain and ivBack exist but pagView does not, the exception names pagView.
     */
    public static PagMessageBinding bind(View rootView) {
        int id;
        id = R.id.clContain;
        ConstraintLayout containerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (containerLayout != null) {
            id = R.id.ivBack;
            ImageView backImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (backImage != null) {
                id = R.id.pagView;
                PAGView pagView = (PAGView) ViewBindings.findChildViewById(rootView, id);
                if (pagView != null) {
                    id = R.id.tvMessage;
                    TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (messageText != null) {
                        id = R.id.tvTitle;
                        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            // The root is cast after all five lookups succeed; a root that is not
                            // a FrameLayout throws ClassCastException here.
                            return new PagMessageBinding((FrameLayout) rootView, containerLayout, backImage,
                                    pagView, messageText, titleText);
                        }
                    }
                }
            }
        }
        // Reached only through a failed null check, so id always refers to an ID that was looked
        // up and not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
