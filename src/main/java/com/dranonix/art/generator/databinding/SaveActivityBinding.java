/*
 * Gives typed access to the root and forty-five child views of the save_activity layout, with one
 * final field per ID. Callers either inflate the layout through one of the two inflate methods,
 * both of which end in bind, or pass an existing root straight to bind. bind resolves the children
 * one by one in alphabetical ID order and stops at the first ID it cannot find, throwing a
 * NullPointerException that carries that ID's resource name. Only when every child is found does
 * it build the instance through the private constructor. The constructor assigns each field once,
 * and getRoot returns the bound root, so an instance stays tied to one view tree.
 */
package com.dranonix.art.generator.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.save_activity.
 */
public final class SaveActivityBinding {
    /**
     * Private and typed RelativeLayout to match the cast in bind; getRoot is its only accessor.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View bottomBar;

    @NonNull
    public final View btnMovePic;

    @NonNull
    public final View btnRemoveWatermarkDream;

    @NonNull
    public final View btnShareOriginal;

    @NonNull
    public final View btnShareWithPrompt;

    @NonNull
    public final View exportCodeLayout;

    @NonNull
    public final View exportContainer;

    @NonNull
    public final View ivBack;

    @NonNull
    public final View ivExportCode;

    @NonNull
    public final View ivHome;

    @NonNull
    public final View ivLoading;

    /**
     * One of three ImageView fields, along with ivPreviewBg and ivPreviewFrame. Their declared
     * type makes bind reject any non-ImageView under these IDs with ClassCastException, while the
     * plain View fields accept any view class.
     */
    @NonNull
    public final ImageView ivPreview;

    @NonNull
    public final ImageView ivPreviewBg;

    @NonNull
    public final ImageView ivPreviewFrame;

    @NonNull
    public final View ivRemoveWatermark;

    @NonNull
    public final View ivSave;

    @NonNull
    public final View ivSaveVipBadge;

    @NonNull
    public final View ivShare;

    @NonNull
    public final View ivShareVipBadge;

    @NonNull
    public final View ivVipTag;

    @NonNull
    public final View ivWatermark;

    @NonNull
    public final View ivWatermarkClose;

    @NonNull
    public final View llChooseTab;

    @NonNull
    public final View loadingLayout;

    @NonNull
    public final View loadingMask;

    @NonNull
    public final View previewArea;

    /**
     * Typed ViewGroup, so the view under this ID has to be a container. A leaf view placed there
     * would fail the cast in bind.
     */
    @NonNull
    public final ViewGroup previewCanvasContainer;

    @NonNull
    public final View previewContainer;

    @NonNull
    public final View previewFrame;

    @NonNull
    public final View previewOverlay;

    @NonNull
    public final View rateEntrance;

    @NonNull
    public final View renderContainer;

    @NonNull
    public final View shareButtonLayout;

    @NonNull
    public final View sharePopup;

    @NonNull
    public final View sharePopupContent;

    /**
     * Held only as View, so bind places no type requirement on this ID. Code that needs a narrower
     * type has to cast it.
     */
    @NonNull
    public final View surfaceView;

    @NonNull
    public final View tvExportCode;

    /**
     * tvOther, tvPrompt and tvRecords are the TextView fields, while tvExportCode,
     * tvRemoveWatermark, tvSave and tvShare are plain View. Only these three can be given text
     * without a cast.
     */
    @NonNull
    public final TextView tvOther;

    @NonNull
    public final TextView tvPrompt;

    @NonNull
    public final TextView tvRecords;

    @NonNull
    public final View tvRemoveWatermark;

    @NonNull
    public final View tvSave;

    @NonNull
    public final View tvShare;

    /**
     * Typed ViewGroup like previewCanvasContainer, so the layout must supply a container under
     * this ID.
     */
    @NonNull
    public final ViewGroup videoContainer;

    /**
     * The only FrameLayout field; bind requires the view under this ID to be a FrameLayout or a
     * subclass of it.
     */
    @NonNull
    public final FrameLayout webContainer;

