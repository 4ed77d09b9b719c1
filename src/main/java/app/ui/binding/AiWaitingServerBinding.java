/*
 * Exposes the two views of the AI waiting layout, a cancel TextView and an ImageView, as typed
 * final fields. inflate builds the view tree from the layout resource and passes its root to bind.
 * bind looks up both ids in order, stops at the first one it cannot find and throws with that
 * view's resource name. A binding object exists only after both views are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class AiWaitingServerBinding {
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnServerCancel;

    @NonNull
    public final ImageView ivGpt;

    /**
     * Private, so instances come only from bind, and only after both lookups have returned
     * non-null views.
     */
    private AiWaitingServerBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnServerCancel,
            @NonNull ImageView ivGpt) {
        this.rootView = rootView;
        this.btnServerCancel = btnServerCancel;
        this.ivGpt = ivGpt;
    }

    @NonNull
    public static AiWaitingServerBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be named in the error.
        int id;
        // A labeled break jumps past the return, so the two lines after this block run only when a
        // lookup came back null.
        missingId: {
            id = R.id.btn_server_cancel;
            TextView btnServerCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnServerCancel == null) {
                break missingId;
            }

            id = R.id.iv_gpt;
            ImageView ivGpt = ViewBindings.findChildViewById(rootView, id);
            if (ivGpt == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view passed in is not a RelativeLayout,
            // even when both children are present.
            return new AiWaitingServerBinding((RelativeLayout) rootView, btnServerCancel, ivGpt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AiWaitingServerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root's LayoutParams
        // from parent, but leaves adding the view to the attachToParent check below.
        View root = inflater.inflate(R.layout.view_prompt_ai_waiting_server, parent, false);
        if (attachToParent) {
            // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
}
