/*
 * Inflates or wraps the rv_item_empty_view layout, whose only bound view is its FrameLayout root.
 * bind does no child lookup, so it cannot throw for a missing id; its one check is the cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.rv_item_empty_view.
 */
public final class EmptyItemBinding {
    @NonNull
    private final FrameLayout rootView;

    private EmptyItemBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent true needs a non-null parent, since addView is called on it directly.
        View root = inflater.inflate(R.layout.rv_item_empty_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyItemBinding bind(@NonNull View rootView) {
        // A root that is not a FrameLayout fails here with ClassCastException.
        return new EmptyItemBinding((FrameLayout) rootView);
    }
}
