/*
 * Exposes the views of the dialog_download_official_app layout as typed final fields. The layout
 * is a RelativeLayout root holding an OK button, title and content texts, a container and a
 * background view. inflate creates the tree and delegates to bind, which checks every required
 * child in turn and throws naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;

public final class DialogDownloadOfficialAppBinding {
    private final RelativeLayout rootView;

    public final CustomRegularTextView btnOk;
    public final RelativeLayout rlContain;
    public final CustomRegularTextView tvContent;
    public final CustomRegularTextView tvTitle;
    public final View viewBg;

    private DialogDownloadOfficialAppBinding(RelativeLayout rootView, CustomRegularTextView btnOk, RelativeLayout rlContain, CustomRegularTextView tvContent, CustomRegularTextView tvTitle, View viewBg) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.rlContain = rlContain;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.viewBg = viewBg;
    }

    /**
     * Lookups run btnOk, rl_contain, tvContent, tvTitle, view_bg. Each later view is searched only
     * once every earlier one was found, so if several are missing only the first in this order is
     * reported.
     */
    public static DialogDownloadOfficialAppBinding bind(View rootView) {
        int id;
        id = R.id.btnOk;
        CustomRegularTextView btnOk = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.btnOk);
        if (btnOk != null) {
            id = R.id.rl_contain;
            RelativeLayout rlContain = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rl_contain);
            if (rlContain != null) {
                id = R.id.tvContent;
                CustomRegularTextView tvContent = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvContent);
                if (tvContent != null) {
                    id = R.id.tvTitle;
                    CustomRegularTextView tvTitle = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
                    if (tvTitle != null) {
                        id = R.id.view_bg;
                        View viewBg = ViewBindings.findChildViewById(rootView, R.id.view_bg);
                        if (viewBg != null) {
                            // The root cast happens only after all five children are found, so a
                            // root that is not a RelativeLayout raises ClassCastException here
                            // rather than the missing-view exception.
                            return new DialogDownloadOfficialAppBinding((RelativeLayout) rootView, btnOk, rlContain, tvContent, tvTitle, viewBg);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DialogDownloadOfficialAppBinding inflate(LayoutInflater inflater) {
        // Passes a null parent, so the inflated root gets no layout parameters from a parent and
        // is not attached to anything.
        return inflate(inflater, null, false);
    }

    public static DialogDownloadOfficialAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_download_official_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
