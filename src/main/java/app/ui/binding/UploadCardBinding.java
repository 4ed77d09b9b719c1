/*
 * Binds the seven child views of an upload card layout under a FrameLayout root, including a
 * RoundedImageView cover and a TextView used as the confirm control. Only bind is offered, so the
 * caller passes a root that has already been inflated. bind looks up each view in a fixed order,
 * nesting each step in the previous null check, and builds the binding only when all are present.
 * The first missing view ends the chain, and the exception names that ID. All fields are final and
 * set once in the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonix.unidream.ai.drawing.R;
import com.makeramen.roundedimageview.RoundedImageView;
import androidx.viewbinding.ViewBindings;


public final class UploadCardBinding {
    /**
     * The root given to bind, cast to FrameLayout only after every child is found.
     */
    private final FrameLayout rootView;

    /**
     * Each public field is non-null once an instance exists, because the constructor is reached
     * only after every lookup succeeded.
     */
    public final ImageView btnClose;
    /**
     * btnOk is bound as a TextView, so any TextView subclass under this ID passes the cast.
     */
    public final TextView btnOk;
    public final FrameLayout flUploadContainer;
    public final ImageView ivUploadChange;
    public final RoundedImageView ivUploadCover;
    public final LinearLayout llModeContainer;
    public final RelativeLayout rlContain;

    private UploadCardBinding(FrameLayout rootView, ImageView btnClose, TextView btnOk, FrameLayout flUploadContainer, ImageView ivUploadChange, RoundedImageView ivUploadCover, LinearLayout llModeContainer, RelativeLayout rlContain) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnOk = btnOk;
        this.flUploadContainer = flUploadContainer;
        this.ivUploadChange = ivUploadChange;
        this.ivUploadCover = ivUploadCover;
        this.llModeContainer = llModeContainer;
        this.rlContain = rlContain;
    }

    /**
     * The lookup order decides which ID is reported when several are missing: btnClose first,
     * rl_contain last.
     */
    public static UploadCardBinding bind(View rootView) {
        // id follows the current lookup; for example, if btnClose and btnOk are found but
        // flUploadContainer is not, control falls through with id equal to R.id.flUploadContainer.
        int id = R.id.btnClose;
        ImageView btnClose = (ImageView) ViewBindings.findChildViewById(rootView, R.id.btnClose);
        if (btnClose != null) {
            id = R.id.btnOk;
            TextView btnOk = (TextView) ViewBindings.findChildViewById(rootView, R.id.btnOk);
            if (btnOk != null) {
                id = R.id.flUploadContainer;
                FrameLayout flUploadContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.flUploadContainer);
                if (flUploadContainer != null) {
                    id = R.id.ivUploadChange;
                    ImageView ivUploadChange = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivUploadChange);
                    if (ivUploadChange != null) {
                        id = R.id.ivUploadCover;
                        // The cast to RoundedImageView throws ClassCastException if a different
                        // view type carries this ID, instead of reporting a missing view.
                        RoundedImageView ivUploadCover = (RoundedImageView) ViewBindings.findChildViewById(rootView, R.id.ivUploadCover);
                        if (ivUploadCover != null) {
                            id = R.id.llModeContainer;
                            LinearLayout llModeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llModeContainer);
                            if (llModeContainer != null) {
                                id = R.id.rl_contain;
                                RelativeLayout rlContain = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rl_contain);
                                if (rlContain != null) {

                                    // A root that is not a FrameLayout passes all seven lookups
                                    // and then throws ClassCastException at this cast.
                                    return new UploadCardBinding((FrameLayout) rootView, btnClose, btnOk, flUploadContainer, ivUploadChange, ivUploadCover, llModeContainer, rlContain);
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the failing numeric ID into its readable resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
