/*
 * Wraps an already inflated popup_upload_tip_v2 view tree in a typed holder of sixty-seven
 * required child views plus its FrameLayout root. There is no inflate method, so a caller inflates
 * the layout elsewhere and passes the resulting root to bind. bind looks the children up one by
 * one in alphabetical order of their names, stops at the first absent one and throws a
 * NullPointerException naming it. Otherwise it casts the root and calls the private constructor,
 * which only stores references. Because every id is required, any layout used with this binding
 * must contain all of them, even views that are never shown.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.popup_upload_tip_v2.
 */
public final class PopupUploadTipV2Binding {
    /**
     * Private and typed as FrameLayout; bind casts the root it receives, so the layout's root
     * element must be a FrameLayout or a subclass of it.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * One of four fields typed with the custom BeforeAfterImageViewV2 class, alongside
     * compareView, mediaView and previewAnimView. The lookup in bind assigns to that type, so a
     * view of another class under this id fails with ClassCastException there instead of reaching
     * the missing-id message.
     */
    @NonNull
    public final com.dranonix.art.generator.view.BeforeAfterImageViewV2 animView;

    /**
     * Typed as Lottie's LottieAnimationView, so callers get its animation methods directly without
     * casting.
     */
    @NonNull
    public final LottieAnimationView animationView;

    /**
     * One of nine RecyclerView fields (with gestureRecyclerView, rvDemo, rvEdit, rvGenerate,
     * rvReference, rvStyle, styleRecyclerView and topStyleList). Binding only finds them; each
     * still needs an adapter and a layout manager set by its user before it shows any rows.
     */
    @NonNull
    public final RecyclerView bottomStyleList;

    /**
     * btnClose, closeButton and ivClose are three separate ids, each looked up and required on its
     * own; having one of them in the layout does not satisfy the others.
     */
    @NonNull
    public final View btnClose;

    /**
     * Typed TextView while btnClose and most other button fields are plain View, so the layout
     * must use a TextView or a subclass (a Button qualifies) under this id.
     */
    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final View btnReplace;

    @NonNull
    public final View btnReplaceSecondary;

    @NonNull
    public final View btnSecondary;

    /**
     * btnSure and tvSure, like btnConfirm, confirmButton and tvConfirm, are distinct required ids
     * that all resolve to TextView; none stands in for another.
     */
    @NonNull
    public final TextView btnSure;

    @NonNull
    public final View cancelButton;

    @NonNull
    public final View closeButton;

    @NonNull
    public final com.dranonix.art.generator.view.BeforeAfterImageViewV2 compareView;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final View demoPreviewLayout;

    @NonNull
    public final ImageView editButton;

    @NonNull
    public final View extraButton;

    @NonNull
    public final ImageView generatedImage;

    @NonNull
    public final RecyclerView gestureRecyclerView;

    @NonNull
    public final View hintLayout;

    @NonNull
    public final View ivClose;

    @NonNull
    public final ImageView ivGenerate;

    @NonNull
    public final ImageView ivGeneratePreview;

    @NonNull
    public final ImageView ivReference;

    @NonNull
    public final ImageView ivReferencePreview;

    @NonNull
    public final View ivVipTag;

    @NonNull
    public final View layoutComparePreview;

    @NonNull
    public final View layoutDualPreview;

    @NonNull
    public final View layoutStrength;

    @NonNull
    public final View loadingView;

    @NonNull
    public final com.dranonix.art.generator.view.BeforeAfterImageViewV2 mediaView;

    @NonNull
    public final View optionLayout;

    @NonNull
    public final com.dranonix.art.generator.view.BeforeAfterImageViewV2 previewAnimView;

    @NonNull
    public final View previewContainer;

    @NonNull
    public final View previewHint;

    @NonNull
    public final View previewLabel;

    @NonNull
    public final View previewLayout;

    @NonNull
    public final View previewTipLayout;

    @NonNull
    public final ImageView referenceImage;

    @NonNull
    public final RecyclerView rvDemo;

    @NonNull
    public final RecyclerView rvEdit;

    @NonNull
    public final RecyclerView rvGenerate;

    @NonNull
    public final RecyclerView rvReference;

