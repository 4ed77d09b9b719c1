/*
 * Inflates or wraps a screen layout with a RelativeLayout root and resolves eight required
 * children in bind: back, collection, edit and VIP buttons, a VIP label, a loading view, and a
 * tutorial VideoView with its container. Every field is final and set once by the private
 * constructor, so a binding stays tied to the view tree it was built from; inflating again gives a
 * new tree and a new binding. The inflate overloads differ only in whether a parent supplies
 * layout params and receives the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.pose_home.
 */
public final class PoseHomeBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View backButton;

    @NonNull
    public final View collectionButton;

    @NonNull
    public final View editButton;

    @NonNull
    public final View loadingView;

    /**
     * The one typed playback view in the layout; this class sets no video source on it and only
     * exposes it.
     */
    @NonNull
    public final VideoView tutorialVideoView;

    @NonNull
    public final View videoContainer;

    @NonNull
    public final View vipButton;

    @NonNull
    public final View vipLabel;

    private PoseHomeBinding(
            @NonNull RelativeLayout rootView,
            @NonNull View backButton,
            @NonNull View collectionButton,
            @NonNull View editButton,
            @NonNull View loadingView,
            @NonNull VideoView tutorialVideoView,
            @NonNull View videoContainer,
            @NonNull View vipButton,
            @NonNull View vipLabel) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.collectionButton = collectionButton;
        this.editButton = editButton;
        this.loadingView = loadingView;
        this.tutorialVideoView = tutorialVideoView;
        this.videoContainer = videoContainer;
        this.vipButton = vipButton;
        this.vipLabel = vipLabel;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PoseHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PoseHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false even when a parent is given keeps inflate's return value as
        // the layout root itself rather than the parent, which bind needs.
        View root = inflater.inflate(R.layout.pose_home, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here before any
            // lookup happens.
            parent.addView(root);
        }
        // If bind throws, the root has already been added to parent when attachToParent was true.
        return bind(root);
    }

    @NonNull
    public static PoseHomeBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup so the code after this block can report which of the eight
        // ids was not found; the first missing one in source order wins.
        missingId: {
            id = R.id.backButton;
            View backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.collectionButton;
            View collectionButton = ViewBindings.findChildViewById(rootView, id);
            if (collectionButton == null) {
                break missingId;
            }

            id = R.id.editButton;
            View editButton = ViewBindings.findChildViewById(rootView, id);
            if (editButton == null) {
                break missingId;
            }

            id = R.id.loadingView;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.tutorialVideoView;
            VideoView tutorialVideoView = ViewBindings.findChildViewById(rootView, id);
            if (tutorialVideoView == null) {
                break missingId;
            }

            id = R.id.videoContainer;
            View videoContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoContainer == null) {
                break missingId;
            }

            id = R.id.vipButton;
            View vipButton = ViewBindings.findChildViewById(rootView, id);
            if (vipButton == null) {
                break missingId;
            }

            id = R.id.vipLabel;
            View vipLabel = ViewBindings.findChildViewById(rootView, id);
            if (vipLabel == null) {
                break missingId;
            }

            // Casting to RelativeLayout throws ClassCastException if the layout root has a
            // different type.
            return new PoseHomeBinding((RelativeLayout) rootView,
                    backButton,
                    collectionButton,
                    editButton,
                    loadingView,
                    tutorialVideoView,
                    videoContainer,
                    vipButton,
                    vipLabel);
        }
        // The resolved resource name goes into the exception message, so the failure names the
        // layout id rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
