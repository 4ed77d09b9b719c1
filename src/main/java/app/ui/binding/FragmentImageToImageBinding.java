/*
 * Binds the views of the image-to-image fragment layout to typed public fields, so callers reach
 * each view without repeated id lookups. A caller gets an instance either through inflate, which
 * inflates the layout and hands its root to bind, or by calling bind on a root view it already
 * inflated. bind looks up every required id under the root in a fixed order and wraps one included
 * sub-layout in its own TurboCreateBinding. It then passes every reference to the private
 * constructor, which only stores them. If any id cannot be found, no instance is created and a
 * NullPointerException names the missing resource. The root must be a RelativeLayout, because bind
 * casts it to that type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.ArrowTipView;
import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.art.generator.view.LockableNestedScrollView;
import com.dranonix.art.generator.view.ScrollableTextView;
import com.dranonix.art.generator.view.dreamStyle.DreamStyleChooseViewV2;
import com.dranonix.art.generator.view.framework.NestedRecyclerView;
import com.dranonix.art.generator.view.rangeSeekBar.RangeSeekBar;
import com.dranonix.unidream.ai.drawing.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Every field is final and set once in the constructor, so an instance describes exactly one
 * inflated view tree. Inflating again produces a new instance pointing at new view objects, and
 * references held from an older instance keep pointing at the old tree.
 */
public final class FragmentImageToImageBinding {
  /**
   * The outermost view of the layout, exposed only through getRoot. bind passes this same object
   * into the rlRoot slot, so getRoot() and rlRoot return one and the same view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ArrowTipView arrowTipView;

  @NonNull
  public final LinearLayout btnImageRecognition;

  @NonNull
  public final ImageView btnUnfold;

  @NonNull
  public final ConstraintLayout clDetailEnhancer;

  @NonNull
  public final RelativeLayout clSeniorFunc;

  @NonNull
  public final ScrollableTextView etPrompt;

  @NonNull
  public final TextView faceIEFreeTag;

  @NonNull
  public final FrameLayout flUploadContainer;

  @NonNull
  public final FrameLayout flUploadImageContain;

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
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivPromptsHint;

  @NonNull
  public final ImageView ivSeniorFuncIcon;

  @NonNull
  public final ImageView ivSimilarityHint;

  @NonNull
  public final ImageView ivStyleHint;

  @NonNull
  public final ImageView ivSwitchFaceIE;

  @NonNull
  public final ImageView ivUploadChange;

  @NonNull
  public final RoundedImageView ivUploadCover;

  @NonNull
  public final ImageView ivUploadEdit;

  @NonNull
  public final ImageView ivUploadImageHint;

  @NonNull
  public final LinearLayout llAdvancedOptionContainer;

  @NonNull
  public final LinearLayout llChooseChannel;

  @NonNull
  public final LinearLayout llDetailTitle;

  @NonNull
  public final LinearLayout llMode;

  @NonNull
  public final LinearLayout llPart1;

  @NonNull
  public final LinearLayout llPart2;

  @NonNull
  public final LinearLayout llPromptArea;

  /**
   * Resolved from the id ll_tip_vip, whose form differs from the field name, so search the layout
   * XML for that id rather than for llTipVip.
   */
  @NonNull
  public final LinearLayout llTipVip;

  @NonNull
  public final LinearLayout llUploadImage;

  @NonNull
  public final RelativeLayout rlChooseQuality;

  /**
   * Not a view but a nested binding built over the view found at R.id.rlCreateArea. Reach the
   * children of that included sub-tree through this object rather than through lookups on the
   * root.
   */
  @NonNull
  public final TurboCreateBinding createArea;

  @NonNull
  public final RelativeLayout rlEditTextContainer;

  @NonNull
  public final RelativeLayout rlFaceDetail;

  @NonNull
  public final RelativeLayout rlImageContainer;

  @NonNull
  public final RelativeLayout rlLoading;

  /**
   * Not found by id: bind supplies the root view itself here, cast to RelativeLayout, so this is
   * the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RelativeLayout rlPromptArea;

  @NonNull
  public final RelativeLayout rlSimilarity;

  @NonNull
  public final RelativeLayout rlSimilaritySb;

  @NonNull
  public final RelativeLayout rlUploadImage;

  @NonNull
  public final RangeSeekBar rsbSimilarity;

  @NonNull
  public final NestedRecyclerView rvCanvas;

  @NonNull
  public final RecyclerView rvChooseChannel;

  @NonNull
  public final RecyclerView rvChooseQuality;

  /**
   * Resolved from the id scroll_view.
   */
  @NonNull
  public final LockableNestedScrollView scrollView;