    @NonNull
    public final RecyclerView rvStyle;

    /**
     * sbStrength, seekBarStrength and strengthSeekBar are three separate SeekBar fields. bind
     * fails unless the layout contains all three ids, and a listener or progress value set on one
     * does not affect the others.
     */
    @NonNull
    public final SeekBar sbStrength;

    @NonNull
    public final View scrollContainer;

    @NonNull
    public final View scrollView;

    @NonNull
    public final SeekBar seekBarStrength;

    @NonNull
    public final View strengthLayout;

    @NonNull
    public final SeekBar strengthSeekBar;

    @NonNull
    public final TextView strengthText;

    @NonNull
    public final RecyclerView styleRecyclerView;

    @NonNull
    public final View svContent;

    /**
     * tipText and tvTip, titleText and tvTitle, contentText and tvContent are separate TextView
     * pairs; each member is required independently.
     */
    @NonNull
    public final TextView tipText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView topStyleList;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvStrength;

    @NonNull
    public final TextView tvStrengthValue;

    @NonNull
    public final TextView tvSure;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View uploadContainer;

    @NonNull
    public final View uploadTipLayout;

    @NonNull
    public final View vipBadge;

    @NonNull
    public final View vipIcon;

    /**
     * Private, so the only way to get an instance is bind, which calls it only after all
     * sixty-seven lookups succeeded. Parameters follow field order and many share a type, so any
     * reordering here must be matched in the call inside bind, or views land in the wrong fields
     * without a compile error.
     */
    private PopupUploadTipV2Binding(
            @NonNull FrameLayout rootView,
            @NonNull com.dranonix.art.generator.view.BeforeAfterImageViewV2 animView,
            @NonNull LottieAnimationView animationView,
            @NonNull RecyclerView bottomStyleList,
            @NonNull View btnClose,
            @NonNull TextView btnConfirm,
            @NonNull View btnReplace,
            @NonNull View btnReplaceSecondary,
            @NonNull View btnSecondary,
            @NonNull TextView btnSure,
            @NonNull View cancelButton,
            @NonNull View closeButton,
            @NonNull com.dranonix.art.generator.view.BeforeAfterImageViewV2 compareView,
            @NonNull TextView confirmButton,
            @NonNull TextView contentText,
            @NonNull View demoPreviewLayout,
            @NonNull ImageView editButton,
            @NonNull View extraButton,
            @NonNull ImageView generatedImage,
            @NonNull RecyclerView gestureRecyclerView,
            @NonNull View hintLayout,
            @NonNull View ivClose,
            @NonNull ImageView ivGenerate,
            @NonNull ImageView ivGeneratePreview,
            @NonNull ImageView ivReference,
            @NonNull ImageView ivReferencePreview,
            @NonNull View ivVipTag,
            @NonNull View layoutComparePreview,
            @NonNull View layoutDualPreview,
            @NonNull View layoutStrength,
            @NonNull View loadingView,
            @NonNull com.dranonix.art.generator.view.BeforeAfterImageViewV2 mediaView,
            @NonNull View optionLayout,
            @NonNull com.dranonix.art.generator.view.BeforeAfterImageViewV2 previewAnimView,
            @NonNull View previewContainer,
            @NonNull View previewHint,
            @NonNull View previewLabel,
            @NonNull View previewLayout,
            @NonNull View previewTipLayout,
            @NonNull ImageView referenceImage,
            @NonNull RecyclerView rvDemo,
            @NonNull RecyclerView rvEdit,
            @NonNull RecyclerView rvGenerate,
            @NonNull RecyclerView rvReference,
            @NonNull RecyclerView rvStyle,
            @NonNull SeekBar sbStrength,
            @NonNull View scrollContainer,
            @NonNull View scrollView,
            @NonNull SeekBar seekBarStrength,
            @NonNull View strengthLayout,
            @NonNull SeekBar strengthSeekBar,
            @NonNull TextView strengthText,
            @NonNull RecyclerView styleRecyclerView,
            @NonNull View svContent,
            @NonNull TextView tipText,
            @NonNull TextView titleText,
            @NonNull RecyclerView topStyleList,
            @NonNull TextView tvConfirm,
            @NonNull TextView tvContent,
            @NonNull TextView tvStrength,
            @NonNull TextView tvStrengthValue,
            @NonNull TextView tvSure,
            @NonNull TextView tvTip,
            @NonNull TextView tvTitle,
            @NonNull View uploadContainer,
            @NonNull View uploadTipLayout,
            @NonNull View vipBadge,
            @NonNull View vipIcon) {
        this.rootView = rootView;
        this.animView = animView;
        this.animationView = animationView;
        this.bottomStyleList = bottomStyleList;
        this.btnClose = btnClose;
        this.btnConfirm = btnConfirm;
        this.btnReplace = btnReplace;
        this.btnReplaceSecondary = btnReplaceSecondary;
        this.btnSecondary = btnSecondary;
        this.btnSure = btnSure;
        this.cancelButton = cancelButton;
        this.closeButton = closeButton;
        this.compareView = compareView;
        this.confirmButton = confirmButton;
        this.contentText = contentText;
        this.demoPreviewLayout = demoPreviewLayout;
        this.editButton = editButton;
        this.extraButton = extraButton;
        this.generatedImage = generatedImage;
        this.gestureRecyclerView = gestureRecyclerView;
        this.hintLayout = hintLayout;
        this.ivClose = ivClose;
        this.ivGenerate = ivGenerate;
        this.ivGeneratePreview = ivGeneratePreview;
        this.ivReference = ivReference;
        this.ivReferencePreview = ivReferencePreview;
        this.ivVipTag = ivVipTag;
        this.layoutComparePreview = layoutComparePreview;
        this.layoutDualPreview = layoutDualPreview;
        this.layoutStrength = layoutStrength;
        this.loadingView = loadingView;
        this.mediaView = mediaView;
        this.optionLayout = optionLayout;
        this.previewAnimView = previewAnimView;
        this.previewContainer = previewContainer;
        this.previewHint = previewHint;
        this.previewLabel = previewLabel;
        this.previewLayout = previewLayout;
        this.previewTipLayout = previewTipLayout;
        this.referenceImage = referenceImage;
        this.rvDemo = rvDemo;
        this.rvEdit = rvEdit;
        this.rvGenerate = rvGenerate;
        this.rvReference = rvReference;
        this.rvStyle = rvStyle;
        this.sbStrength = sbStrength;
        this.scrollContainer = scrollContainer;
        this.scrollView = scrollView;
        this.seekBarStrength = seekBarStrength;
        this.strengthLayout = strengthLayout;
        this.strengthSeekBar = strengthSeekBar;
        this.strengthText = strengthText;
        this.styleRecyclerView = styleRecyclerView;
        this.svContent = svContent;
        this.tipText = tipText;
        this.titleText = titleText;
        this.topStyleList = topStyleList;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
        this.tvStrength = tvStrength;
        this.tvStrengthValue = tvStrengthValue;
        this.tvSure = tvSure;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
        this.uploadContainer = uploadContainer;
        this.uploadTipLayout = uploadTipLayout;
        this.vipBadge = vipBadge;
        this.vipIcon = vipIcon;
    }

