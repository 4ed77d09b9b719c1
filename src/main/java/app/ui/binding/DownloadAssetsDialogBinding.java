/*
 * Gives typed access to a dialog layout with a circular progress view, a container layout, a
 * cancel text, a message text and a background view. Instances come from either inflate overload,
 * both of which end in bind, or from calling bind on an existing view. bind checks the five child
 * views in a fixed order and throws on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.CircleProgressView;
import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class DownloadAssetsDialogBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CircleProgressView progressView;

    @NonNull
    public final RelativeLayout containLayout;

    @NonNull
    public final CustomMediumTextView cancelText;

    @NonNull
    public final CustomRegularTextView messageText;

    @NonNull
    public final View bgView;

    private DownloadAssetsDialogBinding(@NonNull FrameLayout rootView,
            @NonNull CircleProgressView progressView, @NonNull RelativeLayout containLayout,
            @NonNull CustomMediumTextView cancelText, @NonNull CustomRegularTextView messageText,
            @NonNull View bgView) {
        this.rootView = rootView;
        this.progressView = progressView;
        this.containLayout = containLayout;
        this.cancelText = cancelText;
        this.messageText = messageText;
        this.bgView = bgView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DownloadAssetsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no parent layout parameters are applied, and the false flag keeps
        // the view detached. The caller must therefore place getRoot into a window or container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DownloadAssetsDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is given the parent only to derive layout parameters. Attaching is done by
        // the explicit addView below, so bind receives the inflated root.
        View root = inflater.inflate(R.layout.dialog_download_art_photography_assets, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DownloadAssetsDialogBinding bind(@NonNull View rootView) {
        int id;
        // id records each id before its lookup, so a break out of this block leaves the absent
        // view's id behind for the error message.
        missingId: {
            id = R.id.circleProgressBar;
            CircleProgressView progressView = (CircleProgressView) ViewBindings.findChildViewById(rootView, R.id.circleProgressBar);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.rl_contain;
            RelativeLayout containLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rl_contain);
            if (containLayout == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            CustomMediumTextView cancelText = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, R.id.tvCancel);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            CustomRegularTextView messageText = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvMessage);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.view_bg;
            View bgView = ViewBindings.findChildViewById(rootView, R.id.view_bg);
            if (bgView == null) {
                break missingId;
            }

            // Runs only when all five views were found. The cast throws ClassCastException if the
            // root is not a FrameLayout.
            return new DownloadAssetsDialogBinding((FrameLayout) rootView, progressView,
                    containLayout, cancelText, messageText, bgView);
        }
        // Example: a layout lacking tvMessage breaks out with id equal to R.id.tvMessage, and the
        // exception text ends with that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
