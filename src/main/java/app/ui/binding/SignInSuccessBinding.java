/*
 * Binds the two child views of the dialog_signin_success layout, a text view and a background
 * view, under a RelativeLayout root; inflate adds the layout to a parent if asked and then calls
 * bind, which throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class SignInSuccessBinding {
    private final RelativeLayout rootView;

    public final TextView tvClaimed;

    public final View viewBg;

    private SignInSuccessBinding(RelativeLayout rootView, TextView tvClaimed, View viewBg) {
        this.rootView = rootView;
        this.tvClaimed = tvClaimed;
        this.viewBg = viewBg;
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }

    public static SignInSuccessBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SignInSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so bind gets the layout root; the root is added to
        // parent afterwards only when attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.dialog_signin_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * tvClaimed is checked before view_bg, so if both are missing the message names tvClaimed.
     */
    public static SignInSuccessBinding bind(View rootView) {
        int id = R.id.tvClaimed;
        TextView tvClaimed = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvClaimed);
        if (tvClaimed != null) {
            id = R.id.view_bg;
            View viewBg = ViewBindings.findChildViewById(rootView, R.id.view_bg);
            if (viewBg != null) {
                // The root is cast to RelativeLayout only after both lookups succeed; any other
                // root type throws ClassCastException here.
                return new SignInSuccessBinding((RelativeLayout) rootView, tvClaimed, viewBg);
            }
        }
        // id still names the lookup that returned null, and getResourceName turns it into a
        // readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
