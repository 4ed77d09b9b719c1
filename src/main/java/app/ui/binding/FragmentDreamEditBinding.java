/*
 * Keeps typed references to the views of the fragment_dream_edit layout, so callers use fields
 * instead of repeated id lookups. inflate builds the view tree and hands its root to bind; bind
 * can also be called directly on a tree inflated elsewhere. bind looks up each id under the root
 * in a fixed order and stops at the first one that is absent, throwing a NullPointerException that
 * carries that id's resource name. If every view is present, it builds the instance through the
 * private constructor. The create area is wrapped in its own TurboCreateBinding, and the root is
 * exposed both through getRoot and as the rootContainer field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.art.generator.view.MarqueeTextView;
import com.dranonix.art.generator.view.MyNestedScrollView;
import com.dranonix.art.generator.view.ScrollableTextView;
import com.dranonix.art.generator.view.dreamStyle.DreamStyleChooseViewV2;
import com.dranonix.art.generator.view.framework.NestedRecyclerView;
import com.dranonix.unidream.ai.drawing.R;

import org.libpag.PAGView;
import androidx.viewbinding.ViewBindings;


/**
 * Instances exist only after bind succeeds, because the constructor is private and bind is its
 * only caller. Every field is final and set once, so an instance describes the tree as it was at
 * bind time. It does not follow views added to or removed from the tree later.
 */
public final class FragmentDreamEditBinding {
    /**
     * The root handed to bind. It is private and read through getRoot; rootContainer holds the
     * same object under a public field.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout clDetailEnhancer;

    @NonNull
    public final ScrollableTextView etPrompt;

    @NonNull
    public final TextView faceIEFreeTag;

    @NonNull
    public final ImageView ivAdvancedUnfold;

    @NonNull
    public final ImageView ivBtnDetailEnhanceLastLevel;

    @NonNull
    public final ImageView ivBtnDetailEnhanceNextLevel;

    @NonNull
    public final ImageView ivDetailEnhanceHint;

    @NonNull
    public final ImageView ivFaceIETip;

    @NonNull
    public final ImageView ivPromptsHint;

    @NonNull
    public final ImageView ivStyleHint;

    @NonNull
    public final ImageView ivSwitchFaceIE;

    @NonNull
    public final ImageView ivUploadImageTip;

    @NonNull
    public final LinearLayout llAdvancedOptionContainer;

    @NonNull
    public final LinearLayout llDetailTitle;

    @NonNull
    public final LinearLayout llPart1;

    @NonNull
    public final LinearLayout llPart2;

    @NonNull
    public final LinearLayout llPromptArea;

    @NonNull
    public final LinearLayout llTipVip;

    @NonNull
    public final PAGView pagRandomInspirationIcon;

    @NonNull
    public final RelativeLayout rlAssistant;

    /**
     * A nested binding built from the view with id rlCreateArea rather than a raw view. That
     * subtree is reached through this binding's own fields, and it is built only after bind has
     * confirmed that the rlCreateArea view exists.
     */
    @NonNull
    public final TurboCreateBinding createArea;

    @NonNull
    public final RelativeLayout rlEditTextContainer;

    @NonNull
    public final RelativeLayout rlFaceDetail;

    @NonNull
    public final RelativeLayout rlFindMorePrompt;

    /**
     * The same object as rootView, cast to RelativeLayout in bind. It is not looked up by id, so
     * it has no missing-view case of its own.
     */
    @NonNull
    public final RelativeLayout rootContainer;

    @NonNull
    public final RelativeLayout rlPromptArea;

    @NonNull
    public final RelativeLayout rlRefreshPrompt;

    @NonNull
    public final NestedRecyclerView rvCanvas;

    @NonNull
    public final RecyclerView rvUploadImage;

    /**
     * Filled from the id scroll_view, not from an id spelled like the field name.
     */
    @NonNull
    public final MyNestedScrollView scrollView;

