/*
 * Binds the before_after layout, whose only required child is the before/after preview view, under
 * a FrameLayout root. The inflate overloads inflate the layout and delegate to bind. bind either
 * wraps the root and that child or throws an exception naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.BeforeAfterImagePreviewView;
import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.before_after.
 */
public final class BeforeAfterBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as the custom preview class, so a view of another class under this id fails in bind
     * with ClassCastException.
     */
    @NonNull
    public final BeforeAfterImagePreviewView beforeAfterView;

    private BeforeAfterBinding(
            @NonNull FrameLayout rootView,
            @NonNull BeforeAfterImagePreviewView beforeAfterView) {
        this.rootView = rootView;
        this.beforeAfterView = beforeAfterView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BeforeAfterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BeforeAfterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only shapes layout parameters, and addView handles attachment, so bind
        // receives the layout root.
        View root = inflater.inflate(R.layout.before_after, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BeforeAfterBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, any failure always reports beforeAfterView.
        missingId: {
            id = R.id.beforeAfterView;
            BeforeAfterImagePreviewView beforeAfterView = ViewBindings.findChildViewById(rootView, id);
            if (beforeAfterView == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if it is not a FrameLayout.
            return new BeforeAfterBinding((FrameLayout) rootView, beforeAfterView);
        }
        // Reached only when beforeAfterView was not found below the root.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