  @NonNull
  public final View textMaskView;

  @NonNull
  public final View textMaskView2;

  @NonNull
  public final View tmpPlaceHolderView;

  @NonNull
  public final CustomBoldTextView tvAIMode;

  @NonNull
  public final CustomBoldTextView tvAdvancedUnfold;

  @NonNull
  public final CustomBoldTextView tvBrnClear;

  @NonNull
  public final CustomBoldTextView tvCanvas;

  @NonNull
  public final CustomBoldTextView tvChooseChannel;

  @NonNull
  public final CustomBoldTextView tvChooseQuality;

  @NonNull
  public final CustomBoldTextView tvDetailControl;

  @NonNull
  public final TextView tvDetailEnhance;

  @NonNull
  public final TextView tvDetailEnhancePro;

  @NonNull
  public final TextView tvDetailEnhancementLevel;

  @NonNull
  public final CustomRegularTextView tvDetailedMode;

  @NonNull
  public final CustomRegularTextView tvFaceIE;

  @NonNull
  public final CustomBoldTextView tvFeature;

  @NonNull
  public final TextView tvSimilarity;

  @NonNull
  public final TextView tvSimilarityValue;

  @NonNull
  public final CustomBoldTextView tvStyle;

  @NonNull
  public final CustomRegularTextView tvTermsForUsage;

  @NonNull
  public final CustomBoldTextView tvUploadImage;

  @NonNull
  public final View vBgOfDetailEnhance;

  @NonNull
  public final View vBottomMargin;

  @NonNull
  public final DreamStyleChooseViewV2 vDreamStyleChoose;

  @NonNull
  public final View vTopEndOfDetailEnhanceBg;

  public final ImageView addImageIcon;

  public final TextView advancedTitleText;

  public final FrameLayout contentLayout;

  public final View createHintView;

  public final View debugInfoLayout;

  public final View debugParamsLayout;

  public final View enhanceSwitch;

  public final View faceButton;

  public final View lineartTipButton;

  public final View modeEnhanceButton;

  public final View modeLayout;

  public final TextView modeTitleText;

  public final TextView promptTitleText;

  public final RecyclerView styleList;

  public final View subModeLayout;

  public final TextView subModeText;

  public final View submitButton;

  public final View topSpacer;

  public final View tutorialButton;

  public final View upgradeIcon;

  public final View upscaleButton;

