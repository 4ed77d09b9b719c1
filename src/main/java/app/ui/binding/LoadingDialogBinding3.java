/*
 * Holds typed references to the eleven child views of a loading dialog layout whose root is a
 * FrameLayout. The static bind method looks up each child by resource ID in a fixed order and
 * builds the binding only when every one is found; otherwise it throws with the name of the first
 * view it could not find. The caller passes a root view that has already been inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class LoadingDialogBinding3 {
    /**
     * Set from the view given to bind and cast to FrameLayout; the cast happens only after all
     * child lookups succeed.
     */
    private final FrameLayout rootView;

    /**
     * Each public field is set once in the constructor and is non-null, because bind reaches the
     * constructor only when every lookup returned a view.
     */
    public final ImageView ivLoading;
    public final RelativeLayout rlContain;
    public final RelativeLayout rlPage1;
    public final RelativeLayout rlPage2;
    public final CustomBoldTextView tvCancel;
    public final CustomBoldTextView tvDone;
    public final CustomRegularTextView tvLoading;
    public final CustomBoldTextView tvLoadingDone;
    public final CustomRegularTextView tvLoadingMessage;
    public final CustomRegularTextView tvMessage;
    public final View viewBg;

    /**
     * Private, so bind is the only way to create an instance and the non-null guarantee on the
     * fields always holds.
     */
    private LoadingDialogBinding3(FrameLayout rootView, ImageView ivLoading, RelativeLayout rlContain, RelativeLayout rlPage1, RelativeLayout rlPage2, CustomBoldTextView tvCancel, CustomBoldTextView tvDone, CustomRegularTextView tvLoading, CustomBoldTextView tvLoadingDone, CustomRegularTextView tvLoadingMessage, CustomRegularTextView tvMessage, View viewBg) {
        this.rootView = rootView;
        this.ivLoading = ivLoading;
        this.rlContain = rlContain;
        this.rlPage1 = rlPage1;
        this.rlPage2 = rlPage2;
        this.tvCancel = tvCancel;
        this.tvDone = tvDone;
        this.tvLoading = tvLoading;
        this.tvLoadingDone = tvLoadingDone;
        this.tvLoadingMessage = tvLoadingMessage;
        this.tvMessage = tvMessage;
        this.viewBg = viewBg;
    }

    /**
     * Each lookup is nested inside the null check of the one before it, so the first missing view
     * stops the chain and control falls through to the throw at the end.
     */
    public static LoadingDialogBinding3 bind(View rootView) {
        // id always holds the ID being looked up, so at the throw it names the view that failed;
        // for example, if ivLoading and rl_contain are found but rlPage1 is not, id is
        // R.id.rlPage1 and the message names rlPage1.
        int id = R.id.ivLoading;
        // ViewBindings.findChildViewById searches the views under rootView; if the view with this
        // ID has a different type, the cast throws ClassCastException rather than returning null.
        ImageView ivLoading = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivLoading);
        if (ivLoading != null) {
            id = R.id.rl_contain;
            RelativeLayout rlContain = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rl_contain);
            if (rlContain != null) {
                id = R.id.rlPage1;
                RelativeLayout rlPage1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlPage1);
                if (rlPage1 != null) {
                    id = R.id.rlPage2;
                    RelativeLayout rlPage2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlPage2);
                    if (rlPage2 != null) {
                        id = R.id.tvCancel;
                        CustomBoldTextView tvCancel = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, R.id.tvCancel);
                        if (tvCancel != null) {
                            id = R.id.tvDone;
                            CustomBoldTextView tvDone = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, R.id.tvDone);
                            if (tvDone != null) {
                                id = R.id.tvLoading;
                                CustomRegularTextView tvLoading = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvLoading);
                                if (tvLoading != null) {
                                    id = R.id.tvLoadingDone;
                                    CustomBoldTextView tvLoadingDone = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, R.id.tvLoadingDone);
                                    if (tvLoadingDone != null) {
                                        id = R.id.tvLoadingMessage;
                                        CustomRegularTextView tvLoadingMessage = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvLoadingMessage);
                                        if (tvLoadingMessage != null) {
                                            id = R.id.tvMessage;
                                            CustomRegularTextView tvMessage = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvMessage);
                                            if (tvMessage != null) {
                                                id = R.id.view_bg;
                                                // Kept as a plain View with no cast, so any view
                                                // type with this ID is accepted.
                                                View viewBg = ViewBindings.findChildViewById(rootView, R.id.view_bg);
                                                if (viewBg != null) {

                                                    // If rootView is not a FrameLayout, this cast throws
                                                    // ClassCastException even though every child lookup
                                                    // succeeded.
                                                    return new LoadingDialogBinding3((FrameLayout) rootView, ivLoading, rlContain, rlPage1, rlPage2, tvCancel, tvDone, tvLoading, tvLoadingDone, tvLoadingMessage, tvMessage, viewBg);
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
        }

        // getResourceName turns the numeric ID into its full resource name so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        // The caller never gets a partly filled binding: a missing view always ends in this
        // exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
