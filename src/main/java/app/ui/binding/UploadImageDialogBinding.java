/*
 * Binds an already inflated layout rooted in a FrameLayout to ten typed fields: three ImageViews,
 * a RoundedImageView, a RangeSeekBar, two RelativeLayouts and three custom text views. bind is the
 * only entry point, so the caller inflates the layout and passes its root. bind resolves the ten
 * ids in a fixed order and throws with the name of the first one it cannot find. The fields are
 * final and point at views inside that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.art.generator.view.rangeSeekBar.RangeSeekBar;
import com.dranonix.unidream.ai.drawing.R;
import com.makeramen.roundedimageview.RoundedImageView;
import androidx.viewbinding.ViewBindings;

public final class UploadImageDialogBinding {
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivBtnChange;

    @NonNull
    public final ImageView ivBtnDelete;

    @NonNull
    public final ImageView ivCancel;

    /**
     * Typed as the RoundedImageView library class, so the view under ivImage must be that class or
     * a subclass. Otherwise the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final RoundedImageView ivImage;

    /**
     * RangeSeekBar is a custom class, so the same cast rule applies at its assignment in bind.
     */
    @NonNull
    public final RangeSeekBar resolutionSeekBar;

    @NonNull
    public final RelativeLayout rlSimilarity;

    @NonNull
    public final RelativeLayout rlUploadImage;

    @NonNull
    public final CustomBoldTextView tvBtnOk;

    @NonNull
    public final CustomRegularTextView tvMessage;

    @NonNull
    public final CustomRegularTextView tvMessage2;

    /**
     * Private, so the ten fields are only ever set from non-null lookups in bind.
     */
    private UploadImageDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBtnChange,
            @NonNull ImageView ivBtnDelete, @NonNull ImageView ivCancel, @NonNull RoundedImageView ivImage,
            @NonNull RangeSeekBar resolutionSeekBar, @NonNull RelativeLayout rlSimilarity,
            @NonNull RelativeLayout rlUploadImage, @NonNull CustomBoldTextView tvBtnOk,
            @NonNull CustomRegularTextView tvMessage, @NonNull CustomRegularTextView tvMessage2) {
        this.rootView = rootView;
        this.ivBtnChange = ivBtnChange;
        this.ivBtnDelete = ivBtnDelete;
        this.ivCancel = ivCancel;
        this.ivImage = ivImage;
        this.resolutionSeekBar = resolutionSeekBar;
        this.rlSimilarity = rlSimilarity;
        this.rlUploadImage = rlUploadImage;
        this.tvBtnOk = tvBtnOk;
        this.tvMessage = tvMessage;
        this.tvMessage2 = tvMessage2;
    }

    @NonNull
    public static UploadImageDialogBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be named in the error.
        int id;
        // A labeled break jumps past the return, so the error lines after this block run only when
        // a lookup returned null.
        missingId: {
            id = R.id.ivBtnChange;
            ImageView ivBtnChange = ViewBindings.findChildViewById(rootView, id);
            if (ivBtnChange == null) {
                break missingId;
            }

            id = R.id.ivBtnDelete;
            ImageView ivBtnDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivBtnDelete == null) {
                break missingId;
            }

            id = R.id.ivCancel;
            ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
            if (ivCancel == null) {
                break missingId;
            }

            id = R.id.ivImage;
            RoundedImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            // Found by the resolutionSeekBar id. It must be a RangeSeekBar, or the assignment
            // throws before the null check runs.
            id = R.id.resolutionSeekBar;
            RangeSeekBar resolutionSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (resolutionSeekBar == null) {
                break missingId;
            }

            id = R.id.rlSimilarity;
            RelativeLayout rlSimilarity = ViewBindings.findChildViewById(rootView, id);
            if (rlSimilarity == null) {
                break missingId;
            }

            id = R.id.rlUploadImage;
            RelativeLayout rlUploadImage = ViewBindings.findChildViewById(rootView, id);
            if (rlUploadImage == null) {
                break missingId;
            }

            id = R.id.tvBtnOk;
            CustomBoldTextView tvBtnOk = ViewBindings.findChildViewById(rootView, id);
            if (tvBtnOk == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            CustomRegularTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tvMessage2;
            CustomRegularTextView tvMessage2 = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage2 == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a FrameLayout, even when all
            // ten children were found.
            return new UploadImageDialogBinding((FrameLayout) rootView, ivBtnChange, ivBtnDelete, ivCancel, ivImage,
                resolutionSeekBar, rlSimilarity, rlUploadImage, tvBtnOk, tvMessage, tvMessage2);
        }
        // Worked case: if every view through rlUploadImage is found but tvBtnOk is missing, id
        // equals R.id.tvBtnOk when the block breaks. The message ends with that view's name, and
        // tvMessage and tvMessage2 are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