  /**
   * Private, so bind is the only route to an instance. The parameter order must match the argument
   * order in bind exactly. Many parameters share a type (View, ImageView, RelativeLayout,
   * TextView), so a swapped pair still compiles but wires the wrong view to a field.
   */
  private FragmentImageToImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ArrowTipView arrowTipView, @NonNull LinearLayout btnImageRecognition,
      @NonNull ImageView btnUnfold, @NonNull ConstraintLayout clDetailEnhancer,
      @NonNull RelativeLayout clSeniorFunc, @NonNull ScrollableTextView etPrompt,
      @NonNull TextView faceIEFreeTag, @NonNull FrameLayout flUploadContainer,
      @NonNull FrameLayout flUploadImageContain, @NonNull ImageView ivAdvancedUnfold,
      @NonNull ImageView ivBtnDetailEnhanceLastLevel,
      @NonNull ImageView ivBtnDetailEnhanceNextLevel, @NonNull ImageView ivDetailEnhanceHint,
      @NonNull ImageView ivFaceIETip, @NonNull ImageView ivLoading,
      @NonNull ImageView ivPromptsHint, @NonNull ImageView ivSeniorFuncIcon,
      @NonNull ImageView ivSimilarityHint, @NonNull ImageView ivStyleHint,
      @NonNull ImageView ivSwitchFaceIE, @NonNull ImageView ivUploadChange,
      @NonNull RoundedImageView ivUploadCover, @NonNull ImageView ivUploadEdit,
      @NonNull ImageView ivUploadImageHint, @NonNull LinearLayout llAdvancedOptionContainer,
      @NonNull LinearLayout llChooseChannel, @NonNull LinearLayout llDetailTitle,
      @NonNull LinearLayout llMode, @NonNull LinearLayout llPart1, @NonNull LinearLayout llPart2,
      @NonNull LinearLayout llPromptArea, @NonNull LinearLayout llTipVip,
      @NonNull LinearLayout llUploadImage, @NonNull RelativeLayout rlChooseQuality,
      @NonNull TurboCreateBinding createArea, @NonNull RelativeLayout rlEditTextContainer,
      @NonNull RelativeLayout rlFaceDetail, @NonNull RelativeLayout rlImageContainer,
      @NonNull RelativeLayout rlLoading, @NonNull RelativeLayout rlRoot,
      @NonNull RelativeLayout rlPromptArea,
      @NonNull RelativeLayout rlSimilarity, @NonNull RelativeLayout rlSimilaritySb,
      @NonNull RelativeLayout rlUploadImage,
      @NonNull RangeSeekBar rsbSimilarity, @NonNull NestedRecyclerView rvCanvas,
      @NonNull RecyclerView rvChooseChannel, @NonNull RecyclerView rvChooseQuality,
      @NonNull LockableNestedScrollView scrollView, @NonNull View textMaskView,
      @NonNull View textMaskView2, @NonNull View tmpPlaceHolderView,
      @NonNull CustomBoldTextView tvAIMode, @NonNull CustomBoldTextView tvAdvancedUnfold,
      @NonNull CustomBoldTextView tvBrnClear, @NonNull CustomBoldTextView tvCanvas,
      @NonNull CustomBoldTextView tvChooseChannel, @NonNull CustomBoldTextView tvChooseQuality,
      @NonNull CustomBoldTextView tvDetailControl, @NonNull TextView tvDetailEnhance,
      @NonNull TextView tvDetailEnhancePro, @NonNull TextView tvDetailEnhancementLevel,
      @NonNull CustomRegularTextView tvDetailedMode, @NonNull CustomRegularTextView tvFaceIE,
      @NonNull CustomBoldTextView tvFeature, @NonNull TextView tvSimilarity,
      @NonNull TextView tvSimilarityValue, @NonNull CustomBoldTextView tvStyle,
      @NonNull CustomRegularTextView tvTermsForUsage, @NonNull CustomBoldTextView tvUploadImage,
      @NonNull View vBgOfDetailEnhance, @NonNull View vBottomMargin,
      @NonNull DreamStyleChooseViewV2 vDreamStyleChoose,
      @NonNull View vTopEndOfDetailEnhanceBg, ImageView addImageIcon, TextView advancedTitleText, FrameLayout contentLayout, View createHintView, View debugInfoLayout, View debugParamsLayout, View enhanceSwitch, View faceButton, View lineartTipButton, View modeEnhanceButton, View modeLayout, TextView modeTitleText, TextView promptTitleText, RecyclerView styleList, View subModeLayout, TextView subModeText, View submitButton, View topSpacer, View tutorialButton, View upgradeIcon, View upscaleButton) {
    // The assignments do no checks of their own. Every nullness guarantee comes from the lookups
    // in bind that run before this constructor is called.
    this.rootView = rootView;
    this.arrowTipView = arrowTipView;
    this.btnImageRecognition = btnImageRecognition;
    this.btnUnfold = btnUnfold;
    this.clDetailEnhancer = clDetailEnhancer;
    this.clSeniorFunc = clSeniorFunc;
    this.etPrompt = etPrompt;
    this.faceIEFreeTag = faceIEFreeTag;
    this.flUploadContainer = flUploadContainer;
    this.flUploadImageContain = flUploadImageContain;
    this.ivAdvancedUnfold = ivAdvancedUnfold;
    this.ivBtnDetailEnhanceLastLevel = ivBtnDetailEnhanceLastLevel;
    this.ivBtnDetailEnhanceNextLevel = ivBtnDetailEnhanceNextLevel;
    this.ivDetailEnhanceHint = ivDetailEnhanceHint;
    this.ivFaceIETip = ivFaceIETip;
    this.ivLoading = ivLoading;
    this.ivPromptsHint = ivPromptsHint;
    this.ivSeniorFuncIcon = ivSeniorFuncIcon;
    this.ivSimilarityHint = ivSimilarityHint;
    this.ivStyleHint = ivStyleHint;
    this.ivSwitchFaceIE = ivSwitchFaceIE;
    this.ivUploadChange = ivUploadChange;
    this.ivUploadCover = ivUploadCover;
    this.ivUploadEdit = ivUploadEdit;
    this.ivUploadImageHint = ivUploadImageHint;
    this.llAdvancedOptionContainer = llAdvancedOptionContainer;
    this.llChooseChannel = llChooseChannel;
    this.llDetailTitle = llDetailTitle;
    this.llMode = llMode;
    this.llPart1 = llPart1;
    this.llPart2 = llPart2;
    this.llPromptArea = llPromptArea;
    this.llTipVip = llTipVip;
    this.llUploadImage = llUploadImage;
    this.rlChooseQuality = rlChooseQuality;
    this.createArea = createArea;
    this.rlEditTextContainer = rlEditTextContainer;
    this.rlFaceDetail = rlFaceDetail;
    this.rlImageContainer = rlImageContainer;
    this.rlLoading = rlLoading;
    this.rlRoot = rlRoot;
    this.rlPromptArea = rlPromptArea;
    this.rlSimilarity = rlSimilarity;
    this.rlSimilaritySb = rlSimilaritySb;
    this.rlUploadImage = rlUploadImage;
    this.rsbSimilarity = rsbSimilarity;
    this.rvCanvas = rvCanvas;
    this.rvChooseChannel = rvChooseChannel;
    this.rvChooseQuality = rvChooseQuality;
    this.scrollView = scrollView;
    this.textMaskView = textMaskView;
    this.textMaskView2 = textMaskView2;
    this.tmpPlaceHolderView = tmpPlaceHolderView;
    this.tvAIMode = tvAIMode;
    this.tvAdvancedUnfold = tvAdvancedUnfold;
    this.tvBrnClear = tvBrnClear;
    this.tvCanvas = tvCanvas;
    this.tvChooseChannel = tvChooseChannel;
    this.tvChooseQuality = tvChooseQuality;
    this.tvDetailControl = tvDetailControl;
    this.tvDetailEnhance = tvDetailEnhance;
    this.tvDetailEnhancePro = tvDetailEnhancePro;
    this.tvDetailEnhancementLevel = tvDetailEnhancementLevel;
    this.tvDetailedMode = tvDetailedMode;
    this.tvFaceIE = tvFaceIE;
    this.tvFeature = tvFeature;
    this.tvSimilarity = tvSimilarity;
    this.tvSimilarityValue = tvSimilarityValue;
    this.tvStyle = tvStyle;
    this.tvTermsForUsage = tvTermsForUsage;
    this.tvUploadImage = tvUploadImage;
    this.vBgOfDetailEnhance = vBgOfDetailEnhance;
    this.vBottomMargin = vBottomMargin;
    this.vDreamStyleChoose = vDreamStyleChoose;
    this.vTopEndOfDetailEnhanceBg = vTopEndOfDetailEnhanceBg;
    this.addImageIcon = addImageIcon;
    this.advancedTitleText = advancedTitleText;
    this.contentLayout = contentLayout;
    this.createHintView = createHintView;
    this.debugInfoLayout = debugInfoLayout;
    this.debugParamsLayout = debugParamsLayout;
    this.enhanceSwitch = enhanceSwitch;
    this.faceButton = faceButton;
    this.lineartTipButton = lineartTipButton;
    this.modeEnhanceButton = modeEnhanceButton;
    this.modeLayout = modeLayout;
    this.modeTitleText = modeTitleText;
    this.promptTitleText = promptTitleText;
    this.styleList = styleList;
    this.subModeLayout = subModeLayout;
    this.subModeText = subModeText;
    this.submitButton = submitButton;
    this.topSpacer = topSpacer;
    this.tutorialButton = tutorialButton;
    this.upgradeIcon = upgradeIcon;
    this.upscaleButton = upscaleButton;
  }

  /**
   * Returns the layout's outermost RelativeLayout, the view a caller attaches to a parent or hands
   * back as its content. It is the same object stored in rlRoot.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. Because no parent is given, the root's layout_*
   * attributes from the XML are not turned into layout params until the view is later added
   * somewhere.
   */
  @NonNull
  public static FragmentImageToImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageToImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot set to false, so inflate returns the layout's own root
    // rather than the parent. A non-null parent is still used to build layout params for that
    // root.
    View root = inflater.inflate(R.layout.fragment_image_to_image, parent, false);
    // Attaching is done by hand after inflation. Passing true for attachToParent therefore
    // requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. If a required view is missing, the exception is thrown
    // with the root already added to the parent.
    return bind(root);
  }

  /**
   * Precondition: rootView is the root of fragment_image_to_image, or any tree with the same ids
   * and a RelativeLayout root. Each lookup either yields a view of the declared type or stops the
   * method with an exception, so a returned binding has every field filled.
   */
  @NonNull
  public static FragmentImageToImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // A labeled block. Any break from it jumps past the return straight to the throw at the end,
    // with id still holding the id whose lookup failed. Lookups run top to bottom and stop at the
    // first missing view. For example, if arrowTipView and btnImageRecognition are found but
    // btnUnfold is not, id equals R.id.btnUnfold at the break and the message names that resource.
    missingId: {
      id = R.id.arrowTipView;
      // ViewBindings.findChildViewById searches the views beneath the root, not the root itself,
      // and returns the first match for the id or null.
      ArrowTipView arrowTipView = ViewBindings.findChildViewById(rootView, id);
      if (arrowTipView == null) {
        break missingId;
      }

      id = R.id.btnImageRecognition;
      LinearLayout btnImageRecognition = ViewBindings.findChildViewById(rootView, id);
      if (btnImageRecognition == null) {
        break missingId;
      }

      id = R.id.btnUnfold;
      // The generic result is cast to the declared local type at this assignment. If the layout
      // gives this id to a view of another class, a ClassCastException is thrown here instead of
      // the named NullPointerException.
      ImageView btnUnfold = ViewBindings.findChildViewById(rootView, id);
      if (btnUnfold == null) {
        break missingId;
      }

      id = R.id.clDetailEnhancer;
      ConstraintLayout clDetailEnhancer = ViewBindings.findChildViewById(rootView, id);
      if (clDetailEnhancer == null) {
        break missingId;
      }

      id = R.id.clSeniorFunc;
      RelativeLayout clSeniorFunc = ViewBindings.findChildViewById(rootView, id);
      if (clSeniorFunc == null) {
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

      id = R.id.flUploadContainer;
      FrameLayout flUploadContainer = ViewBindings.findChildViewById(rootView, id);
      if (flUploadContainer == null) {
        break missingId;
      }

      id = R.id.flUploadImageContain;
      FrameLayout flUploadImageContain = ViewBindings.findChildViewById(rootView, id);
      if (flUploadImageContain == null) {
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

      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ivPromptsHint;
      ImageView ivPromptsHint = ViewBindings.findChildViewById(rootView, id);
      if (ivPromptsHint == null) {
        break missingId;
      }

      id = R.id.ivSeniorFuncIcon;
      ImageView ivSeniorFuncIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSeniorFuncIcon == null) {
        break missingId;
      }

      id = R.id.ivSimilarityHint;
      ImageView ivSimilarityHint = ViewBindings.findChildViewById(rootView, id);
      if (ivSimilarityHint == null) {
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

      id = R.id.ivUploadChange;
      ImageView ivUploadChange = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadChange == null) {
        break missingId;
      }

      id = R.id.ivUploadCover;
      // Same rule as the other lookups: the id must belong to a RoundedImageView or a subclass of
      // it, or the assignment fails with a ClassCastException.
      RoundedImageView ivUploadCover = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadCover == null) {
        break missingId;
      }

      id = R.id.ivUploadEdit;
      ImageView ivUploadEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadEdit == null) {
        break missingId;
      }

      id = R.id.ivUploadImageHint;
      ImageView ivUploadImageHint = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadImageHint == null) {
        break missingId;
      }

      id = R.id.llAdvancedOptionContainer;
      LinearLayout llAdvancedOptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAdvancedOptionContainer == null) {
        break missingId;
      }

      id = R.id.llChooseChannel;
      LinearLayout llChooseChannel = ViewBindings.findChildViewById(rootView, id);
      if (llChooseChannel == null) {
        break missingId;
      }

      id = R.id.llDetailTitle;
      LinearLayout llDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (llDetailTitle == null) {
        break missingId;
      }

      id = R.id.llMode;
      LinearLayout llMode = ViewBindings.findChildViewById(rootView, id);
      if (llMode == null) {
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

      id = R.id.ll_tip_vip;
      LinearLayout llTipVip = ViewBindings.findChildViewById(rootView, id);
      if (llTipVip == null) {
        break missingId;
      }

      id = R.id.llUploadImage;
      LinearLayout llUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (llUploadImage == null) {
        break missingId;
      }

      id = R.id.rlChooseQuality;
      RelativeLayout rlChooseQuality = ViewBindings.findChildViewById(rootView, id);
      if (rlChooseQuality == null) {
        break missingId;
      }

      id = R.id.rlCreateArea;
      // Fetched as a plain View, because the included layout's root is handed on as a whole rather
      // than used as a specific widget.
      View createAreaView = ViewBindings.findChildViewById(rootView, id);
      // Checked before the nested bind so that a missing include produces the same named error as
      // any other view here, and TurboCreateBinding.bind is never given null.
      if (createAreaView == null) {
        break missingId;
      }
      // The nested binding resolves the included layout's own children. Anything it throws
      // propagates out of this bind unchanged.
      TurboCreateBinding createArea = TurboCreateBinding.bind(createAreaView);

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

      id = R.id.rlImageContainer;
      RelativeLayout rlImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlImageContainer == null) {
        break missingId;
      }

      id = R.id.rlLoading;
      RelativeLayout rlLoading = ViewBindings.findChildViewById(rootView, id);
      if (rlLoading == null) {
        break missingId;
      }

      // A cast of the root, not an id lookup, so it needs no null check. Its place among the
      // lookups does not affect them. The value becomes rlRoot, and a root that is not a
      // RelativeLayout fails here with a ClassCastException.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      id = R.id.rlPromptArea;
      RelativeLayout rlPromptArea = ViewBindings.findChildViewById(rootView, id);
      if (rlPromptArea == null) {
        break missingId;
      }

      id = R.id.rlSimilarity;
      RelativeLayout rlSimilarity = ViewBindings.findChildViewById(rootView, id);
      if (rlSimilarity == null) {
        break missingId;
      }

      id = R.id.rlSimilaritySb;
      RelativeLayout rlSimilaritySb = ViewBindings.findChildViewById(rootView, id);
      if (rlSimilaritySb == null) {
        break missingId;
      }

      id = R.id.rlUploadImage;
      RelativeLayout rlUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (rlUploadImage == null) {
        break missingId;
      }

      id = R.id.rsbSimilarity;
      RangeSeekBar rsbSimilarity = ViewBindings.findChildViewById(rootView, id);
      if (rsbSimilarity == null) {
        break missingId;
      }

      id = R.id.rvCanvas;
      NestedRecyclerView rvCanvas = ViewBindings.findChildViewById(rootView, id);
      if (rvCanvas == null) {
        break missingId;
      }

      id = R.id.rvChooseChannel;
      RecyclerView rvChooseChannel = ViewBindings.findChildViewById(rootView, id);
      if (rvChooseChannel == null) {
        break missingId;
      }

      id = R.id.rvChooseQuality;
      RecyclerView rvChooseQuality = ViewBindings.findChildViewById(rootView, id);
      if (rvChooseQuality == null) {
        break missingId;
      }

      // Fully qualified, but this is the same R class imported at the top; only the id name,
      // scroll_view, differs in style from its neighbours.
      id = com.dranonix.unidream.ai.drawing.R.id.scroll_view;
      LockableNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textMaskView;
      View textMaskView = ViewBindings.findChildViewById(rootView, id);
      if (textMaskView == null) {
        break missingId;
      }

      id = R.id.textMaskView2;
      View textMaskView2 = ViewBindings.findChildViewById(rootView, id);
      if (textMaskView2 == null) {
        break missingId;
      }

      id = R.id.tmpPlaceHolderView;
      View tmpPlaceHolderView = ViewBindings.findChildViewById(rootView, id);
      if (tmpPlaceHolderView == null) {
        break missingId;
      }

      id = R.id.tvAIMode;
      CustomBoldTextView tvAIMode = ViewBindings.findChildViewById(rootView, id);
      if (tvAIMode == null) {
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

      id = R.id.tvChooseChannel;
      CustomBoldTextView tvChooseChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseChannel == null) {
        break missingId;
      }

      id = R.id.tvChooseQuality;
      CustomBoldTextView tvChooseQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseQuality == null) {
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

      id = R.id.tvDetailedMode;
      CustomRegularTextView tvDetailedMode = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailedMode == null) {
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

      id = R.id.tvSimilarity;
      TextView tvSimilarity = ViewBindings.findChildViewById(rootView, id);
      if (tvSimilarity == null) {
        break missingId;
      }

      id = R.id.tvSimilarityValue;
      TextView tvSimilarityValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSimilarityValue == null) {
        break missingId;
      }

      id = R.id.tvStyle;
      CustomBoldTextView tvStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle == null) {
        break missingId;
      }

      id = R.id.tvTermsForUsage;
      CustomRegularTextView tvTermsForUsage = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsForUsage == null) {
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

      id = R.id.vBottomMargin;
      View vBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (vBottomMargin == null) {
        break missingId;
      }

      id = R.id.vDreamStyleChoose;
      DreamStyleChooseViewV2 vDreamStyleChoose = ViewBindings.findChildViewById(rootView, id);
      if (vDreamStyleChoose == null) {
        break missingId;
      }

      id = R.id.vTopEndOfDetailEnhanceBg;
      View vTopEndOfDetailEnhanceBg = ViewBindings.findChildViewById(rootView, id);
      // The last lookup that reports failure through break. Every lookup after this one throws on
      // the spot instead.
      if (vTopEndOfDetailEnhanceBg == null) {
        break missingId;
      }

      // id is still assigned before the lookup so that the inline throw below can name the
      // resource. This block's message text matches the one at the end of the method, so a caller
      // sees the same exception type and wording whichever path fails.
      id = R.id.addImageIcon;
      ImageView addImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (addImageIcon == null) {
          // getResourceName returns the full package:type/entry form. A missing addImageIcon
          // therefore yields a message ending in id/addImageIcon, prefixed by the app package.
          throw new NullPointerException("Missing required view with ID: "
                  .concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.advancedTitleText;
      TextView advancedTitleText = ViewBindings.findChildViewById(rootView, id);
      if (advancedTitleText == null) {
          throw new NullPointerException("Missing required view with ID: "
                  .concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
          throw new NullPointerException("Missing required view with ID: "
                  .concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.createHintView;
      View createHintView = ViewBindings.findChildViewById(rootView, id);
      if (createHintView == null) {
          throw new NullPointerException("Missing required view with ID: "
                  .concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.debugInfoLayout;
      View debugInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (debugInfoLayout == null) {
          throw new NullPointerException("Missing required view with ID: "
                  .concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.debugParamsLayout;
      View debugParamsLayout = ViewBindings.findChildViewById(rootView, id);
      if (debugParamsLayout == null) {
          throw new NullPointerException("Missing required view with ID: "
                  .concat(rootView.getResources().getResourceName(id)));
      }
      // Typed as a plain View, so any widget class under this id passes the lookup without a cast
      // failure.
      id = R.id.enhanceSwitch;
      View enhanceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enhanceSwitch == null) {
          throw new NullPointerException("Missing required view with ID: "
                  .concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.faceButton;
      View faceButton = ViewBindings.findChildViewById(rootView, id);
      if (faceButton == null) {
          throw new NullPointerException("Missing required view with ID: "
                  .concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.lineartTipButton;
      View lineartTipButton = ViewBindings.findChildViewById(rootView, id);
      if (lineartTipButton == null) {
          throw new NullPointerException("Missing required view with ID: "
                  .concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.modeEnhanceButton;
      View modeEnhanceButton = ViewBindings.findChildViewById(rootView, id);
      if (modeEnhanceButton == null) {
          throw new NullPointerException("Missing required view with ID: "
                  .concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.modeLayout;
      View modeLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeLayout == null) {
          throw new NullPointerException("Missing required view with ID: "
                  .concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.modeTitleText;
      TextView modeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (modeTitleText == null) {
          throw new NullPointerException("Missing required view with ID: "
                  .concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.promptTitleText;
      TextView promptTitleText = ViewBindings.findChildViewById(rootView, id);
      if (promptTitleText == null) {
          throw new NullPointerException("Missing required view with ID: "
                  .concat(rootView.getResources().getResourceName(id)));
      }
      // The only RecyclerView among the later lookups. A view of another class under this id fails
      // at this assignment with a ClassCastException rather than the named message.
      id = R.id.styleList;
      RecyclerView styleList = ViewBindings.findChildViewById(rootView, id);
      if (styleList == null) {
          throw new NullPointerException("Missing required view with ID: "
                  .concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.subModeLayout;
      View subModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (subModeLayout == null) {
          throw new NullPointerException("Missing required view with ID: "
                  .concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.subModeText;
      TextView subModeText = ViewBindings.findChildViewById(rootView, id);
      if (subModeText == null) {
          throw new NullPointerException("Missing required view with ID: "
                  .concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.submitButton;
      View submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
          throw new NullPointerException("Missing required view with ID: "
                  .concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.topSpacer;
      View topSpacer = ViewBindings.findChildViewById(rootView, id);
      if (topSpacer == null) {
          throw new NullPointerException("Missing required view with ID: "
                  .concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.tutorialButton;
      View tutorialButton = ViewBindings.findChildViewById(rootView, id);
      if (tutorialButton == null) {
          throw new NullPointerException("Missing required view with ID: "
                  .concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.upgradeIcon;
      View upgradeIcon = ViewBindings.findChildViewById(rootView, id);
      if (upgradeIcon == null) {
          throw new NullPointerException("Missing required view with ID: "
                  .concat(rootView.getResources().getResourceName(id)));
      }
      // The final lookup. Reaching the return below means every id in the layout was found and had
      // a compatible type.
      id = R.id.upscaleButton;
      View upscaleButton = ViewBindings.findChildViewById(rootView, id);
      if (upscaleButton == null) {
          throw new NullPointerException("Missing required view with ID: "
                  .concat(rootView.getResources().getResourceName(id)));
      }
      // Arguments follow the constructor's parameter order one for one. The root is cast again for
      // the first slot, and rootView2, the same object, fills the rlRoot slot. A change to the
      // field list has to be made in the fields, the constructor parameters, the assignments and
      // this call together.
      return new FragmentImageToImageBinding((RelativeLayout) rootView, arrowTipView,
          btnImageRecognition, btnUnfold, clDetailEnhancer, clSeniorFunc, etPrompt, faceIEFreeTag,
          flUploadContainer, flUploadImageContain, ivAdvancedUnfold, ivBtnDetailEnhanceLastLevel,
          ivBtnDetailEnhanceNextLevel, ivDetailEnhanceHint, ivFaceIETip, ivLoading, ivPromptsHint,
          ivSeniorFuncIcon, ivSimilarityHint, ivStyleHint, ivSwitchFaceIE, ivUploadChange,
          ivUploadCover, ivUploadEdit, ivUploadImageHint, llAdvancedOptionContainer, llChooseChannel,
          llDetailTitle, llMode, llPart1, llPart2, llPromptArea, llTipVip, llUploadImage,
          rlChooseQuality, createArea, rlEditTextContainer, rlFaceDetail, rlImageContainer,
          rlLoading, rootView2, rlPromptArea, rlSimilarity, rlSimilaritySb, rlUploadImage,
          rsbSimilarity, rvCanvas, rvChooseChannel, rvChooseQuality,
          scrollView, textMaskView, textMaskView2, tmpPlaceHolderView, tvAIMode, tvAdvancedUnfold,
          tvBrnClear, tvCanvas, tvChooseChannel, tvChooseQuality, tvDetailControl, tvDetailEnhance,
          tvDetailEnhancePro, tvDetailEnhancementLevel, tvDetailedMode, tvFaceIE, tvFeature,
          tvSimilarity, tvSimilarityValue, tvStyle, tvTermsForUsage, tvUploadImage,
          vBgOfDetailEnhance, vBottomMargin, vDreamStyleChoose, vTopEndOfDetailEnhanceBg, addImageIcon, advancedTitleText, contentLayout, createHintView, debugInfoLayout, debugParamsLayout, enhanceSwitch, faceButton, lineartTipButton, modeEnhanceButton, modeLayout, modeTitleText, promptTitleText, styleList, subModeLayout, subModeText, submitButton, topSpacer, tutorialButton, upgradeIcon, upscaleButton);
    }
    // Reached only through a break from the labeled block, never after a successful return. The
    // numeric id is turned into its resource name here. If the id were not a known resource,
    // getResourceName would throw Resources.NotFoundException in place of the message below.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here signals a layout that lacks a required id, not a null argument.
    // The message carries the resource name, so the broken layout entry can be found directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