    @NonNull
    public final CustomBoldTextView tvAdvancedUnfold;

    @NonNull
    public final CustomBoldTextView tvBrnClear;

    @NonNull
    public final CustomBoldTextView tvCanvas;

    @NonNull
    public final CustomBoldTextView tvDetailControl;

    @NonNull
    public final TextView tvDetailEnhance;

    @NonNull
    public final TextView tvDetailEnhancePro;

    @NonNull
    public final TextView tvDetailEnhancementLevel;

    @NonNull
    public final CustomRegularTextView tvFaceIE;

    @NonNull
    public final CustomBoldTextView tvFeature;

    @NonNull
    public final CustomBoldTextView tvStyle;

    @NonNull
    public final MarqueeTextView tvStyleDescription;

    @NonNull
    public final CustomBoldTextView tvUploadImage;

    @NonNull
    public final View vBgOfDetailEnhance;

    @NonNull
    public final DreamStyleChooseViewV2 vDreamStyleChoose;

    @NonNull
    public final View vTopEndOfDetailEnhanceBg;

    public final View btnTagToggle;

    public final TextView tvTagToggle;

    public final View tagPanel;

    public final TextView tvTitleTag;

    public final View btnUpscale;

    public final View guideMask;

    public final ImageView ivPromptAction;

    /**
     * Declared as View, so bind stores any View that carries this id, and only View methods are
     * available without a cast.
     */
    public final View ivVipBadge;

    public final View tvVipPoints;

    public final View topPanel;

    public final TextView tvPromptTitle;

    public final TextView tvTitleEnhance;

    public final TextView tvTitlePrompt;

