/*
 * Holds typed references to the Prompt AI error layout: a cancel view, a retry view and a message
 * TextView under a FrameLayout root. inflate builds the layout and passes its root to bind. bind
 * looks up each view by id and fails on the first one it cannot find. Callers then set listeners
 * and text through the public fields and put getRoot() on screen.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.prompt_ai_error.
 */
public final class PromptAiErrorBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View btnCancel;

    @NonNull
    public final View btnRetry;

    @NonNull
    public final TextView tvMessage;

    private PromptAiErrorBinding(
            @NonNull FrameLayout rootView,
            @NonNull View btnCancel,
            @NonNull View btnRetry,
            @NonNull TextView tvMessage) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnRetry = btnRetry;
        this.tvMessage = tvMessage;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PromptAiErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PromptAiErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater take layout params from parent and still
        // return the layout's own root, which bind casts to FrameLayout. Attaching is done by hand
        // just below.
        View root = inflater.inflate(R.layout.prompt_ai_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PromptAiErrorBinding bind(@NonNull View rootView) {
        // id keeps the id last tried, so an early exit from the labelled block names the first
        // missing view, checked in the order btnCancel, btnRetry, tvMessage.
        int id;
        missingId: {
            id = R.id.btnCancel;
            View btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnRetry;
            View btnRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnRetry == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            return new PromptAiErrorBinding((FrameLayout) rootView, btnCancel, btnRetry, tvMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
