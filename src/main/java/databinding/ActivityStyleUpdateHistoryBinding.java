/*
 * Wraps an inflated activity_style_update_history view tree with direct references to its back
 * button, title view and RecyclerView. Both inflate methods end in bind, and bind can also take a
 * tree inflated elsewhere. bind resolves each required child once and throws on the first absent
 * id, so any instance it returns holds all three views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.activity_style_update_history.
 */
public final class ActivityStyleUpdateHistoryBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View backButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View titleView;

    private ActivityStyleUpdateHistoryBinding(
            @NonNull RelativeLayout rootView,
            @NonNull View backButton,
            @NonNull RecyclerView recyclerView,
            @NonNull View titleView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStyleUpdateHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the inflated root gets no layout params from a parent and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStyleUpdateHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false here lets a non-null parent supply layout params without adding the view
        // yet. When attachToParent is true, parent must be non-null, because addView is called on
        // it.
        View root = inflater.inflate(R.layout.activity_style_update_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStyleUpdateHistoryBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the last resource id looked up. After a break it names the first missing child,
        // and later ids are not checked.
        missingId: {
            id = R.id.backButton;
            View backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.titleView;
            View titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The root handed to bind must be a RelativeLayout, or this cast throws
            // ClassCastException.
            return new ActivityStyleUpdateHistoryBinding((RelativeLayout) rootView,
                    backButton,
                    recyclerView,
                    titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
