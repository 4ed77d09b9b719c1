/*
 * Wraps the edit_activity layout, whose root is a RelativeLayout, in an object with twenty-eight
 * final public fields, one per child view. Both inflate methods build the tree and hand it to
 * bind, which looks the children up one by one in the order listed. bind constructs the binding
 * only if every lookup succeeds and otherwise throws, naming the first missing id. Most fields are
 * plain View. The four rv fields are RecyclerView, shaderListScroll is a ScrollView,
 * tvSelectedCount is a TextView, and transformView is a TransformViewHolder; these types are
 * checked when bind assigns each lookup result.
 */
package com.dranonix.art.generator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.generativeArt.TransformViewHolder;
import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.edit_activity.
 */
public final class EditActivityBinding {
    /**
     * Private, exposed only through getRoot. bind never searches for it; it only casts the view
     * passed in, and only after all twenty-eight children have been found.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View addColorTip;

    @NonNull
    public final View bottomPanel;

    @NonNull
    public final View btnBack;

    @NonNull
    public final View btnEditCode;

    @NonNull
    public final View btnListMode;

    @NonNull
    public final View btnMixColorHelp;

    @NonNull
    public final View btnOverColorHelp;

    @NonNull
    public final View btnPositionHelp;

    @NonNull
    public final View btnPreview;

    @NonNull
    public final View btnRedo;

    @NonNull
    public final View btnRemoveWatermark;

    @NonNull
    public final View btnSave;

    @NonNull
    public final View btnSelectedHelp;

    @NonNull
    public final View btnUndo;

    @NonNull
    public final View btnWatermarkClose;

    @NonNull
    public final View canvasContainer;

    @NonNull
    public final View firstEnterGuide;

    @NonNull
    public final View previewArea;

    @NonNull
    public final View renderView;

    /**
     * rvMixColor, rvOverColor, rvPosition and rvSelected are typed RecyclerView, so adapters and
     * layout managers can be set without a cast. A view with one of these ids that is not a
     * RecyclerView makes bind throw ClassCastException at its lookup.
     */
    @NonNull
    public final RecyclerView rvMixColor;

    @NonNull
    public final RecyclerView rvOverColor;

    @NonNull
    public final RecyclerView rvPosition;

    @NonNull
    public final RecyclerView rvSelected;

    @NonNull
    public final View shaderListContent;

    /**
     * Typed ScrollView so scroll methods are available directly. Its lookup in bind enforces that
     * type.
     */
    @NonNull
    public final ScrollView shaderListScroll;

    /**
     * Held with its declared type TransformViewHolder; bind's assignment requires the view with
     * this id to be that class or a subclass.
     */
    @NonNull
    public final TransformViewHolder transformView;

    /**
     * Typed TextView, so text can be set directly, for example a count, without casting.
     */
    @NonNull
    public final TextView tvSelectedCount;

    @NonNull
    public final View watermarkView;

