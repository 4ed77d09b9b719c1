package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.prompt_ai_waiting_type.
 */
public final class PromptAiWaitingTypeBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View iconView;

    @NonNull
    public final View loadingView;

    @NonNull
    public final View typeView;

    private PromptAiWaitingTypeBinding(
            @NonNull FrameLayout rootView,
            @NonNull View iconView,
            @NonNull View loadingView,
            @NonNull View typeView) {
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
    public static PromptAiWaitingTypeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iconView;
            View iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.loadingView;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.typeView;
            View typeView = ViewBindings.findChildViewById(rootView, id);
            if (typeView == null) {
                break missingId;
            }

            return new PromptAiWaitingTypeBinding((FrameLayout) rootView,
                    iconView,
                    loadingView,
                    typeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
