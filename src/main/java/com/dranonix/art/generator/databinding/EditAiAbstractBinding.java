/*
 * Wraps the edit_ai_abstract layout so callers reach its eighteen named child views through typed
 * final fields instead of repeated ID lookups. Both inflate methods build the view tree and pass
 * its root to bind. bind looks up every required child by ID in a fixed order and calls the
 * private constructor only after all of them are found. The first lookup that returns null ends
 * the sequence and raises a NullPointerException naming that ID, so a finished instance holds no
 * null field.
 */
package com.dranonix.art.generator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.AiAbstractParamView;
import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.edit_ai_abstract.
 */
public final class EditAiAbstractBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View backButton;

    @NonNull
    public final View canvasContainer;

    @NonNull
    public final View codeButton;

    @NonNull
    public final View loadingImage;

    @NonNull
    public final View loadingLayout;

    @NonNull
    public final View loadingMask;

    /**
     * Declared as AiAbstractParamView rather than View, so the assignment in bind checks the found
     * view's class. A view of another type under this ID throws ClassCastException instead of
     * binding.
     */
    @NonNull
    public final AiAbstractParamView paramEditView;

    @NonNull
    public final View previewButton;

    @NonNull
    public final View randomButton;

    @NonNull
    public final View redoButton;

    @NonNull
    public final View saveButton;

    @NonNull
    public final View spinnerView;

    @NonNull
    public final View undoButton;

    @NonNull
    public final View unlockButton;

    @NonNull
    public final View unlockTipView;

    @NonNull
    public final View vipMaskBlocker;

    @NonNull
    public final View vipMaskLayout;

    @NonNull
    public final WebView webView;

    /**
     * Only bind calls this, and only after each argument has passed its null check, which is what
     * lets every field carry NonNull.
     */
    private EditAiAbstractBinding(
            @NonNull RelativeLayout rootView,
            @NonNull View backButton,
            @NonNull View canvasContainer,
            @NonNull View codeButton,
            @NonNull View loadingImage,
            @NonNull View loadingLayout,
            @NonNull View loadingMask,
            @NonNull AiAbstractParamView paramEditView,
            @NonNull View previewButton,
            @NonNull View randomButton,
            @NonNull View redoButton,
            @NonNull View saveButton,
            @NonNull View spinnerView,
            @NonNull View undoButton,
            @NonNull View unlockButton,
            @NonNull View unlockTipView,
            @NonNull View vipMaskBlocker,
            @NonNull View vipMaskLayout,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.canvasContainer = canvasContainer;
        this.codeButton = codeButton;
        this.loadingImage = loadingImage;
        this.loadingLayout = loadingLayout;
        this.loadingMask = loadingMask;
        this.paramEditView = paramEditView;
        this.previewButton = previewButton;
        this.randomButton = randomButton;
        this.redoButton = redoButton;
        this.saveButton = saveButton;
        this.spinnerView = spinnerView;
        this.undoButton = undoButton;
        this.unlockButton = unlockButton;
        this.unlockTipView = unlockTipView;
        this.vipMaskBlocker = vipMaskBlocker;
        this.vipMaskLayout = vipMaskLayout;
        this.webView = webView;
    }

    /**
     * Returns the same view object that was passed to bind, now typed as RelativeLayout.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the caller must add getRoot to a hierarchy
     * itself.
     */
    @NonNull
    public static EditAiAbstractBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditAiAbstractBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes false even when attachToParent is true, so the inflater returns the layout root
        // rather than the parent, which is what bind needs. The parent still lets the inflater
        // build layout parameters for the root.
        View root = inflater.inflate(R.layout.edit_ai_abstract, parent, false);
        // Attaching is done here by hand instead. If attachToParent is true, parent must not be
        // null, or this call throws NullPointerException before any binding happens.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose children carry the required IDs, including one inflated elsewhere,
     * and inflates nothing itself. Children are looked up in alphabetical order of their IDs, from
     * backButton to webView.
     */
    @NonNull
    public static EditAiAbstractBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup currently being tried, so after a break it still names the
        // child that was not found.
        int id;
        // Labelled block used as a single exit: any failed lookup breaks to the error code below,
        // while the success path returns from inside the block and never reaches it.
        missingId: {
            id = R.id.backButton;
            View backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.canvasContainer;
            View canvasContainer = ViewBindings.findChildViewById(rootView, id);
            if (canvasContainer == null) {
                break missingId;
            }

            id = R.id.codeButton;
            View codeButton = ViewBindings.findChildViewById(rootView, id);
            if (codeButton == null) {
                break missingId;
            }

            id = R.id.loadingImage;
            View loadingImage = ViewBindings.findChildViewById(rootView, id);
            if (loadingImage == null) {
                break missingId;
            }

            id = R.id.loadingLayout;
            View loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.loadingMask;
            View loadingMask = ViewBindings.findChildViewById(rootView, id);
            if (loadingMask == null) {
                break missingId;
            }

            id = R.id.paramEditView;
            AiAbstractParamView paramEditView = ViewBindings.findChildViewById(rootView, id);
            if (paramEditView == null) {
                break missingId;
            }

            id = R.id.previewButton;
            View previewButton = ViewBindings.findChildViewById(rootView, id);
            if (previewButton == null) {
                break missingId;
            }

            id = R.id.randomButton;
            View randomButton = ViewBindings.findChildViewById(rootView, id);
            if (randomButton == null) {
                break missingId;
            }

            id = R.id.redoButton;
            View redoButton = ViewBindings.findChildViewById(rootView, id);
            if (redoButton == null) {
                break missingId;
            }

            id = R.id.saveButton;
            View saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }
            id = R.id.spinnerView;
            View spinnerView = ViewBindings.findChildViewById(rootView, id);
            if (spinnerView == null) {
                break missingId;
            }

            id = R.id.undoButton;
            View undoButton = ViewBindings.findChildViewById(rootView, id);
            if (undoButton == null) {
                break missingId;
            }

            id = R.id.unlockButton;
            View unlockButton = ViewBindings.findChildViewById(rootView, id);
            if (unlockButton == null) {
                break missingId;
            }

            id = R.id.unlockTipView;
            View unlockTipView = ViewBindings.findChildViewById(rootView, id);
            if (unlockTipView == null) {
                break missingId;
            }

            id = R.id.vipMaskBlocker;
            View vipMaskBlocker = ViewBindings.findChildViewById(rootView, id);
            if (vipMaskBlocker == null) {
                break missingId;
            }

            id = R.id.vipMaskLayout;
            View vipMaskLayout = ViewBindings.findChildViewById(rootView, id);
            if (vipMaskLayout == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups succeeded. The cast to RelativeLayout comes
            // after them, so a missing child is reported before a wrong root type, which would
            // throw ClassCastException here instead.
            return new EditAiAbstractBinding((RelativeLayout) rootView,
                    backButton,
                    canvasContainer,
                    codeButton,
                    loadingImage,
                    loadingLayout,
                    loadingMask,
                    paramEditView,
                    previewButton,
                    randomButton,
                    redoButton,
                    saveButton,
                    spinnerView,
                    undoButton,
                    unlockButton,
                    unlockTipView,
                    vipMaskBlocker,
                    vipMaskLayout,
                    webView);
        }
        // Turns the failing ID into its full resource name for the message. If loadingLayout and
        // loadingMask were both absent, the break at the loadingLayout check leaves id on that ID.
        // Only loadingLayout is then named, and loadingMask is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