    private EditActivityBinding(
            @NonNull RelativeLayout rootView,
            @NonNull View addColorTip,
            @NonNull View bottomPanel,
            @NonNull View btnBack,
            @NonNull View btnEditCode,
            @NonNull View btnListMode,
            @NonNull View btnMixColorHelp,
            @NonNull View btnOverColorHelp,
            @NonNull View btnPositionHelp,
            @NonNull View btnPreview,
            @NonNull View btnRedo,
            @NonNull View btnRemoveWatermark,
            @NonNull View btnSave,
            @NonNull View btnSelectedHelp,
            @NonNull View btnUndo,
            @NonNull View btnWatermarkClose,
            @NonNull View canvasContainer,
            @NonNull View firstEnterGuide,
            @NonNull View previewArea,
            @NonNull View renderView,
            @NonNull RecyclerView rvMixColor,
            @NonNull RecyclerView rvOverColor,
            @NonNull RecyclerView rvPosition,
            @NonNull RecyclerView rvSelected,
            @NonNull View shaderListContent,
            @NonNull ScrollView shaderListScroll,
            @NonNull TransformViewHolder transformView,
            @NonNull TextView tvSelectedCount,
            @NonNull View watermarkView) {
        this.rootView = rootView;
        this.addColorTip = addColorTip;
        this.bottomPanel = bottomPanel;
        this.btnBack = btnBack;
        this.btnEditCode = btnEditCode;
        this.btnListMode = btnListMode;
        this.btnMixColorHelp = btnMixColorHelp;
        this.btnOverColorHelp = btnOverColorHelp;
        this.btnPositionHelp = btnPositionHelp;
        this.btnPreview = btnPreview;
        this.btnRedo = btnRedo;
        this.btnRemoveWatermark = btnRemoveWatermark;
        this.btnSave = btnSave;
        this.btnSelectedHelp = btnSelectedHelp;
        this.btnUndo = btnUndo;
        this.btnWatermarkClose = btnWatermarkClose;
        this.canvasContainer = canvasContainer;
        this.firstEnterGuide = firstEnterGuide;
        this.previewArea = previewArea;
        this.renderView = renderView;
        this.rvMixColor = rvMixColor;
        this.rvOverColor = rvOverColor;
        this.rvPosition = rvPosition;
        this.rvSelected = rvSelected;
        this.shaderListContent = shaderListContent;
        this.shaderListScroll = shaderListScroll;
        this.transformView = transformView;
        this.tvSelectedCount = tvSelectedCount;
        this.watermarkView = watermarkView;
    }

