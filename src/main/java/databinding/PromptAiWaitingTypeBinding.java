/*
 * Gives typed access to the Prompt AI waiting layout: an icon ImageView, a loading ImageView and a
 * TypeWriterTextView under a FrameLayout root. Both inflate methods create the layout and hand its
 * root to bind, so every binding passes bind's checks. bind builds the binding only when all three
 * views are found by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.promptAI.TypeWriterTextView;
import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.prompt_ai_waiting_type.
 */
public final class PromptAiWaitingTypeBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ImageView loadingView;

    @NonNull
    public final TypeWriterTextView typeView;

    private PromptAiWaitingTypeBinding(
            @NonNull FrameLayout rootView,
            @NonNull ImageView iconView,
            @NonNull ImageView loadingView,
            @NonNull TypeWriterTextView typeView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.loadingView = loadingView;
        this.typeView = typeView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PromptAiWaitingTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PromptAiWaitingTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params. With attach left false, the inflater returns
        // the layout root itself rather than parent, and bind needs that root.
        View root = inflater.inflate(R.layout.prompt_ai_waiting_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PromptAiWaitingTypeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iconView;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.loadingView;
            ImageView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.typeView;
            // findChildViewById's generic return is assigned straight to TypeWriterTextView. A
            // view of another class under this id fails here with a ClassCastException rather than
            // with the missing-view error.
            TypeWriterTextView typeView = ViewBindings.findChildViewById(rootView, id);
            if (typeView == null) {
                break missingId;
            }

            return new PromptAiWaitingTypeBinding((FrameLayout) rootView,
                    iconView,
                    loadingView,
                    typeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // This is reached only by a break. The message carries the full resource name of the
        // absent id in package:id/entry form, for example ending in id/loadingView when the icon
        // was found but the loading view was not.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
