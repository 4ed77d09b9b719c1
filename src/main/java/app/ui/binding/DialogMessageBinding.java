/*
 * Builds a typed view holder for the dialog_message layout: a RelativeLayout root with cancel and
 * confirm buttons and a content TextView. Callers either inflate through one of the two overloads
 * or bind a tree they inflated; both paths run the same checked lookups, so a returned binding
 * never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.dialog_message.
 */
public final class DialogMessageBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View btnCancel;

    @NonNull
    public final View btnConfirm;

    @NonNull
    public final TextView tvContent;

    private DialogMessageBinding(
            @NonNull RelativeLayout rootView,
            @NonNull View btnCancel,
            @NonNull View btnConfirm,
            @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.tvContent = tvContent;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached tree: with no parent, the root gets no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching keeps the root's layout_ attributes;
        // attaching is left to the flag, so the binding can be built with or without attachment.
        View root = inflater.inflate(R.layout.dialog_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMessageBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in declaration order; the first null stops the rest, so later missing views
        // are not reported in the same exception.
        missingId: {
            id = R.id.btnCancel;
            View btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnConfirm;
            View btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            return new DialogMessageBinding((RelativeLayout) rootView,
                    btnCancel,
                    btnConfirm,
                    tvContent);
        }
        // Example: with btnCancel present and btnConfirm missing, id holds R.id.btnConfirm and
        // tvContent is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
