/*
 * Binds the views of the dialog_draft_upgrade_cancel layout into one holder object. Its root is a
 * RelativeLayout holding a title, a message, two text buttons, a content container and a
 * background view. Callers get an instance from inflate, which builds the layout and passes it to
 * bind, or they call bind on a root inflated elsewhere. bind looks up every child by ID in a fixed
 * order and builds the holder only when all six are found, so each public field is non-null once
 * an instance exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once by the private constructor, so a holder always refers to the
 * same view tree it was bound to.
 */
public final class DraftUpgradeCancelBinding {
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final View backgroundView;
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView okButton;
    @NonNull
    public final TextView titleText;

    /**
     * Only bind calls this. The parameter order differs from the field declaration order, so a new
     * view must be added to the signature, the assignments and the call in bind together.
     */
    private DraftUpgradeCancelBinding(@NonNull RelativeLayout root, @NonNull TextView cancelButton,
            @NonNull TextView okButton, @NonNull RelativeLayout contentLayout, @NonNull TextView contentText,
            @NonNull TextView titleText, @NonNull View backgroundView) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.contentLayout = contentLayout;
        this.contentText = contentText;
        this.titleText = titleText;
        this.backgroundView = backgroundView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static DraftUpgradeCancelBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the inflater has nothing to build LayoutParams from, so the
        // root's layout_ attributes are dropped until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DraftUpgradeCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root rather
        // than the parent. The parent, if given, only supplies LayoutParams, and attaching is done
        // by hand below.
        View root = inflater.inflate(R.layout.dialog_draft_upgrade_cancel, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, because addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DraftUpgradeCancelBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out and is reported by its resource name.
        int id;
        // id always holds the lookup that ran last. For example, if btnCancel and btnOk are found
        // but rl_contain is not, the break leaves id at R.id.rl_contain, and the error names that
        // resource and no later one.
        missingId: {
            id = R.id.btnCancel;
            TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.btnOk;
            TextView okButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.rl_contain;
            RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView contentText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.view_bg;
            View backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            // The root itself is cast to RelativeLayout, so a layout whose top view is another
            // type fails here with ClassCastException and never reaches the missing-ID path.
            return new DraftUpgradeCancelBinding((RelativeLayout) rootView, cancelButton, okButton, contentLayout,
                    contentText, titleText, backgroundView);
        }
        // getResourceName turns the numeric ID back into its full resource name, so the exception
        // text points at the layout entry and not at a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
