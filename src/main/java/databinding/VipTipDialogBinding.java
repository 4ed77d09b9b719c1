/*
 * Gives typed access to the VIP tip dialog layout: a RelativeLayout root holding a close view and
 * a tip TextView. inflate creates the layout, and bind looks up both views and returns the binding
 * only when both exist.
 */
package databinding;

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
 * Binds R.layout.vip_tip_dialog.
 */
public final class VipTipDialogBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View closeButton;

    @NonNull
    public final TextView tipText;

    private VipTipDialogBinding(
            @NonNull RelativeLayout rootView,
            @NonNull View closeButton,
            @NonNull TextView tipText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.tipText = tipText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VipTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VipTipDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only lends layout params. With attach false, the inflater returns the
        // RelativeLayout root that bind casts, and attachToParent adds it afterwards.
        View root = inflater.inflate(R.layout.vip_tip_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VipTipDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // This lookup runs only once closeButton is found, so when both views are missing the
            // exception names closeButton. A tipText that is not a TextView fails this assignment
            // with ClassCastException instead.
            id = R.id.tipText;
            TextView tipText = ViewBindings.findChildViewById(rootView, id);
            if (tipText == null) {
                break missingId;
            }

            return new VipTipDialogBinding((RelativeLayout) rootView, closeButton, tipText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