    /**
     * Only bind calls this constructor, passing the views in the order the fields are declared.
     * Many neighbouring parameters share a type, so a swapped argument still compiles while
     * putting a view in the wrong field. This list and the call in bind must be changed together.
     */
    private FragmentDreamEditBinding(@NonNull RelativeLayout rootView, @NonNull ConstraintLayout clDetailEnhancer,
            @NonNull ScrollableTextView etPrompt, @NonNull TextView faceIEFreeTag,
            @NonNull ImageView ivAdvancedUnfold, @NonNull ImageView ivBtnDetailEnhanceLastLevel,
            @NonNull ImageView ivBtnDetailEnhanceNextLevel, @NonNull ImageView ivDetailEnhanceHint,
            @NonNull ImageView ivFaceIETip, @NonNull ImageView ivPromptsHint, @NonNull ImageView ivStyleHint,
            @NonNull ImageView ivSwitchFaceIE, @NonNull ImageView ivUploadImageTip,
            @NonNull LinearLayout llAdvancedOptionContainer, @NonNull LinearLayout llDetailTitle,
            @NonNull LinearLayout llPart1, @NonNull LinearLayout llPart2, @NonNull LinearLayout llPromptArea,
            @NonNull LinearLayout llTipVip, @NonNull PAGView pagRandomInspirationIcon,
            @NonNull RelativeLayout rlAssistant, @NonNull TurboCreateBinding createArea,
            @NonNull RelativeLayout rlEditTextContainer, @NonNull RelativeLayout rlFaceDetail,
            @NonNull RelativeLayout rlFindMorePrompt, @NonNull RelativeLayout rootContainer,
            @NonNull RelativeLayout rlPromptArea, @NonNull RelativeLayout rlRefreshPrompt,
            @NonNull NestedRecyclerView rvCanvas, @NonNull RecyclerView rvUploadImage,
            @NonNull MyNestedScrollView scrollView, @NonNull CustomBoldTextView tvAdvancedUnfold,
            @NonNull CustomBoldTextView tvBrnClear, @NonNull CustomBoldTextView tvCanvas,
            @NonNull CustomBoldTextView tvDetailControl, @NonNull TextView tvDetailEnhance,
            @NonNull TextView tvDetailEnhancePro, @NonNull TextView tvDetailEnhancementLevel,
            @NonNull CustomRegularTextView tvFaceIE, @NonNull CustomBoldTextView tvFeature,
            @NonNull CustomBoldTextView tvStyle, @NonNull MarqueeTextView tvStyleDescription,
            @NonNull CustomBoldTextView tvUploadImage, @NonNull View vBgOfDetailEnhance,
            @NonNull DreamStyleChooseViewV2 vDreamStyleChoose, @NonNull View vTopEndOfDetailEnhanceBg, View btnTagToggle, TextView tvTagToggle, View tagPanel, TextView tvTitleTag, View btnUpscale, View guideMask, ImageView ivPromptAction, View ivVipBadge, View tvVipPoints, View topPanel, TextView tvPromptTitle, TextView tvTitleEnhance, TextView tvTitlePrompt) {
        // Plain assignment with no checks here. Every null check happens in bind before this
        // constructor runs.
        this.rootView = rootView;
        this.clDetailEnhancer = clDetailEnhancer;
        this.etPrompt = etPrompt;
        this.faceIEFreeTag = faceIEFreeTag;
        this.ivAdvancedUnfold = ivAdvancedUnfold;
        this.ivBtnDetailEnhanceLastLevel = ivBtnDetailEnhanceLastLevel;
        this.ivBtnDetailEnhanceNextLevel = ivBtnDetailEnhanceNextLevel;
        this.ivDetailEnhanceHint = ivDetailEnhanceHint;
        this.ivFaceIETip = ivFaceIETip;
        this.ivPromptsHint = ivPromptsHint;
        this.ivStyleHint = ivStyleHint;
        this.ivSwitchFaceIE = ivSwitchFaceIE;
        this.ivUploadImageTip = ivUploadImageTip;
        this.llAdvancedOptionContainer = llAdvancedOptionContainer;
        this.llDetailTitle = llDetailTitle;
        this.llPart1 = llPart1;
        this.llPart2 = llPart2;
        this.llPromptArea = llPromptArea;
        this.llTipVip = llTipVip;
        this.pagRandomInspirationIcon = pagRandomInspirationIcon;
        this.rlAssistant = rlAssistant;
        this.createArea = createArea;
        this.rlEditTextContainer = rlEditTextContainer;
        this.rlFaceDetail = rlFaceDetail;
        this.rlFindMorePrompt = rlFindMorePrompt;
        this.rootContainer = rootContainer;
        this.rlPromptArea = rlPromptArea;
        this.rlRefreshPrompt = rlRefreshPrompt;
        this.rvCanvas = rvCanvas;
        this.rvUploadImage = rvUploadImage;
        this.scrollView = scrollView;
        this.tvAdvancedUnfold = tvAdvancedUnfold;
        this.tvBrnClear = tvBrnClear;
        this.tvCanvas = tvCanvas;
        this.tvDetailControl = tvDetailControl;
        this.tvDetailEnhance = tvDetailEnhance;
        this.tvDetailEnhancePro = tvDetailEnhancePro;
        this.tvDetailEnhancementLevel = tvDetailEnhancementLevel;
        this.tvFaceIE = tvFaceIE;
        this.tvFeature = tvFeature;
        this.tvStyle = tvStyle;
        this.tvStyleDescription = tvStyleDescription;
        this.tvUploadImage = tvUploadImage;
        this.vBgOfDetailEnhance = vBgOfDetailEnhance;
        this.vDreamStyleChoose = vDreamStyleChoose;
        this.vTopEndOfDetailEnhanceBg = vTopEndOfDetailEnhanceBg;
        this.btnTagToggle = btnTagToggle;
        this.tvTagToggle = tvTagToggle;
        this.tagPanel = tagPanel;
        this.tvTitleTag = tvTitleTag;
        this.btnUpscale = btnUpscale;
        this.guideMask = guideMask;
        this.ivPromptAction = ivPromptAction;
        this.ivVipBadge = ivVipBadge;
        this.tvVipPoints = tvVipPoints;
        this.topPanel = topPanel;
        this.tvPromptTitle = tvPromptTitle;
        this.tvTitleEnhance = tvTitleEnhance;
        this.tvTitlePrompt = tvTitlePrompt;
    }

