/*
 * Wraps an inflated view_add_to_favorite_tip layout with typed references to its cancel, done and
 * message text views. inflate creates the root and hands it to bind, which looks each child up by
 * ID and either builds the binding or throws naming the first absent view; callers then read the
 * public fields directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


/**
 * view_add_to_favorite_tip的Binding类
 */
public final class AddToFavoriteTipBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CustomMediumTextView cancelButton;

    @NonNull
    public final CustomMediumTextView doneButton;

    @NonNull
    public final CustomMediumTextView messageView;

    private AddToFavoriteTipBinding(@NonNull RelativeLayout rootView, @NonNull CustomMediumTextView cancelButton, @NonNull CustomMediumTextView doneButton, @NonNull CustomMediumTextView messageView) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.doneButton = doneButton;
        this.messageView = messageView;
    }

    @NonNull
    public static AddToFavoriteTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can build layout params of its type; attaching is
        // done by the addView below, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_add_to_favorite_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddToFavoriteTipBinding bind(@NonNull View rootView) {
        // Holds the ID of the first failed lookup; lookups run cancel, done, message, so if
        // tv_btn_done and tv_message are both absent the error names only tv_btn_done.
        int id;
        {
            CustomMediumTextView cancelButton = (CustomMediumTextView)ViewBindings.findChildViewById(rootView, R.id.tv_btn_cancel);
            if (cancelButton == null) {
                id = R.id.tv_btn_cancel;
            }
            else {
                CustomMediumTextView doneButton = (CustomMediumTextView)ViewBindings.findChildViewById(rootView, R.id.tv_btn_done);
                if (doneButton == null) {
                    id = R.id.tv_btn_done;
                }
                else {
                    CustomMediumTextView messageView = (CustomMediumTextView)ViewBindings.findChildViewById(rootView, R.id.tv_message);
                    if (messageView != null) {
                        // The root is cast to RelativeLayout only after all three children are
                        // found, so a root of another type throws ClassCastException instead of
                        // the missing-view error.
                        return new AddToFavoriteTipBinding((RelativeLayout)rootView, cancelButton, doneButton, messageView);
                    }
                    id = R.id.tv_message;
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
