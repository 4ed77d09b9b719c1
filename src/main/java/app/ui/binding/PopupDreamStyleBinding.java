/*
 * Inflates or wraps a popup whose FrameLayout root holds two arrows, a hollow mask view, a style
 * list and a container, exposing each as a final field. Both inflate overloads end in bind, which
 * does every lookup, so a layout missing one of these ids fails when the binding is created rather
 * than later when a field is used. The single-argument inflate yields a detached root that the
 * caller must add to a parent or window.
 */
package app.ui.binding;

import com.dranonix.art.generator.view.dreamStyle.ScreenHollowMaskView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.popup_dream_style.
 */
public final class PopupDreamStyleBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View arrowBottom;

    @NonNull
    public final View arrowTop;

    @NonNull
    public final ScreenHollowMaskView hollowMask;

    @NonNull
    public final RecyclerView rvStyle;

    @NonNull
    public final View stylesContainer;

    private PopupDreamStyleBinding(
            @NonNull FrameLayout rootView,
            @NonNull View arrowBottom,
            @NonNull View arrowTop,
            @NonNull ScreenHollowMaskView hollowMask,
            @NonNull RecyclerView rvStyle,
            @NonNull View stylesContainer) {
        this.rootView = rootView;
        this.arrowBottom = arrowBottom;
        this.arrowTop = arrowTop;
        this.hollowMask = hollowMask;
        this.rvStyle = rvStyle;
        this.stylesContainer = stylesContainer;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupDreamStyleBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root gets no layout params from a parent; they come from
        // whatever container it is later added to.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupDreamStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so LayoutInflater can build layout params of the parent's
        // type; the inflater's attach flag stays false because attaching is done by hand below.
        View root = inflater.inflate(R.layout.popup_dream_style, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, otherwise this call throws
            // NullPointerException.
            parent.addView(root);
        }
        // bind runs after the root is attached, so a missing required view throws with the root
        // already added to parent.
        return bind(root);
    }

    @NonNull
    public static PopupDreamStyleBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run arrowBottom, arrowTop, hollowMask, rvStyle, stylesContainer; the first one
        // that returns null is the id named in the exception.
        missingId: {
            id = R.id.arrowBottom;
            View arrowBottom = ViewBindings.findChildViewById(rootView, id);
            if (arrowBottom == null) {
                break missingId;
            }

            id = R.id.arrowTop;
            View arrowTop = ViewBindings.findChildViewById(rootView, id);
            if (arrowTop == null) {
                break missingId;
            }

            id = R.id.hollowMask;
            ScreenHollowMaskView hollowMask = ViewBindings.findChildViewById(rootView, id);
            if (hollowMask == null) {
                break missingId;
            }

            id = R.id.rvStyle;
            RecyclerView rvStyle = ViewBindings.findChildViewById(rootView, id);
            if (rvStyle == null) {
                break missingId;
            }

            id = R.id.stylesContainer;
            View stylesContainer = ViewBindings.findChildViewById(rootView, id);
            if (stylesContainer == null) {
                break missingId;
            }

            // The root must be a FrameLayout or this cast throws ClassCastException.
            return new PopupDreamStyleBinding((FrameLayout) rootView,
                    arrowBottom,
                    arrowTop,
                    hollowMask,
                    rvStyle,
                    stylesContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
