/*
 * Gives a screen typed references to the root and sixteen child views of one layout, found once
 * instead of on every use. inflate builds the view tree and hands its root to bind; callers that
 * already hold an inflated root call bind directly. bind either finds every required view and
 * constructs the binding, or throws before any instance exists, so a binding never holds a null
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.AiDreamLoadingDisplayView;
import com.dranonix.unidream.ai.drawing.R;
import com.dranonix.art.generator.view.LoadingEffectView;

/**
 * Binds R.layout.activity_ai_dream_loading3.
 */
public final class ActivityAiDreamLoading3Binding {
    /**
     * The layout's outermost view, kept private and exposed through getRoot; bind casts it to
     * RelativeLayout, which fails with ClassCastException if the layout's root is another type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View backButton;

    @NonNull
    public final View cancelButton;

    @NonNull
    public final ImageView channelIcon;

    @NonNull
    public final TextView channelNameText;

    @NonNull
    public final AiDreamLoadingDisplayView displayView;

    @NonNull
    public final TextView feedbackText;

    @NonNull
    public final LoadingEffectView loadingEffectView;

    @NonNull
    public final View loadingIcon;

    @NonNull
    public final View loadingOverlay;

    @NonNull
    public final View speedUpIcon;

    @NonNull
    public final View statsView;

    @NonNull
    public final View switchChannelButton;

    @NonNull
    public final TextView switchChannelText;

    @NonNull
    public final View tipButton;

    @NonNull
    public final TextView waitDetailText;

    @NonNull
    public final TextView waitInfoText;

    /**
     * Private, so bind is the only way to get an instance; arguments arrive in the same order as
     * the public fields and are stored unchanged.
     */
    private ActivityAiDreamLoading3Binding(
            @NonNull RelativeLayout rootView,
            @NonNull View backButton,
            @NonNull View cancelButton,
            @NonNull ImageView channelIcon,
            @NonNull TextView channelNameText,
            @NonNull AiDreamLoadingDisplayView displayView,
            @NonNull TextView feedbackText,
            @NonNull LoadingEffectView loadingEffectView,
            @NonNull View loadingIcon,
            @NonNull View loadingOverlay,
            @NonNull View speedUpIcon,
            @NonNull View statsView,
            @NonNull View switchChannelButton,
            @NonNull TextView switchChannelText,
            @NonNull View tipButton,
            @NonNull TextView waitDetailText,
            @NonNull TextView waitInfoText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.cancelButton = cancelButton;
        this.channelIcon = channelIcon;
        this.channelNameText = channelNameText;
        this.displayView = displayView;
        this.feedbackText = feedbackText;
        this.loadingEffectView = loadingEffectView;
        this.loadingIcon = loadingIcon;
        this.loadingOverlay = loadingOverlay;
        this.speedUpIcon = speedUpIcon;
        this.statsView = statsView;
        this.switchChannelButton = switchChannelButton;
        this.switchChannelText = switchChannelText;
        this.tipButton = tipButton;
        this.waitDetailText = waitDetailText;
        this.waitInfoText = waitInfoText;
    }

    /**
     * Returns the view passed to bind, which is the freshly inflated root when the binding came
     * from inflate.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with no parent means the root's layout_ attributes are not applied as layout
     * params until some container adds it.
     */
    @NonNull
    public static ActivityAiDreamLoading3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAiDreamLoading3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout params from
        // the parent while leaving the adding step to the check below.
        View root = inflater.inflate(R.layout.activity_ai_dream_loading3, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which then requires a non-null parent; the
            // view is added with the params made during inflation.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAiDreamLoading3Binding bind(@NonNull View rootView) {
        // id always holds the resource id of the lookup in progress, so after a break it names
        // exactly the view that was missing.
        int id;
        // A labeled block: each failed lookup breaks out past the return to the error path, and
        // the first missing view in listing order is the one reported.
        missingId: {
            id = R.id.backButton;
            View backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            View cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.channelIcon;
            // The generic lookup result is cast to ImageView on assignment, so a view of an
            // unrelated class under this id throws ClassCastException instead of returning null.
            ImageView channelIcon = ViewBindings.findChildViewById(rootView, id);
            if (channelIcon == null) {
                break missingId;
            }

            id = R.id.channelNameText;
            TextView channelNameText = ViewBindings.findChildViewById(rootView, id);
            if (channelNameText == null) {
                break missingId;
            }

            id = R.id.displayView;
            // Same rule for the project's display view class: the view under this id must be that
            // class or a subclass.
            AiDreamLoadingDisplayView displayView = ViewBindings.findChildViewById(rootView, id);
            if (displayView == null) {
                break missingId;
            }

            id = R.id.feedbackText;
            TextView feedbackText = ViewBindings.findChildViewById(rootView, id);
            if (feedbackText == null) {
                break missingId;
            }

            id = R.id.loadingEffectView;
            LoadingEffectView loadingEffectView = ViewBindings.findChildViewById(rootView, id);
            if (loadingEffectView == null) {
                break missingId;
            }

            id = R.id.loadingIcon;
            View loadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (loadingIcon == null) {
                break missingId;
            }

            id = R.id.loadingOverlay;
            View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
            if (loadingOverlay == null) {
                break missingId;
            }

            id = R.id.speedUpIcon;
            View speedUpIcon = ViewBindings.findChildViewById(rootView, id);
            if (speedUpIcon == null) {
                break missingId;
            }

            id = R.id.statsView;
            View statsView = ViewBindings.findChildViewById(rootView, id);
            if (statsView == null) {
                break missingId;
            }

            id = R.id.switchChannelButton;
            View switchChannelButton = ViewBindings.findChildViewById(rootView, id);
            if (switchChannelButton == null) {
                break missingId;
            }

            id = R.id.switchChannelText;
            TextView switchChannelText = ViewBindings.findChildViewById(rootView, id);
            if (switchChannelText == null) {
                break missingId;
            }

            id = R.id.tipButton;
            View tipButton = ViewBindings.findChildViewById(rootView, id);
            if (tipButton == null) {
                break missingId;
            }

            id = R.id.waitDetailText;
            TextView waitDetailText = ViewBindings.findChildViewById(rootView, id);
            if (waitDetailText == null) {
                break missingId;
            }

            id = R.id.waitInfoText;
            TextView waitInfoText = ViewBindings.findChildViewById(rootView, id);
            // The last lookup; getting past it means all sixteen views exist.
            if (waitInfoText == null) {
                break missingId;
            }

            // The cast assumes the layout root is a RelativeLayout; all found views are passed in
            // field order.
            return new ActivityAiDreamLoading3Binding((RelativeLayout) rootView,
                    backButton,
                    cancelButton,
                    channelIcon,
                    channelNameText,
                    displayView,
                    feedbackText,
                    loadingEffectView,
                    loadingIcon,
                    loadingOverlay,
                    speedUpIcon,
                    statsView,
                    switchChannelButton,
                    switchChannelText,
                    tipButton,
                    waitDetailText,
                    waitInfoText);
        }
        // Reached only by a break; getResourceName turns id into a name of the form
        // package:id/entry, such as one ending id/backButton when the first lookup fails.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null; inflate lets it pass through to its own caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
