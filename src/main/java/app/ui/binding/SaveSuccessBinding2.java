/*
 * Binds a FrameLayout root and three required children, found under R.id.ivSaveSuccess,
 * R.id.rlSaveSuccess and R.id.tvTitle2. There is no inflate here, so the caller must pass bind a
 * root that was inflated elsewhere.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class SaveSuccessBinding2 {

    @NonNull
    public final ImageView saveSuccessIcon;
    @NonNull
    public final RelativeLayout saveSuccessLayout;
    @NonNull
    public final CustomMediumTextView titleText;
    @NonNull
    private final FrameLayout rootView;

    /**
     * Only stores its arguments, which bind has already null-checked.
     */
    private SaveSuccessBinding2(
            @NonNull
            FrameLayout rootView,
            @NonNull
            ImageView saveSuccessIcon,
            @NonNull
            RelativeLayout saveSuccessLayout,
            @NonNull
            CustomMediumTextView titleText
    ) {
        this.rootView = rootView;
        this.saveSuccessIcon = saveSuccessIcon;
        this.saveSuccessLayout = saveSuccessLayout;
        this.titleText = titleText;
    }

    /**
     * Looks up the three ids in order and throws naming the first missing one. A view of the wrong
     * class, or a root that is not a FrameLayout, throws ClassCastException instead.
     */
    @NonNull
    public static SaveSuccessBinding2 bind(
            @NonNull
            View rootView
    ) {
        int id;
        id = R.id.ivSaveSuccess;
        ImageView saveSuccessIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivSaveSuccess);
        if (saveSuccessIcon != null) {
            id = R.id.rlSaveSuccess;
            RelativeLayout saveSuccessLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlSaveSuccess);
            if (saveSuccessLayout != null) {
                id = R.id.tvTitle2;
                CustomMediumTextView titleText = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle2);
                if (titleText != null) {
                    // Reached only when all three views were found; the root cast requires a
                    // FrameLayout.
                    return new SaveSuccessBinding2((FrameLayout) rootView, saveSuccessIcon, saveSuccessLayout, titleText);
                }
            }
        }
        // id still holds the failed lookup's id, which is resolved to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
