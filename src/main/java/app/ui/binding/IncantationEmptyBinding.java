/*
 * Wraps the root FrameLayout of the item_incatation_empty layout; no child views are bound, so
 * bind only checks the root and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dranonix.unidream.ai.drawing.R;

public final class IncantationEmptyBinding {
    private final FrameLayout root;

    private IncantationEmptyBinding(FrameLayout root) {
        this.root = root;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static IncantationEmptyBinding bind(View rootView) {
        // This explicit check takes the place of child lookups; without it a null root would pass
        // the cast and produce a binding whose getRoot returns null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new IncantationEmptyBinding((FrameLayout) rootView);
    }

    public static IncantationEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        // attachToRoot is false so bind gets the layout root; the manual addView below requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_incatation_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
