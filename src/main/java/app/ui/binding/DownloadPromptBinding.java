/*
 * Binds an already inflated FrameLayout root to its three text views by id: the later, download
 * and title views. Callers inflate the layout themselves and pass the root to bind, which is the
 * only way to get an instance.
 */
package app.ui.binding;


import com.dranonix.unidream.ai.drawing.R;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dranonix.art.generator.view.CustomRegularTextView;
import androidx.viewbinding.ViewBindings;

public final class DownloadPromptBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CustomRegularTextView laterButton;

    @NonNull
    public final CustomRegularTextView downloadButton;

    @NonNull
    public final CustomRegularTextView titleText;

    private DownloadPromptBinding(@NonNull FrameLayout rootView,
            @NonNull CustomRegularTextView laterButton, @NonNull CustomRegularTextView downloadButton,
            @NonNull CustomRegularTextView titleText) {
        this.rootView = rootView;
        this.laterButton = laterButton;
        this.downloadButton = downloadButton;
        this.titleText = titleText;
    }

    @NonNull
    public static DownloadPromptBinding bind(@NonNull View rootView) {
        // Looks up each required child; a missing one breaks out with its id.
        int id;
        // Lookups run in the order later, download, title. If several are missing, the exception
        // names the first of them; for example, it names tvBtnLater when all three are absent.
        missingId: {
            id = R.id.tvBtnLater;
            CustomRegularTextView laterButton = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
            if (laterButton == null) {
                break missingId;
            }

            id = R.id.tvDownloadBtn;
            CustomRegularTextView downloadButton = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
            if (downloadButton == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            CustomRegularTextView titleText = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root cast throws ClassCastException unless the given view is a FrameLayout. Each
            // child cast likewise throws if the view under that id is not a CustomRegularTextView
            // or a subclass of it.
            return new DownloadPromptBinding((FrameLayout) rootView, laterButton, downloadButton,
                    titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