    /**
     * Returns the FrameLayout bind received, the view to attach or set as content; every public
     * field refers to a descendant of it.
     */
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Expects the root of an inflated popup_upload_tip_v2 tree. It runs sixty-seven lookups, each
     * a search through the tree, so it costs far more than a single findViewById; build the
     * binding once per inflated view and keep it. It returns only when every id is present and the
     * root is a FrameLayout; otherwise it throws and leaves the tree unchanged.
     */
    @NonNull
    public static PopupUploadTipV2Binding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id of the
        // lookup that failed, which the message below needs; each step writes it just before
        // searching.
        int id;
        // The labeled block acts as a forward jump: any break missingId skips the return at its
        // end and goes straight to the throw, giving all sixty-seven lookups a single error path
        // instead of a throw per view.
        missingId: {
            // Lookups run in the same alphabetical order as the fields; that order decides which
            // id the error names when several are absent.
            id = R.id.animView;
            // The generic lookup returns null when no descendant has this id; the cast to the
            // variable's declared type happens on this assignment.
            com.dranonix.art.generator.view.BeforeAfterImageViewV2 animView = ViewBindings.findChildViewById(rootView, id);
            // A null here means the layout lacks animView; control leaves the block with id still
            // set to R.id.animView.
            if (animView == null) {
                break missingId;
            }

            id = R.id.animationView;
            // The Lottie view is found like any other; nothing here starts, loads or configures
            // its animation.
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.bottomStyleList;
            RecyclerView bottomStyleList = ViewBindings.findChildViewById(rootView, id);
            if (bottomStyleList == null) {
                break missingId;
            }

            id = R.id.btnClose;
            View btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnConfirm;
            // Declared TextView, so a plain View under this id throws ClassCastException on this
            // assignment rather than taking the missing-id path.
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.btnReplace;
            View btnReplace = ViewBindings.findChildViewById(rootView, id);
            if (btnReplace == null) {
                break missingId;
            }

            id = R.id.btnReplaceSecondary;
            View btnReplaceSecondary = ViewBindings.findChildViewById(rootView, id);
            if (btnReplaceSecondary == null) {
                break missingId;
            }

            id = R.id.btnSecondary;
            View btnSecondary = ViewBindings.findChildViewById(rootView, id);
            if (btnSecondary == null) {
                break missingId;
            }

            id = R.id.btnSure;
            TextView btnSure = ViewBindings.findChildViewById(rootView, id);
            if (btnSure == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            View cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.compareView;
            // Second of the custom comparison views; it is a separate view from animView even
            // though both share a class, so each must be set up on its own.
            com.dranonix.art.generator.view.BeforeAfterImageViewV2 compareView = ViewBindings.findChildViewById(rootView, id);
            if (compareView == null) {
                break missingId;
            }

            id = R.id.confirmButton;
            TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.contentText;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.demoPreviewLayout;
            View demoPreviewLayout = ViewBindings.findChildViewById(rootView, id);
            if (demoPreviewLayout == null) {
                break missingId;
            }

            id = R.id.editButton;
            ImageView editButton = ViewBindings.findChildViewById(rootView, id);
            if (editButton == null) {
                break missingId;
            }

            id = R.id.extraButton;
            View extraButton = ViewBindings.findChildViewById(rootView, id);
            if (extraButton == null) {
                break missingId;
            }

            id = R.id.generatedImage;
            ImageView generatedImage = ViewBindings.findChildViewById(rootView, id);
            if (generatedImage == null) {
                break missingId;
            }

            id = R.id.gestureRecyclerView;
            RecyclerView gestureRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (gestureRecyclerView == null) {
                break missingId;
            }

            id = R.id.hintLayout;
            View hintLayout = ViewBindings.findChildViewById(rootView, id);
            if (hintLayout == null) {
                break missingId;
            }

            id = R.id.ivClose;
            View ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivGenerate;
            ImageView ivGenerate = ViewBindings.findChildViewById(rootView, id);
            if (ivGenerate == null) {
                break missingId;
            }

            id = R.id.ivGeneratePreview;
            ImageView ivGeneratePreview = ViewBindings.findChildViewById(rootView, id);
            if (ivGeneratePreview == null) {
                break missingId;
            }

            id = R.id.ivReference;
            ImageView ivReference = ViewBindings.findChildViewById(rootView, id);
            if (ivReference == null) {
                break missingId;
            }

            id = R.id.ivReferencePreview;
            ImageView ivReferencePreview = ViewBindings.findChildViewById(rootView, id);
            if (ivReferencePreview == null) {
                break missingId;
            }

            id = R.id.ivVipTag;
            View ivVipTag = ViewBindings.findChildViewById(rootView, id);
            if (ivVipTag == null) {
                break missingId;
            }

            id = R.id.layoutComparePreview;
            View layoutComparePreview = ViewBindings.findChildViewById(rootView, id);
            if (layoutComparePreview == null) {
                break missingId;
            }

            id = R.id.layoutDualPreview;
            View layoutDualPreview = ViewBindings.findChildViewById(rootView, id);
            if (layoutDualPreview == null) {
                break missingId;
            }

            id = R.id.layoutStrength;
            View layoutStrength = ViewBindings.findChildViewById(rootView, id);
            if (layoutStrength == null) {
                break missingId;
            }

            id = R.id.loadingView;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.mediaView;
            com.dranonix.art.generator.view.BeforeAfterImageViewV2 mediaView = ViewBindings.findChildViewById(rootView, id);
            if (mediaView == null) {
                break missingId;
            }

            id = R.id.optionLayout;
            View optionLayout = ViewBindings.findChildViewById(rootView, id);
            if (optionLayout == null) {
                break missingId;
            }

            id = R.id.previewAnimView;
            com.dranonix.art.generator.view.BeforeAfterImageViewV2 previewAnimView = ViewBindings.findChildViewById(rootView, id);
            if (previewAnimView == null) {
                break missingId;
            }

            id = R.id.previewContainer;
            View previewContainer = ViewBindings.findChildViewById(rootView, id);
            if (previewContainer == null) {
                break missingId;
            }

            id = R.id.previewHint;
            View previewHint = ViewBindings.findChildViewById(rootView, id);
            if (previewHint == null) {
                break missingId;
            }

            id = R.id.previewLabel;
            View previewLabel = ViewBindings.findChildViewById(rootView, id);
            if (previewLabel == null) {
                break missingId;
            }

            id = R.id.previewLayout;
            View previewLayout = ViewBindings.findChildViewById(rootView, id);
            if (previewLayout == null) {
                break missingId;
            }

            id = R.id.previewTipLayout;
            View previewTipLayout = ViewBindings.findChildViewById(rootView, id);
            if (previewTipLayout == null) {
                break missingId;
            }

            id = R.id.referenceImage;
            ImageView referenceImage = ViewBindings.findChildViewById(rootView, id);
            if (referenceImage == null) {
                break missingId;
            }

            // rvDemo begins a run of five rv-prefixed lists found between referenceImage and
            // sbStrength; the other RecyclerViews are checked at their own alphabetical positions,
            // not grouped with these.
            id = R.id.rvDemo;
            RecyclerView rvDemo = ViewBindings.findChildViewById(rootView, id);
            if (rvDemo == null) {
                break missingId;
            }

            id = R.id.rvEdit;
            RecyclerView rvEdit = ViewBindings.findChildViewById(rootView, id);
            if (rvEdit == null) {
                break missingId;
            }

            id = R.id.rvGenerate;
            RecyclerView rvGenerate = ViewBindings.findChildViewById(rootView, id);
            if (rvGenerate == null) {
                break missingId;
            }

            id = R.id.rvReference;
            RecyclerView rvReference = ViewBindings.findChildViewById(rootView, id);
            if (rvReference == null) {
                break missingId;
            }

            id = R.id.rvStyle;
            RecyclerView rvStyle = ViewBindings.findChildViewById(rootView, id);
            if (rvStyle == null) {
                break missingId;
            }

            // First of the three SeekBar lookups; each is checked separately, so a layout whose
            // only slider is sbStrength still fails later at seekBarStrength.
            id = R.id.sbStrength;
            SeekBar sbStrength = ViewBindings.findChildViewById(rootView, id);
            if (sbStrength == null) {
                break missingId;
            }

            id = R.id.scrollContainer;
            View scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = R.id.scrollView;
            View scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.seekBarStrength;
            SeekBar seekBarStrength = ViewBindings.findChildViewById(rootView, id);
            if (seekBarStrength == null) {
                break missingId;
            }

            id = R.id.strengthLayout;
            View strengthLayout = ViewBindings.findChildViewById(rootView, id);
            if (strengthLayout == null) {
                break missingId;
            }

            // Third SeekBar; reaching this line means sbStrength and seekBarStrength were both
            // found.
            id = R.id.strengthSeekBar;
            SeekBar strengthSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (strengthSeekBar == null) {
                break missingId;
            }

            id = R.id.strengthText;
            TextView strengthText = ViewBindings.findChildViewById(rootView, id);
            if (strengthText == null) {
                break missingId;
            }

            id = R.id.styleRecyclerView;
            RecyclerView styleRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (styleRecyclerView == null) {
                break missingId;
            }

            id = R.id.svContent;
            View svContent = ViewBindings.findChildViewById(rootView, id);
            if (svContent == null) {
                break missingId;
            }

            id = R.id.tipText;
            TextView tipText = ViewBindings.findChildViewById(rootView, id);
            if (tipText == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.topStyleList;
            RecyclerView topStyleList = ViewBindings.findChildViewById(rootView, id);
            if (topStyleList == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvStrength;
            TextView tvStrength = ViewBindings.findChildViewById(rootView, id);
            if (tvStrength == null) {
                break missingId;
            }

            id = R.id.tvStrengthValue;
            TextView tvStrengthValue = ViewBindings.findChildViewById(rootView, id);
            if (tvStrengthValue == null) {
                break missingId;
            }

            id = R.id.tvSure;
            TextView tvSure = ViewBindings.findChildViewById(rootView, id);
            if (tvSure == null) {
                break missingId;
            }

            id = R.id.tvTip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            // tvTitle is the sixty-third lookup, so a layout missing only this id fails after
            // sixty-two successful searches.
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.uploadContainer;
            View uploadContainer = ViewBindings.findChildViewById(rootView, id);
            if (uploadContainer == null) {
                break missingId;
            }

            id = R.id.uploadTipLayout;
            View uploadTipLayout = ViewBindings.findChildViewById(rootView, id);
            if (uploadTipLayout == null) {
                break missingId;
            }

            id = R.id.vipBadge;
            View vipBadge = ViewBindings.findChildViewById(rootView, id);
            if (vipBadge == null) {
                break missingId;
            }

            // Last lookup; passing it means all sixty-seven ids were found and only the root cast
            // below can still fail.
            id = R.id.vipIcon;
            View vipIcon = ViewBindings.findChildViewById(rootView, id);
            if (vipIcon == null) {
                break missingId;
            }

            // Casts the root to FrameLayout, which throws ClassCastException if the layout's root
            // element is another class, then passes the locals in the constructor's parameter
            // order. Here rootView serves only as the root, whereas PhotoStyleItemBinding also
            // stores its root as a child field.
            return new PopupUploadTipV2Binding((FrameLayout) rootView,
                    animView,
                    animationView,
                    bottomStyleList,
                    btnClose,
                    btnConfirm,
                    btnReplace,
                    btnReplaceSecondary,
                    btnSecondary,
                    btnSure,
                    cancelButton,
                    closeButton,
                    compareView,
                    confirmButton,
                    contentText,
                    demoPreviewLayout,
                    editButton,
                    extraButton,
                    generatedImage,
                    gestureRecyclerView,
                    hintLayout,
                    ivClose,
                    ivGenerate,
                    ivGeneratePreview,
                    ivReference,
                    ivReferencePreview,
                    ivVipTag,
                    layoutComparePreview,
                    layoutDualPreview,
                    layoutStrength,
                    loadingView,
                    mediaView,
                    optionLayout,
                    previewAnimView,
                    previewContainer,
                    previewHint,
                    previewLabel,
                    previewLayout,
                    previewTipLayout,
                    referenceImage,
                    rvDemo,
                    rvEdit,
                    rvGenerate,
                    rvReference,
                    rvStyle,
                    sbStrength,
                    scrollContainer,
                    scrollView,
                    seekBarStrength,
                    strengthLayout,
                    strengthSeekBar,
                    strengthText,
                    styleRecyclerView,
                    svContent,
                    tipText,
                    titleText,
                    topStyleList,
                    tvConfirm,
                    tvContent,
                    tvStrength,
                    tvStrengthValue,
                    tvSure,
                    tvTip,
                    tvTitle,
                    uploadContainer,
                    uploadTipLayout,
                    vipBadge,
                    vipIcon);
        }
        // Only reached through a break. For example, a layout that has every id except btnSure and
        // vipIcon fails at the ninth lookup, so id is R.id.btnSure and the name read here ends in
        // ":id/btnSure"; vipIcon is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, the same type a stray null dereference raises, so the
        // message text is what marks the failure as a missing layout view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
