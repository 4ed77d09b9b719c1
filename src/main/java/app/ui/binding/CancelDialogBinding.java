/*
 * Binds the cancel_dialog layout's cancel button and close icon view to typed fields under a
 * RelativeLayout root. The inflate overloads inflate the layout and hand the root to bind. bind
 * returns a binding only when both views are found, and otherwise throws an exception naming the
 * missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.cancel_dialog.
 */
public final class CancelDialogBinding {
    /**
     * Exposed through getRoot; bind sets it by casting the given view to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View cancelBtn;

    @NonNull
    public final View closeIv;

    private CancelDialogBinding(
            @NonNull RelativeLayout rootView,
            @NonNull View cancelBtn,
            @NonNull View closeIv) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.closeIv = closeIv;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CancelDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CancelDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies only layout parameters. Attaching is left to addView, so bind always
        // receives the dialog root.
        View root = inflater.inflate(R.layout.cancel_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CancelDialogBinding bind(@NonNull View rootView) {
        int id;
        // cancelBtn is looked up before closeIv, so if both are absent the exception names
        // cancelBtn.
        missingId: {
            id = R.id.cancelBtn;
            View cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.closeIv;
            View closeIv = ViewBindings.findChildViewById(rootView, id);
            if (closeIv == null) {
                break missingId;
            }

            // Throws ClassCastException if the root view is not a RelativeLayout.
            return new CancelDialogBinding((RelativeLayout) rootView, cancelBtn, closeIv);
        }
        // Reached only after a lookup returned null; id identifies that lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