    /**
     * Returns the view that was passed to bind, the same reference as rootContainer, for callers
     * that need the whole tree, for example to attach it elsewhere.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no LayoutParams from a
     * container. The caller must place it in a hierarchy itself.
     */
    @NonNull
    public static FragmentDreamEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater only so the root's layout attributes become
     * LayoutParams of the parent's type; the inflater's own attach flag is always false. Inflating
     * with attach set to true would return the parent rather than the new root, and bind needs the
     * root. When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static FragmentDreamEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_dream_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a view is missing the exception is thrown while the
        // new root is already attached to parent.
        return bind(root);
    }

    /**
     * Works on any tree whose root is a RelativeLayout holding all the listed ids; the casts of
     * rootView throw ClassCastException otherwise. Each lookup is assigned to a typed local. A
     * view found under the right id but of another class therefore fails with ClassCastException
     * instead of being stored.
     */
    @NonNull
    public static FragmentDreamEditBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so the first missing view can be reported by name.
        int id;
        // Every break leaves this block with id still naming the view that was just looked up, and
        // control falls through to the throw after the block. The only normal exit is the return
        // at the end of the block, so code below the block runs only when a view is missing.
        missingId: {
            // Example: if clDetailEnhancer is found but etPrompt is not, id holds R.id.etPrompt
            // when the break runs. The exception message then ends with the resource name of
            // etPrompt, in the form package:id/etPrompt, and views later in the order are never
            // looked up.
            id = R.id.clDetailEnhancer;
            // ViewBindings.findChildViewById searches below rootView and returns null when no view
            // carries the id. The null check turns that into a break instead of a null field.
            ConstraintLayout clDetailEnhancer = ViewBindings.findChildViewById(rootView, id);
            if (clDetailEnhancer == null) {
                break missingId;
            }

            id = R.id.etPrompt;
            ScrollableTextView etPrompt = ViewBindings.findChildViewById(rootView, id);
            if (etPrompt == null) {
                break missingId;
            }

            id = R.id.faceIEFreeTag;
            TextView faceIEFreeTag = ViewBindings.findChildViewById(rootView, id);
            if (faceIEFreeTag == null) {
                break missingId;
            }

            id = R.id.ivAdvancedUnfold;
            ImageView ivAdvancedUnfold = ViewBindings.findChildViewById(rootView, id);
            if (ivAdvancedUnfold == null) {
                break missingId;
            }

            id = R.id.ivBtnDetailEnhanceLastLevel;
            ImageView ivBtnDetailEnhanceLastLevel = ViewBindings.findChildViewById(rootView, id);
            if (ivBtnDetailEnhanceLastLevel == null) {
                break missingId;
            }

            id = R.id.ivBtnDetailEnhanceNextLevel;
            ImageView ivBtnDetailEnhanceNextLevel = ViewBindings.findChildViewById(rootView, id);
            if (ivBtnDetailEnhanceNextLevel == null) {
                break missingId;
            }

            id = R.id.ivDetailEnhanceHint;
            ImageView ivDetailEnhanceHint = ViewBindings.findChildViewById(rootView, id);
            if (ivDetailEnhanceHint == null) {
                break missingId;
            }

            id = R.id.ivFaceIETip;
            ImageView ivFaceIETip = ViewBindings.findChildViewById(rootView, id);
            if (ivFaceIETip == null) {
                break missingId;
            }

            id = R.id.ivPromptsHint;
            ImageView ivPromptsHint = ViewBindings.findChildViewById(rootView, id);
            if (ivPromptsHint == null) {
                break missingId;
            }

            id = R.id.ivStyleHint;
            ImageView ivStyleHint = ViewBindings.findChildViewById(rootView, id);
            if (ivStyleHint == null) {
                break missingId;
            }

            id = R.id.ivSwitchFaceIE;
            ImageView ivSwitchFaceIE = ViewBindings.findChildViewById(rootView, id);
            if (ivSwitchFaceIE == null) {
                break missingId;
            }

            id = R.id.ivUploadImageTip;
            ImageView ivUploadImageTip = ViewBindings.findChildViewById(rootView, id);
            if (ivUploadImageTip == null) {
                break missingId;
            }

            id = R.id.llAdvancedOptionContainer;
            LinearLayout llAdvancedOptionContainer = ViewBindings.findChildViewById(rootView, id);
            if (llAdvancedOptionContainer == null) {
                break missingId;
            }

            id = R.id.llDetailTitle;
            LinearLayout llDetailTitle = ViewBindings.findChildViewById(rootView, id);
            if (llDetailTitle == null) {
                break missingId;
            }

            id = R.id.llPart1;
            LinearLayout llPart1 = ViewBindings.findChildViewById(rootView, id);
            if (llPart1 == null) {
                break missingId;
            }

            id = R.id.llPart2;
            LinearLayout llPart2 = ViewBindings.findChildViewById(rootView, id);
            if (llPart2 == null) {
                break missingId;
            }

            id = R.id.llPromptArea;
            LinearLayout llPromptArea = ViewBindings.findChildViewById(rootView, id);
            if (llPromptArea == null) {
                break missingId;
            }

            // The field is llTipVip but the layout id is ll_tip_vip. The lookup goes by the id, so
            // renaming the field leaves the layout untouched.
            id = R.id.ll_tip_vip;
            LinearLayout llTipVip = ViewBindings.findChildViewById(rootView, id);
            if (llTipVip == null) {
                break missingId;
            }

            id = R.id.pagRandomInspirationIcon;
            PAGView pagRandomInspirationIcon = ViewBindings.findChildViewById(rootView, id);
            if (pagRandomInspirationIcon == null) {
                break missingId;
            }

            id = R.id.rlAssistant;
            RelativeLayout rlAssistant = ViewBindings.findChildViewById(rootView, id);
            if (rlAssistant == null) {
                break missingId;
            }

            // The create area is first checked as a plain View, so a missing rlCreateArea is
            // reported through the same break path before TurboCreateBinding.bind ever receives
            // it.
            id = R.id.rlCreateArea;
            View rlCreateArea = ViewBindings.findChildViewById(rootView, id);
            if (rlCreateArea == null) {
                break missingId;
            }
            // Nothing here catches an exception from TurboCreateBinding.bind. Such an exception
            // leaves this method before any of the later views are looked up.
            TurboCreateBinding createArea = TurboCreateBinding.bind(rlCreateArea);

            id = R.id.rlEditTextContainer;
            RelativeLayout rlEditTextContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlEditTextContainer == null) {
                break missingId;
            }

            id = R.id.rlFaceDetail;
            RelativeLayout rlFaceDetail = ViewBindings.findChildViewById(rootView, id);
            if (rlFaceDetail == null) {
                break missingId;
            }

            id = R.id.rlFindMorePrompt;
            RelativeLayout rlFindMorePrompt = ViewBindings.findChildViewById(rootView, id);
            if (rlFindMorePrompt == null) {
                break missingId;
            }

            // The root is reused rather than looked up, so this line does no search. The cast
            // throws ClassCastException when the root is not a RelativeLayout, before the
            // remaining ids are checked.
            RelativeLayout rootContainer = (RelativeLayout) rootView;

            id = R.id.rlPromptArea;
            RelativeLayout rlPromptArea = ViewBindings.findChildViewById(rootView, id);
            if (rlPromptArea == null) {
                break missingId;
            }

            id = R.id.rlRefreshPrompt;
            RelativeLayout rlRefreshPrompt = ViewBindings.findChildViewById(rootView, id);
            if (rlRefreshPrompt == null) {
                break missingId;
            }

            id = R.id.rvCanvas;
            NestedRecyclerView rvCanvas = ViewBindings.findChildViewById(rootView, id);
            if (rvCanvas == null) {
                break missingId;
            }

            id = R.id.rvUploadImage;
            RecyclerView rvUploadImage = ViewBindings.findChildViewById(rootView, id);
            if (rvUploadImage == null) {
                break missingId;
            }

            // Written with its full package name, this still refers to the same R class imported
            // at the top, so the id comes from the same resource table as the others.
            id = com.dranonix.unidream.ai.drawing.R.id.scroll_view;
            MyNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tvAdvancedUnfold;
            CustomBoldTextView tvAdvancedUnfold = ViewBindings.findChildViewById(rootView, id);
            if (tvAdvancedUnfold == null) {
                break missingId;
            }

            id = R.id.tvBrnClear;
            CustomBoldTextView tvBrnClear = ViewBindings.findChildViewById(rootView, id);
            if (tvBrnClear == null) {
                break missingId;
            }

            id = R.id.tvCanvas;
            CustomBoldTextView tvCanvas = ViewBindings.findChildViewById(rootView, id);
            if (tvCanvas == null) {
                break missingId;
            }

            id = R.id.tvDetailControl;
            CustomBoldTextView tvDetailControl = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailControl == null) {
                break missingId;
            }

            id = R.id.tvDetailEnhance;
            TextView tvDetailEnhance = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailEnhance == null) {
                break missingId;
            }

            id = R.id.tvDetailEnhancePro;
            TextView tvDetailEnhancePro = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailEnhancePro == null) {
                break missingId;
            }

            id = R.id.tvDetailEnhancementLevel;
            TextView tvDetailEnhancementLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailEnhancementLevel == null) {
                break missingId;
            }

            id = R.id.tvFaceIE;
            CustomRegularTextView tvFaceIE = ViewBindings.findChildViewById(rootView, id);
            if (tvFaceIE == null) {
                break missingId;
            }

            id = R.id.tvFeature;
            CustomBoldTextView tvFeature = ViewBindings.findChildViewById(rootView, id);
            if (tvFeature == null) {
                break missingId;
            }

            id = R.id.tvStyle;
            CustomBoldTextView tvStyle = ViewBindings.findChildViewById(rootView, id);
            if (tvStyle == null) {
                break missingId;
            }

            // Like ll_tip_vip, this id uses underscores while the field uses camel case. Renaming
            // one does not rename the other.
            id = R.id.tv_style_description;
            MarqueeTextView tvStyleDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvStyleDescription == null) {
                break missingId;
            }

            id = R.id.tvUploadImage;
            CustomBoldTextView tvUploadImage = ViewBindings.findChildViewById(rootView, id);
            if (tvUploadImage == null) {
                break missingId;
            }

            id = R.id.vBgOfDetailEnhance;
            View vBgOfDetailEnhance = ViewBindings.findChildViewById(rootView, id);
            if (vBgOfDetailEnhance == null) {
                break missingId;
            }

            id = R.id.vDreamStyleChoose;
            DreamStyleChooseViewV2 vDreamStyleChoose = ViewBindings.findChildViewById(rootView, id);
            if (vDreamStyleChoose == null) {
                break missingId;
            }

            id = R.id.vTopEndOfDetailEnhanceBg;
            View vTopEndOfDetailEnhanceBg = ViewBindings.findChildViewById(rootView, id);
            if (vTopEndOfDetailEnhanceBg == null) {
                break missingId;
            }

            // From here on, a missing view throws at once instead of breaking out of the block.
            // The message is built the same way as after the block, so callers see the same kind
            // of NullPointerException whichever path fires.
            id = R.id.btnTagToggle;
            View btnTagToggle = ViewBindings.findChildViewById(rootView, id);
            if (btnTagToggle == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
            }
            id = R.id.tvTagToggle;
            TextView tvTagToggle = ViewBindings.findChildViewById(rootView, id);
            if (tvTagToggle == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
            }
            id = R.id.tagPanel;
            View tagPanel = ViewBindings.findChildViewById(rootView, id);
            if (tagPanel == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
            }
            id = R.id.tvTitleTag;
            TextView tvTitleTag = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleTag == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
            }
            id = R.id.btnUpscale;
            View btnUpscale = ViewBindings.findChildViewById(rootView, id);
            if (btnUpscale == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
            }
            id = R.id.guideMask;
            View guideMask = ViewBindings.findChildViewById(rootView, id);
            if (guideMask == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
            }
            id = R.id.ivPromptAction;
            ImageView ivPromptAction = ViewBindings.findChildViewById(rootView, id);
            if (ivPromptAction == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
            }
            id = R.id.ivVipBadge;
            View ivVipBadge = ViewBindings.findChildViewById(rootView, id);
            if (ivVipBadge == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
            }
            id = R.id.tvVipPoints;
            View tvVipPoints = ViewBindings.findChildViewById(rootView, id);
            if (tvVipPoints == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
            }
            id = R.id.topPanel;
            View topPanel = ViewBindings.findChildViewById(rootView, id);
            if (topPanel == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
            }
            id = R.id.tvPromptTitle;
            TextView tvPromptTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPromptTitle == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
            }
            id = R.id.tvTitleEnhance;
            TextView tvTitleEnhance = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleEnhance == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
            }
            id = R.id.tvTitlePrompt;
            TextView tvTitlePrompt = ViewBindings.findChildViewById(rootView, id);
            if (tvTitlePrompt == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
            }
            // The arguments must follow the constructor's parameter order exactly. rootView is
            // passed through the same cast as rootContainer, so getRoot and rootContainer return
            // one object.
            return new FragmentDreamEditBinding((RelativeLayout) rootView, clDetailEnhancer, etPrompt, faceIEFreeTag,
                    ivAdvancedUnfold, ivBtnDetailEnhanceLastLevel, ivBtnDetailEnhanceNextLevel, ivDetailEnhanceHint,
                    ivFaceIETip, ivPromptsHint, ivStyleHint, ivSwitchFaceIE, ivUploadImageTip,
                    llAdvancedOptionContainer, llDetailTitle, llPart1, llPart2, llPromptArea, llTipVip,
                    pagRandomInspirationIcon, rlAssistant, createArea, rlEditTextContainer, rlFaceDetail,
                    rlFindMorePrompt, rootContainer, rlPromptArea, rlRefreshPrompt, rvCanvas, rvUploadImage, scrollView,
                    tvAdvancedUnfold, tvBrnClear, tvCanvas, tvDetailControl, tvDetailEnhance, tvDetailEnhancePro,
                    tvDetailEnhancementLevel, tvFaceIE, tvFeature, tvStyle, tvStyleDescription, tvUploadImage,
                    vBgOfDetailEnhance, vDreamStyleChoose, vTopEndOfDetailEnhanceBg, btnTagToggle, tvTagToggle, tagPanel, tvTitleTag, btnUpscale, guideMask, ivPromptAction, ivVipBadge, tvVipPoints, topPanel, tvPromptTitle, tvTitleEnhance, tvTitlePrompt);
        }
        // This line is reached only through a break, so id holds the first missing view.
        // getResourceName turns that id into a readable package:type/entry name, and throws
        // Resources.NotFoundException instead if rootView's resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view is reported as a NullPointerException. Nothing in this method catches
        // it, so it reaches whoever called bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