    /**
     * Receives views that bind has already found and type-checked. Because it is private, nothing
     * outside this class can call it with nulls.
     */
    private SaveActivityBinding(
            @NonNull RelativeLayout rootView,
            @NonNull View bottomBar,
            @NonNull View btnMovePic,
            @NonNull View btnRemoveWatermarkDream,
            @NonNull View btnShareOriginal,
            @NonNull View btnShareWithPrompt,
            @NonNull View exportCodeLayout,
            @NonNull View exportContainer,
            @NonNull View ivBack,
            @NonNull View ivExportCode,
            @NonNull View ivHome,
            @NonNull View ivLoading,
            @NonNull ImageView ivPreview,
            @NonNull ImageView ivPreviewBg,
            @NonNull ImageView ivPreviewFrame,
            @NonNull View ivRemoveWatermark,
            @NonNull View ivSave,
            @NonNull View ivSaveVipBadge,
            @NonNull View ivShare,
            @NonNull View ivShareVipBadge,
            @NonNull View ivVipTag,
            @NonNull View ivWatermark,
            @NonNull View ivWatermarkClose,
            @NonNull View llChooseTab,
            @NonNull View loadingLayout,
            @NonNull View loadingMask,
            @NonNull View previewArea,
            @NonNull ViewGroup previewCanvasContainer,
            @NonNull View previewContainer,
            @NonNull View previewFrame,
            @NonNull View previewOverlay,
            @NonNull View rateEntrance,
            @NonNull View renderContainer,
            @NonNull View shareButtonLayout,
            @NonNull View sharePopup,
            @NonNull View sharePopupContent,
            @NonNull View surfaceView,
            @NonNull View tvExportCode,
            @NonNull TextView tvOther,
            @NonNull TextView tvPrompt,
            @NonNull TextView tvRecords,
            @NonNull View tvRemoveWatermark,
            @NonNull View tvSave,
            @NonNull View tvShare,
            @NonNull ViewGroup videoContainer,
            @NonNull FrameLayout webContainer) {
        // Plain assignments with no further checks, so each field refers to the exact view object
        // bind found.
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.btnMovePic = btnMovePic;
        this.btnRemoveWatermarkDream = btnRemoveWatermarkDream;
        this.btnShareOriginal = btnShareOriginal;
        this.btnShareWithPrompt = btnShareWithPrompt;
        this.exportCodeLayout = exportCodeLayout;
        this.exportContainer = exportContainer;
        this.ivBack = ivBack;
        this.ivExportCode = ivExportCode;
        this.ivHome = ivHome;
        this.ivLoading = ivLoading;
        this.ivPreview = ivPreview;
        this.ivPreviewBg = ivPreviewBg;
        this.ivPreviewFrame = ivPreviewFrame;
        this.ivRemoveWatermark = ivRemoveWatermark;
        this.ivSave = ivSave;
        this.ivSaveVipBadge = ivSaveVipBadge;
        this.ivShare = ivShare;
        this.ivShareVipBadge = ivShareVipBadge;
        this.ivVipTag = ivVipTag;
        this.ivWatermark = ivWatermark;
        this.ivWatermarkClose = ivWatermarkClose;
        this.llChooseTab = llChooseTab;
        this.loadingLayout = loadingLayout;
        this.loadingMask = loadingMask;
        this.previewArea = previewArea;
        this.previewCanvasContainer = previewCanvasContainer;
        this.previewContainer = previewContainer;
        this.previewFrame = previewFrame;
        this.previewOverlay = previewOverlay;
        this.rateEntrance = rateEntrance;
        this.renderContainer = renderContainer;
        this.shareButtonLayout = shareButtonLayout;
        this.sharePopup = sharePopup;
        this.sharePopupContent = sharePopupContent;
        this.surfaceView = surfaceView;
        this.tvExportCode = tvExportCode;
        this.tvOther = tvOther;
        this.tvPrompt = tvPrompt;
        this.tvRecords = tvRecords;
        this.tvRemoveWatermark = tvRemoveWatermark;
        this.tvSave = tvSave;
        this.tvShare = tvShare;
        this.videoContainer = videoContainer;
        this.webContainer = webContainer;
    }

