/*
 * Binds the dialog_lexicon_collection_delete layout, whose root is a FrameLayout. It exposes a
 * container, title and message texts, cancel and yes texts, and a background view. inflate loads
 * the layout and passes its root to bind, which resolves six child IDs in a fixed order. The
 * binding object is built only when all six are found; otherwise a NullPointerException names the
 * missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;

public final class DialogLexiconCollectionDeleteBinding {
    private final FrameLayout rootView;

    public final RelativeLayout rlContain;
    public final CustomMediumTextView tvCancel;
    public final CustomRegularTextView tvMessage;
    public final CustomMediumTextView tvTitle;
    public final CustomMediumTextView tvYes;
    public final View viewBg;

    private DialogLexiconCollectionDeleteBinding(FrameLayout rootView, RelativeLayout rlContain, CustomMediumTextView tvCancel, CustomRegularTextView tvMessage, CustomMediumTextView tvTitle, CustomMediumTextView tvYes, View viewBg) {
        this.rootView = rootView;
        this.rlContain = rlContain;
        this.tvCancel = tvCancel;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
        this.tvYes = tvYes;
        this.viewBg = viewBg;
    }

    /**
     * The nesting mirrors the lookup order rl_contain, tvCancel, tvMessage, tvTitle, tvYes,
     * view_bg. Each step overwrites id before searching, so after a failed search id still names
     * that view. For example, with tvMessage absent the checks stop there, tvTitle and tvYes are
     * never searched, and the exception reports tvMessage.
     */
    public static DialogLexiconCollectionDeleteBinding bind(View rootView) {
        int id;
        id = R.id.rl_contain;
        RelativeLayout rlContain = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rl_contain);
        if (rlContain != null) {
            id = R.id.tvCancel;
            CustomMediumTextView tvCancel = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, R.id.tvCancel);
            if (tvCancel != null) {
                id = R.id.tvMessage;
                CustomRegularTextView tvMessage = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvMessage);
                if (tvMessage != null) {
                    id = R.id.tvTitle;
                    CustomMediumTextView tvTitle = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
                    if (tvTitle != null) {
                        id = R.id.tvYes;
                        CustomMediumTextView tvYes = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, R.id.tvYes);
                        if (tvYes != null) {
                            id = R.id.view_bg;
                            View viewBg = ViewBindings.findChildViewById(rootView, R.id.view_bg);
                            if (viewBg != null) {
                                return new DialogLexiconCollectionDeleteBinding((FrameLayout) rootView, rlContain, tvCancel, tvMessage, tvTitle, tvYes, viewBg);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/entry form so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DialogLexiconCollectionDeleteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogLexiconCollectionDeleteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added by hand only when attachToParent is true, so
        // that case needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_lexicon_collection_delete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the FrameLayout root that bind received, which is the same view inflate created when
     * inflate was used.
     */
    public FrameLayout getRoot() {
        return rootView;
    }
}
