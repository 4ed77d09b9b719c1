/*
 * Wraps the art_work_preview layout, whose root is a RelativeLayout, in an object with one final
 * public field for each of twelve child views. Either inflate method builds the tree and forwards
 * it to bind, so every path ends in the same lookup. bind searches for the children in a fixed
 * order and builds the binding only if all twelve are present; otherwise it throws. Most fields
 * are typed plain View, so callers can attach listeners or change visibility, but anything
 * type-specific needs a cast.
 */
package com.dranonix.art.generator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.art_work_preview.
 */
public final class ArtWorkPreviewBinding {
    /**
     * Kept private and handed out only through getRoot. bind never looks this view up by id; it
     * only casts the view it was given.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View bottomBar;

    @NonNull
    public final View btnClose;

    @NonNull
    public final View btnCustomize;

    @NonNull
    public final View btnDream;

    @NonNull
    public final View btnGenerateAgain;

    @NonNull
    public final View btnSave;

    @NonNull
    public final View ivLoading;

    /**
     * Declared as a ViewGroup rather than a View, so callers can add or remove children without a
     * cast. The assignment in bind checks this type, so a view with this id that is not a
     * ViewGroup throws ClassCastException there.
     */
    @NonNull
    public final ViewGroup previewContainer;

    @NonNull
    public final View proBadge;

    @NonNull
    public final View proHint;

    @NonNull
    public final View tipLayout;

    @NonNull
    public final View topBar;

    private ArtWorkPreviewBinding(
            @NonNull RelativeLayout rootView,
            @NonNull View bottomBar,
            @NonNull View btnClose,
            @NonNull View btnCustomize,
            @NonNull View btnDream,
            @NonNull View btnGenerateAgain,
            @NonNull View btnSave,
            @NonNull View ivLoading,
            @NonNull ViewGroup previewContainer,
            @NonNull View proBadge,
            @NonNull View proHint,
            @NonNull View tipLayout,
            @NonNull View topBar) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.btnClose = btnClose;
        this.btnCustomize = btnCustomize;
        this.btnDream = btnDream;
        this.btnGenerateAgain = btnGenerateAgain;
        this.btnSave = btnSave;
        this.ivLoading = ivLoading;
        this.previewContainer = previewContainer;
        this.proBadge = proBadge;
        this.proHint = proHint;
        this.tipLayout = tipLayout;
        this.topBar = topBar;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArtWorkPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's own layout attributes have nothing to resolve
        // against, and the returned tree is attached to nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArtWorkPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here. The parent is used only to produce layout params, and
        // the attach step below is the only place the tree joins parent.
        View root = inflater.inflate(R.layout.art_work_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArtWorkPreviewBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the resource
        // id that failed and can be named in the exception.
        int id;
        // Twelve lookups run in the order listed. The first null result breaks out of the block,
        // so the lookups after it never run.
        missingId: {
            id = R.id.bottomBar;
            View bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.btnClose;
            View btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnCustomize;
            View btnCustomize = ViewBindings.findChildViewById(rootView, id);
            if (btnCustomize == null) {
                break missingId;
            }

            id = R.id.btnDream;
            View btnDream = ViewBindings.findChildViewById(rootView, id);
            if (btnDream == null) {
                break missingId;
            }

            id = R.id.btnGenerateAgain;
            View btnGenerateAgain = ViewBindings.findChildViewById(rootView, id);
            if (btnGenerateAgain == null) {
                break missingId;
            }

            id = R.id.btnSave;
            View btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.ivLoading;
            View ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.previewContainer;
            ViewGroup previewContainer = ViewBindings.findChildViewById(rootView, id);
            if (previewContainer == null) {
                break missingId;
            }

            id = R.id.proBadge;
            View proBadge = ViewBindings.findChildViewById(rootView, id);
            if (proBadge == null) {
                break missingId;
            }

            id = R.id.proHint;
            View proHint = ViewBindings.findChildViewById(rootView, id);
            if (proHint == null) {
                break missingId;
            }

            id = R.id.tipLayout;
            View tipLayout = ViewBindings.findChildViewById(rootView, id);
            if (tipLayout == null) {
                break missingId;
            }

            id = R.id.topBar;
            View topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            // The cast runs only after all twelve lookups have succeeded. A root that is not a
            // RelativeLayout therefore fails with ClassCastException, not with the missing-view
            // exception below.
            return new ArtWorkPreviewBinding((RelativeLayout) rootView,
                    bottomBar,
                    btnClose,
                    btnCustomize,
                    btnDream,
                    btnGenerateAgain,
                    btnSave,
                    ivLoading,
                    previewContainer,
                    proBadge,
                    proHint,
                    tipLayout,
                    topBar);
        }
        // Reached only through a break. getResourceName turns the numeric id into a
        // "package:id/name" string; for example, a layout without topBar gives a message ending in
        // id/topBar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
