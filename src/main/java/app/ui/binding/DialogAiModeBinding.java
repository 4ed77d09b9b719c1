/*
 * Wraps the dialog_ai_mode layout in typed view references. inflate builds the view tree and hands
 * its root to bind, which resolves each required child by ID and stores it in a final field. bind
 * can also be called on its own with a root inflated elsewhere. Either way, the root must be a
 * RelativeLayout and all five child IDs must resolve, or no binding is created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

public final class DialogAiModeBinding {
    private final RelativeLayout rootView;

    public final ImageView btnClose;
    public final LinearLayout llUnsupportedReferenceModeHint;
    public final RelativeLayout rlContain;
    public final RecyclerView rvAIMode;
    public final View viewBg;

    private DialogAiModeBinding(RelativeLayout rootView, ImageView btnClose, LinearLayout llUnsupportedReferenceModeHint, RelativeLayout rlContain, RecyclerView rvAIMode, View viewBg) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.llUnsupportedReferenceModeHint = llUnsupportedReferenceModeHint;
        this.rlContain = rlContain;
        this.rvAIMode = rvAIMode;
        this.viewBg = viewBg;
    }

    /**
     * Each lookup writes its ID into id before searching, so a missing view drops through to the
     * throw with that ID still set. For example, if btnClose exists but
     * llUnsupportedReferenceModeHint does not, id is R.id.llUnsupportedReferenceModeHint, the
     * later lookups never run, and the message carries that entry's resource name.
     */
    public static DialogAiModeBinding bind(View rootView) {
        int id;
        id = R.id.btnClose;
        ImageView btnClose = (ImageView) ViewBindings.findChildViewById(rootView, R.id.btnClose);
        if (btnClose != null) {
            id = R.id.llUnsupportedReferenceModeHint;
            LinearLayout llUnsupportedReferenceModeHint = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llUnsupportedReferenceModeHint);
            if (llUnsupportedReferenceModeHint != null) {
                id = R.id.rl_contain;
                RelativeLayout rlContain = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rl_contain);
                if (rlContain != null) {
                    id = R.id.rvAIMode;
                    RecyclerView rvAIMode = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvAIMode);
                    if (rvAIMode != null) {
                        id = R.id.view_bg;
                        View viewBg = ViewBindings.findChildViewById(rootView, R.id.view_bg);
                        if (viewBg != null) {
                            return new DialogAiModeBinding((RelativeLayout) rootView, btnClose, llUnsupportedReferenceModeHint, rlContain, rvAIMode, viewBg);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DialogAiModeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogAiModeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false, so parent only supplies layout parameters for the
        // root. The root is then added by hand when requested, which means passing attachToParent
        // true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.dialog_ai_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