    /**
     * Returns the view bind received, typed as RelativeLayout. When one of the inflate methods
     * produced it, this is the freshly inflated layout root.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for the three-argument form with a null parent and no attaching. The returned root
     * is not in any hierarchy until the caller adds it.
     */
    @NonNull
    public static SaveActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must not be null, because parent.addView is called on it.
     * If it is false, parent may be null and serves only the inflater.
     */
    @NonNull
    public static SaveActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told not to attach so that it returns the layout root, which bind must
        // receive. Asking it to attach would make it return the parent, and bind would then search
        // under the parent instead.
        View root = inflater.inflate(R.layout.save_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves all forty-five children before constructing anything, so a failure leaves no partly
     * built binding. The first absent ID stops the rest; if two IDs are missing, only the earlier
     * one in alphabetical order is reported.
     */
    @NonNull
    public static SaveActivityBinding bind(@NonNull View rootView) {
        // Updated before each lookup and read only after a break, where it still holds the ID
        // whose lookup came back null.
        int id;
        // The label marks the block that the error path jumps out of. The local String further
        // down reuses the same word, which Java allows because labels and variables live in
        // separate namespaces.
        missingId: {
            // ViewBindings.findChildViewById searches the views under rootView. Its generic return
            // type lets each result be assigned to the declared field type without an explicit
            // cast.
            id = R.id.bottomBar;
            View bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.btnMovePic;
            View btnMovePic = ViewBindings.findChildViewById(rootView, id);
            if (btnMovePic == null) {
                break missingId;
            }

            id = R.id.btnRemoveWatermarkDream;
            View btnRemoveWatermarkDream = ViewBindings.findChildViewById(rootView, id);
            if (btnRemoveWatermarkDream == null) {
                break missingId;
            }

            id = R.id.btnShareOriginal;
            View btnShareOriginal = ViewBindings.findChildViewById(rootView, id);
            if (btnShareOriginal == null) {
                break missingId;
            }

            id = R.id.btnShareWithPrompt;
            View btnShareWithPrompt = ViewBindings.findChildViewById(rootView, id);
            if (btnShareWithPrompt == null) {
                break missingId;
            }

            id = R.id.exportCodeLayout;
            View exportCodeLayout = ViewBindings.findChildViewById(rootView, id);
            if (exportCodeLayout == null) {
                break missingId;
            }

            id = R.id.exportContainer;
            View exportContainer = ViewBindings.findChildViewById(rootView, id);
            if (exportContainer == null) {
                break missingId;
            }

            id = R.id.ivBack;
            View ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivExportCode;
            View ivExportCode = ViewBindings.findChildViewById(rootView, id);
            if (ivExportCode == null) {
                break missingId;
            }

            id = R.id.ivHome;
            View ivHome = ViewBindings.findChildViewById(rootView, id);
            if (ivHome == null) {
                break missingId;
            }

            id = R.id.ivLoading;
            View ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.ivPreview;
            // First typed lookup in this method: the assignment to ImageView checks the runtime
            // class. A view of the wrong type therefore throws ClassCastException here before the
            // null check is reached.
            ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }

            id = R.id.ivPreviewBg;
            ImageView ivPreviewBg = ViewBindings.findChildViewById(rootView, id);
            if (ivPreviewBg == null) {
                break missingId;
            }

            id = R.id.ivPreviewFrame;
            ImageView ivPreviewFrame = ViewBindings.findChildViewById(rootView, id);
            if (ivPreviewFrame == null) {
                break missingId;
            }

            id = R.id.ivRemoveWatermark;
            View ivRemoveWatermark = ViewBindings.findChildViewById(rootView, id);
            if (ivRemoveWatermark == null) {
                break missingId;
            }

            id = R.id.ivSave;
            View ivSave = ViewBindings.findChildViewById(rootView, id);
            if (ivSave == null) {
                break missingId;
            }

            id = R.id.ivSaveVipBadge;
            View ivSaveVipBadge = ViewBindings.findChildViewById(rootView, id);
            if (ivSaveVipBadge == null) {
                break missingId;
            }

            id = R.id.ivShare;
            View ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare == null) {
                break missingId;
            }

            id = R.id.ivShareVipBadge;
            View ivShareVipBadge = ViewBindings.findChildViewById(rootView, id);
            if (ivShareVipBadge == null) {
                break missingId;
            }

            id = R.id.ivVipTag;
            View ivVipTag = ViewBindings.findChildViewById(rootView, id);
            if (ivVipTag == null) {
                break missingId;
            }

            id = R.id.ivWatermark;
            View ivWatermark = ViewBindings.findChildViewById(rootView, id);
            if (ivWatermark == null) {
                break missingId;
            }

            id = R.id.ivWatermarkClose;
            View ivWatermarkClose = ViewBindings.findChildViewById(rootView, id);
            if (ivWatermarkClose == null) {
                break missingId;
            }

            id = R.id.llChooseTab;
            View llChooseTab = ViewBindings.findChildViewById(rootView, id);
            if (llChooseTab == null) {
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

            id = R.id.previewArea;
            View previewArea = ViewBindings.findChildViewById(rootView, id);
            if (previewArea == null) {
                break missingId;
            }

            id = R.id.previewCanvasContainer;
            ViewGroup previewCanvasContainer = ViewBindings.findChildViewById(rootView, id);
            if (previewCanvasContainer == null) {
                break missingId;
            }

            id = R.id.previewContainer;
            View previewContainer = ViewBindings.findChildViewById(rootView, id);
            if (previewContainer == null) {
                break missingId;
            }

            id = R.id.previewFrame;
            View previewFrame = ViewBindings.findChildViewById(rootView, id);
            if (previewFrame == null) {
                break missingId;
            }

            id = R.id.previewOverlay;
            View previewOverlay = ViewBindings.findChildViewById(rootView, id);
            if (previewOverlay == null) {
                break missingId;
            }

            id = R.id.rateEntrance;
            View rateEntrance = ViewBindings.findChildViewById(rootView, id);
            if (rateEntrance == null) {
                break missingId;
            }

            id = R.id.renderContainer;
            View renderContainer = ViewBindings.findChildViewById(rootView, id);
            if (renderContainer == null) {
                break missingId;
            }

            id = R.id.shareButtonLayout;
            View shareButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (shareButtonLayout == null) {
                break missingId;
            }

            id = R.id.sharePopup;
            View sharePopup = ViewBindings.findChildViewById(rootView, id);
            if (sharePopup == null) {
                break missingId;
            }

            id = R.id.sharePopupContent;
            View sharePopupContent = ViewBindings.findChildViewById(rootView, id);
            if (sharePopupContent == null) {
                break missingId;
            }

            id = R.id.surfaceView;
            // Checked only for presence, since its field type is View.
            View surfaceView = ViewBindings.findChildViewById(rootView, id);
            if (surfaceView == null) {
                break missingId;
            }

            id = R.id.tvExportCode;
            View tvExportCode = ViewBindings.findChildViewById(rootView, id);
            if (tvExportCode == null) {
                break missingId;
            }

            id = R.id.tvOther;
            TextView tvOther = ViewBindings.findChildViewById(rootView, id);
            if (tvOther == null) {
                break missingId;
            }

            id = R.id.tvPrompt;
            TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
            if (tvPrompt == null) {
                break missingId;
            }

            id = R.id.tvRecords;
            TextView tvRecords = ViewBindings.findChildViewById(rootView, id);
            if (tvRecords == null) {
                break missingId;
            }

            id = R.id.tvRemoveWatermark;
            View tvRemoveWatermark = ViewBindings.findChildViewById(rootView, id);
            if (tvRemoveWatermark == null) {
                break missingId;
            }

            id = R.id.tvSave;
            View tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.tvShare;
            View tvShare = ViewBindings.findChildViewById(rootView, id);
            if (tvShare == null) {
                break missingId;
            }

            id = R.id.videoContainer;
            ViewGroup videoContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoContainer == null) {
                break missingId;
            }

            id = R.id.webContainer;
            // Last lookup; once webContainer is found, every required child is in hand.
            FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
            if (webContainer == null) {
                break missingId;
            }

            // The RelativeLayout cast happens only here, after every child lookup has passed. A
            // root of another type therefore surfaces as ClassCastException rather than the
            // missing-view message, and only when all its children were present.
            return new SaveActivityBinding((RelativeLayout) rootView,
                    bottomBar,
                    btnMovePic,
                    btnRemoveWatermarkDream,
                    btnShareOriginal,
                    btnShareWithPrompt,
                    exportCodeLayout,
                    exportContainer,
                    ivBack,
                    ivExportCode,
                    ivHome,
                    ivLoading,
                    ivPreview,
                    ivPreviewBg,
                    ivPreviewFrame,
                    ivRemoveWatermark,
                    ivSave,
                    ivSaveVipBadge,
                    ivShare,
                    ivShareVipBadge,
                    ivVipTag,
                    ivWatermark,
                    ivWatermarkClose,
                    llChooseTab,
                    loadingLayout,
                    loadingMask,
                    previewArea,
                    previewCanvasContainer,
                    previewContainer,
                    previewFrame,
                    previewOverlay,
                    rateEntrance,
                    renderContainer,
                    shareButtonLayout,
                    sharePopup,
                    sharePopupContent,
                    surfaceView,
                    tvExportCode,
                    tvOther,
                    tvPrompt,
                    tvRecords,
                    tvRemoveWatermark,
                    tvSave,
                    tvShare,
                    videoContainer,
                    webContainer);
        }
        // Runs only after a break. If bottomBar is found but btnMovePic is not, id holds
        // R.id.btnMovePic and the remaining forty-three lookups are skipped. The message then ends
        // with the full resource name of btnMovePic.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null means callers of bind and inflate get either a
        // complete binding or an exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
