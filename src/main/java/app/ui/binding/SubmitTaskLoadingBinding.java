/*
 * Gives typed access to the views of the dialog_submit_task_loading layout, whose root is a
 * RelativeLayout. The inflate methods build the tree and pass its root to bind. bind resolves five
 * descendants in order and either returns a complete binding or throws with the name of the first
 * view it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

/**
 * Every reference is final and non-null, because the private constructor is reached only after all
 * lookups succeed.
 */
public final class SubmitTaskLoadingBinding {
    private final RelativeLayout root;

    public final ImageView icon;

    public final RelativeLayout contentLayout;

    public final CustomRegularTextView cancelText;

    public final CustomRegularTextView messageText;

    public final View backgroundView;

    private SubmitTaskLoadingBinding(RelativeLayout root, ImageView icon, RelativeLayout contentLayout,
                                     CustomRegularTextView cancelText, CustomRegularTextView messageText,
                                     View backgroundView) {
        this.root = root;
        this.icon = icon;
        this.contentLayout = contentLayout;
        this.cancelText = cancelText;
        this.messageText = messageText;
        this.backgroundView = backgroundView;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Nested null checks end at the first missing view; id is reassigned before each lookup, so it
     * names that view afterwards.
     */
    public static SubmitTaskLoadingBinding bind(View rootView) {
        int id;
        id = R.id.ivLoading;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            // The container shares the rl_contain ID with the rate-us dialog binding, but the
            // lookup searches only this rootView's descendants.
            id = R.id.rl_contain;
            RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout != null) {
                id = R.id.tvBtnCancel;
                CustomRegularTextView cancelText = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
                if (cancelText != null) {
                    id = R.id.tvMessage;
                    CustomRegularTextView messageText = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
                    if (messageText != null) {
                        id = R.id.view_bg;
                        // No cast is applied, so view_bg may be any view class, and only its
                        // absence fails this step.
                        View backgroundView = ViewBindings.findChildViewById(rootView, id);
                        if (backgroundView != null) {
                            return new SubmitTaskLoadingBinding((RelativeLayout) rootView, icon, contentLayout,
                                    cancelText, messageText, backgroundView);
                        }
                    }
                }
            }
        }
        // Example: if ivLoading and rl_contain are found but tvBtnCancel is not, id equals
        // R.id.tvBtnCancel, so the message reports that ID's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Delegates with a null parent and no attaching, so the returned root has no parent-derived
     * LayoutParams.
     */
    public static SubmitTaskLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SubmitTaskLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives the dialog root; addView below requires parent to
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_submit_task_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
