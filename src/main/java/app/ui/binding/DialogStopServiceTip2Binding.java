/*
 * Maps the dialog_stop_service_tip2 layout onto typed final fields. The layout has a
 * RelativeLayout root with ten required children: a cancel image and text, two LinearLayouts, a
 * container, agreement, explain, message and audit texts, and a background view. inflate builds
 * the tree and passes its root to bind. bind resolves the children by ID in a fixed sequence, and
 * it either returns a fully populated binding or throws naming the first absent view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;

public final class DialogStopServiceTip2Binding {
    private final RelativeLayout rootView;

    public final ImageView ivBtnCancel;
    public final LinearLayout llMessage;
    public final LinearLayout llBtn;
    public final RelativeLayout rlContain;
    public final TextView tvAgreement;
    public final CustomMediumTextView tvBtnCancel;
    public final TextView tvExplain;
    public final CustomMediumTextView tvMessage;
    public final CustomRegularTextView tvOnAudit;
    public final View viewBg;

    /**
     * Private, so bind is its only caller. Every argument it receives has already passed a
     * non-null check there.
     */
    private DialogStopServiceTip2Binding(RelativeLayout rootView, ImageView ivBtnCancel, LinearLayout llMessage, LinearLayout llBtn, RelativeLayout rlContain, TextView tvAgreement, CustomMediumTextView tvBtnCancel, TextView tvExplain, CustomMediumTextView tvMessage, CustomRegularTextView tvOnAudit, View viewBg) {
        this.rootView = rootView;
        this.ivBtnCancel = ivBtnCancel;
        this.llMessage = llMessage;
        this.llBtn = llBtn;
        this.rlContain = rlContain;
        this.tvAgreement = tvAgreement;
        this.tvBtnCancel = tvBtnCancel;
        this.tvExplain = tvExplain;
        this.tvMessage = tvMessage;
        this.tvOnAudit = tvOnAudit;
        this.viewBg = viewBg;
    }

    /**
     * Ten lookups run in this order: ivBtnCancel, ll_message, llbtn, rl_contain, tvAgreement,
     * tv_btn_cancel, tvExplain, tv_message, tvOnAudit, view_bg. Each is reached only if all
     * earlier ones returned non-null. For example, if tvAgreement and tvOnAudit are both missing,
     * the chain stops at tvAgreement with id set to R.id.tvAgreement, so only tvAgreement is
     * reported.
     */
    public static DialogStopServiceTip2Binding bind(View rootView) {
        int id;
        id = R.id.ivBtnCancel;
        ImageView ivBtnCancel = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivBtnCancel);
        if (ivBtnCancel != null) {
            id = R.id.ll_message;
            LinearLayout llMessage = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_message);
            if (llMessage != null) {
                // The llBtn field is filled from the ID entry llbtn. A failure here therefore
                // reports llbtn in the message, not the field name.
                id = R.id.llbtn;
                LinearLayout llBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llbtn);
                if (llBtn != null) {
                    id = R.id.rl_contain;
                    RelativeLayout rlContain = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rl_contain);
                    if (rlContain != null) {
                        id = R.id.tvAgreement;
                        TextView tvAgreement = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvAgreement);
                        if (tvAgreement != null) {
                            id = R.id.tv_btn_cancel;
                            CustomMediumTextView tvBtnCancel = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, R.id.tv_btn_cancel);
                            if (tvBtnCancel != null) {
                                id = R.id.tvExplain;
                                TextView tvExplain = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvExplain);
                                if (tvExplain != null) {
                                    id = R.id.tv_message;
                                    CustomMediumTextView tvMessage = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, R.id.tv_message);
                                    if (tvMessage != null) {
                                        id = R.id.tvOnAudit;
                                        CustomRegularTextView tvOnAudit = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvOnAudit);
                                        if (tvOnAudit != null) {
                                            id = R.id.view_bg;
                                            View viewBg = ViewBindings.findChildViewById(rootView, R.id.view_bg);
                                            if (viewBg != null) {
                                                // The root is cast only once every child is found. A
                                                // root of another type throws ClassCastException at
                                                // this point, not the missing-view exception.
                                                return new DialogStopServiceTip2Binding((RelativeLayout) rootView, ivBtnCancel, llMessage, llBtn, rlContain, tvAgreement, tvBtnCancel, tvExplain, tvMessage, tvOnAudit, viewBg);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a failed lookup, with id still holding that lookup's ID. The
        // resource name is resolved only on this path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DialogStopServiceTip2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogStopServiceTip2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and then adds the root manually when asked. Passing true for
        // attachToParent with a null parent therefore fails at addView.
        View root = inflater.inflate(R.layout.dialog_stop_service_tip2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the RelativeLayout root stored by bind.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }
}