    /**
     * Returns the same RelativeLayout that bind cast. Callers use this object, not a fresh lookup,
     * when the whole tree has to be placed on screen.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching. Layout attributes on the root therefore have
        // no parent to resolve against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false. The parent argument only supplies layout params, and
        // attaching happens in the explicit addView below, which throws if attachToParent is true
        // while parent is null.
        View root = inflater.inflate(R.layout.edit_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditActivityBinding bind(@NonNull View rootView) {
        // Declared before the labeled block so the failing id survives a break and reaches the
        // error path.
        int id;
        // Twenty-eight lookups run in the order listed, and the first null result ends the block.
        // For example, if canvasContainer is missing, the fifteen lookups before it succeed, id is
        // left at R.id.canvasContainer, and the twelve after it are skipped.
        missingId: {
            id = R.id.addColorTip;
            // findChildViewById walks the children of rootView and skips rootView itself, so a
            // root that carries one of these ids does not count as that child.
            View addColorTip = ViewBindings.findChildViewById(rootView, id);
            if (addColorTip == null) {
                break missingId;
            }

            id = R.id.bottomPanel;
            View bottomPanel = ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }

            id = R.id.btnBack;
            View btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnEditCode;
            View btnEditCode = ViewBindings.findChildViewById(rootView, id);
            if (btnEditCode == null) {
                break missingId;
            }

            id = R.id.btnListMode;
            View btnListMode = ViewBindings.findChildViewById(rootView, id);
            if (btnListMode == null) {
                break missingId;
            }

            id = R.id.btnMixColorHelp;
            View btnMixColorHelp = ViewBindings.findChildViewById(rootView, id);
            if (btnMixColorHelp == null) {
                break missingId;
            }

            id = R.id.btnOverColorHelp;
            View btnOverColorHelp = ViewBindings.findChildViewById(rootView, id);
            if (btnOverColorHelp == null) {
                break missingId;
            }

            id = R.id.btnPositionHelp;
            View btnPositionHelp = ViewBindings.findChildViewById(rootView, id);
            if (btnPositionHelp == null) {
                break missingId;
            }

            id = R.id.btnPreview;
            View btnPreview = ViewBindings.findChildViewById(rootView, id);
            if (btnPreview == null) {
                break missingId;
            }

            id = R.id.btnRedo;
            View btnRedo = ViewBindings.findChildViewById(rootView, id);
            if (btnRedo == null) {
                break missingId;
            }

            id = R.id.btnRemoveWatermark;
            View btnRemoveWatermark = ViewBindings.findChildViewById(rootView, id);
            if (btnRemoveWatermark == null) {
                break missingId;
            }

            id = R.id.btnSave;
            View btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.btnSelectedHelp;
            View btnSelectedHelp = ViewBindings.findChildViewById(rootView, id);
            if (btnSelectedHelp == null) {
                break missingId;
            }

            id = R.id.btnUndo;
            View btnUndo = ViewBindings.findChildViewById(rootView, id);
            if (btnUndo == null) {
                break missingId;
            }

            id = R.id.btnWatermarkClose;
            View btnWatermarkClose = ViewBindings.findChildViewById(rootView, id);
            if (btnWatermarkClose == null) {
                break missingId;
            }

            id = R.id.canvasContainer;
            View canvasContainer = ViewBindings.findChildViewById(rootView, id);
            if (canvasContainer == null) {
                break missingId;
            }

            id = R.id.firstEnterGuide;
            View firstEnterGuide = ViewBindings.findChildViewById(rootView, id);
            if (firstEnterGuide == null) {
                break missingId;
            }

            id = R.id.previewArea;
            View previewArea = ViewBindings.findChildViewById(rootView, id);
            if (previewArea == null) {
                break missingId;
            }

            id = R.id.renderView;
            View renderView = ViewBindings.findChildViewById(rootView, id);
            if (renderView == null) {
                break missingId;
            }

            id = R.id.rvMixColor;
            // Assigning to a RecyclerView variable adds a type check to the generic result. A
            // mismatched view fails here with ClassCastException, before any null check.
            RecyclerView rvMixColor = ViewBindings.findChildViewById(rootView, id);
            if (rvMixColor == null) {
                break missingId;
            }

            id = R.id.rvOverColor;
            RecyclerView rvOverColor = ViewBindings.findChildViewById(rootView, id);
            if (rvOverColor == null) {
                break missingId;
            }

            id = R.id.rvPosition;
            RecyclerView rvPosition = ViewBindings.findChildViewById(rootView, id);
            if (rvPosition == null) {
                break missingId;
            }

            id = R.id.rvSelected;
            RecyclerView rvSelected = ViewBindings.findChildViewById(rootView, id);
            if (rvSelected == null) {
                break missingId;
            }

            id = R.id.shaderListContent;
            View shaderListContent = ViewBindings.findChildViewById(rootView, id);
            if (shaderListContent == null) {
                break missingId;
            }

            id = R.id.shaderListScroll;
            // Same typed-lookup rule as the RecyclerViews: only a ScrollView, or a subclass, with
            // this id passes.
            ScrollView shaderListScroll = ViewBindings.findChildViewById(rootView, id);
            if (shaderListScroll == null) {
                break missingId;
            }

            id = R.id.transformView;
            // The generic lookup is checked against TransformViewHolder, so only a view of that
            // class or a subclass is accepted under this id.
            TransformViewHolder transformView = ViewBindings.findChildViewById(rootView, id);
            if (transformView == null) {
                break missingId;
            }

            id = R.id.tvSelectedCount;
            TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedCount == null) {
                break missingId;
            }

            id = R.id.watermarkView;
            View watermarkView = ViewBindings.findChildViewById(rootView, id);
            if (watermarkView == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null. The cast to RelativeLayout is the
            // final check and throws ClassCastException for any other root type.
            return new EditActivityBinding((RelativeLayout) rootView,
                    addColorTip,
                    bottomPanel,
                    btnBack,
                    btnEditCode,
                    btnListMode,
                    btnMixColorHelp,
                    btnOverColorHelp,
                    btnPositionHelp,
                    btnPreview,
                    btnRedo,
                    btnRemoveWatermark,
                    btnSave,
                    btnSelectedHelp,
                    btnUndo,
                    btnWatermarkClose,
                    canvasContainer,
                    firstEnterGuide,
                    previewArea,
                    renderView,
                    rvMixColor,
                    rvOverColor,
                    rvPosition,
                    rvSelected,
                    shaderListContent,
                    shaderListScroll,
                    transformView,
                    tvSelectedCount,
                    watermarkView);
        }
        // getResourceName turns the stored id into a "package:id/name" string, for example one
        // ending in id/watermarkView when only the last lookup failed, so the message names the
        // view and not a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
