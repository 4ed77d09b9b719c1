/*
 * Holds typed references to the thirteen required child views of the before/after panel layout and
 * to its FrameLayout root. A caller either inflates through one of the inflate overloads, which
 * always finish in bind, or passes an already inflated root to bind directly. bind walks the ids
 * in a fixed order and throws a NullPointerException naming the first one it cannot find. It
 * returns a binding only when every field can be filled. Most fields are plain View, while the
 * player container, the template list and the title are given narrower types that the layout must
 * match.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;
import android.widget.TextView;

/**
 * Binds R.layout.before_after_panel.
 */
public final class BeforeAfterPanelBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View closeButton;

    @NonNull
    public final View downloadLayout;

    @NonNull
    public final View exportButton;

    @NonNull
    public final View exportProgressBar;

    @NonNull
    public final View exportProgressLayout;

    @NonNull
    public final View loadingContainer;

    @NonNull
    public final View loadingIcon;

    @NonNull
    public final View muteButton;

    /**
     * Typed as ViewGroup so callers can add or remove children, such as a player surface, without
     * casting.
     */
    @NonNull
    public final ViewGroup playerContainer;

    @NonNull
    public final View progressBar;

    /**
     * Found among the root's descendants, so despite the name it is never the FrameLayout returned
     * by getRoot.
     */
    @NonNull
    public final View rootPanel;

    /**
     * Typed as RecyclerView so an adapter can be set directly; the id must resolve to that class.
     */
    @NonNull
    public final RecyclerView templateRecycler;

    /**
     * The only TextView here, so text can be set without a cast.
     */
    @NonNull
    public final TextView titleText;

    private BeforeAfterPanelBinding(
            @NonNull FrameLayout rootView,
            @NonNull View closeButton,
            @NonNull View downloadLayout,
            @NonNull View exportButton,
            @NonNull View exportProgressBar,
            @NonNull View exportProgressLayout,
            @NonNull View loadingContainer,
            @NonNull View loadingIcon,
            @NonNull View muteButton,
            @NonNull ViewGroup playerContainer,
            @NonNull View progressBar,
            @NonNull View rootPanel,
            @NonNull RecyclerView templateRecycler,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.downloadLayout = downloadLayout;
        this.exportButton = exportButton;
        this.exportProgressBar = exportProgressBar;
        this.exportProgressLayout = exportProgressLayout;
        this.loadingContainer = loadingContainer;
        this.loadingIcon = loadingIcon;
        this.muteButton = muteButton;
        this.playerContainer = playerContainer;
        this.progressBar = progressBar;
        this.rootPanel = rootPanel;
        this.templateRecycler = templateRecycler;
        this.titleText = titleText;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BeforeAfterPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent; the caller adds getRoot to a hierarchy later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BeforeAfterPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Supplying parent with attach false lets the inflater size the root for that container
        // while leaving attachment to the step below.
        View root = inflater.inflate(R.layout.before_after_panel, parent, false);
        if (attachToParent) {
            // Runs only when asked; parent must then be non-null or this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BeforeAfterPanelBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so whichever break leaves this block does so with id
        // naming the view not found.
        missingId: {
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.downloadLayout;
            View downloadLayout = ViewBindings.findChildViewById(rootView, id);
            if (downloadLayout == null) {
                break missingId;
            }

            id = R.id.exportButton;
            View exportButton = ViewBindings.findChildViewById(rootView, id);
            if (exportButton == null) {
                break missingId;
            }

            id = R.id.exportProgressBar;
            View exportProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (exportProgressBar == null) {
                break missingId;
            }

            id = R.id.exportProgressLayout;
            View exportProgressLayout = ViewBindings.findChildViewById(rootView, id);
            if (exportProgressLayout == null) {
                break missingId;
            }

            id = R.id.loadingContainer;
            View loadingContainer = ViewBindings.findChildViewById(rootView, id);
            if (loadingContainer == null) {
                break missingId;
            }

            id = R.id.loadingIcon;
            View loadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (loadingIcon == null) {
                break missingId;
            }

            id = R.id.muteButton;
            View muteButton = ViewBindings.findChildViewById(rootView, id);
            if (muteButton == null) {
                break missingId;
            }

            id = R.id.playerContainer;
            // The variable's type drives the generic lookup, so a view with this id that is not a
            // ViewGroup throws ClassCastException here, not the missing-view error.
            ViewGroup playerContainer = ViewBindings.findChildViewById(rootView, id);
            if (playerContainer == null) {
                break missingId;
            }

            id = R.id.progressBar;
            View progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rootPanel;
            // A child carrying this id must exist below the root; a layout that gives the id to
            // the root itself ends here with a break.
            View rootPanel = ViewBindings.findChildViewById(rootView, id);
            if (rootPanel == null) {
                break missingId;
            }

            id = R.id.templateRecycler;
            // Typed lookup: a view with this id that is not a RecyclerView fails with
            // ClassCastException.
            RecyclerView templateRecycler = ViewBindings.findChildViewById(rootView, id);
            if (templateRecycler == null) {
                break missingId;
            }

            id = R.id.titleText;
            // Last lookup, so a missing title is reported only when every earlier id was found.
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Arguments follow the constructor's order exactly; with most parameters typed View,
            // swapping two would still compile and mix up the fields. The root must be a
            // FrameLayout or the cast throws.
            return new BeforeAfterPanelBinding((FrameLayout) rootView,
                    closeButton,
                    downloadLayout,
                    exportButton,
                    exportProgressBar,
                    exportProgressLayout,
                    loadingContainer,
                    loadingIcon,
                    muteButton,
                    playerContainer,
                    progressBar,
                    rootPanel,
                    templateRecycler,
                    titleText);
        }
        // Reached only by a break; getResourceName gives package:id/name, and the exception text
        // ends with that name, for example id/closeButton when the close button is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
