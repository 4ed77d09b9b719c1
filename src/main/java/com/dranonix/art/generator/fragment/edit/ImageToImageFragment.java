/*
 * Runs the image-to-image tab of the AI edit screen: it collects a source image, a control mode
 * with its strength step, a style, a canvas ratio and a prompt, and turns them into a TaskData for
 * the shared edit view model. onCreateView builds the views, reads the entry arguments, wires
 * listeners and LiveData observers, and then applies the entry state, so observers are in place
 * before restored values are pushed. Most UI state sits in ReferenceModeViewModel and
 * DreamStyleViewModel, and the observers here keep labels, the canvas list and the generate button
 * in step with them. Activity results carry picked or cropped images back by request code. A
 * submit passes through guardSubmit, which captures currentStyle, and then onGenerateClick, which
 * builds and posts the task.
 */
package com.dranonix.art.generator.fragment.edit;

import com.lxj.xpopup.XPopup;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dranonix.art.generator.activity.LocalHtmlActivity;
import com.dranonix.art.generator.activity.enterActivityHelper.ImageCropLauncher;
import com.dranonix.art.generator.activity.enterActivityHelper.ImgToImgEnterParam;
import com.dranonix.art.generator.activity.enterActivityHelper.MediaSelectLauncher;
import com.dranonix.art.generator.adapter.ChannelAdapter;
import com.dranonix.art.generator.adapter.RatioAdapter2;
import com.dranonix.art.generator.adapter.StyleAdapter;
import com.dranonix.art.generator.bean.CropImageResultBean;
import com.dranonix.art.generator.bean.aidream.AIEditTabType;
import com.dranonix.art.generator.bean.artwork.Artwork;
import com.dranonix.art.generator.bean.artwork.ArtworkTopic;
import com.dranonix.art.generator.bean.config.DemoMediaItem;
import com.dranonix.art.generator.bean.media.MediaDemo;
import com.dranonix.art.generator.bean.config.dream.AIModeItem;
import com.dranonix.art.generator.bean.config.dream.DreamCanvasItem;
import com.dranonix.art.generator.bean.config.dream.DreamStyleExtraInfo;
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem;
import com.dranonix.art.generator.billing.manager.BillingManager3;

import com.dranonix.art.generator.dialog.AiModeDialog;
import com.dranonix.art.generator.dialog.DetailEnhanceDialog;
import com.dranonix.art.generator.dialog.FaceIeDialog;
import com.dranonix.art.generator.dialog.Img2ImgUniversalModeSelectDialog;
import com.dranonix.art.generator.dialog.LineartTipDialog;
import com.dranonix.art.generator.dialog.MessageDialog;
import com.dranonix.art.generator.dialog.PrivacyDialog;
import com.dranonix.art.generator.dialog.PromptHintDialog;
import com.dranonix.art.generator.helper.AssetDownloadHelper;
import com.dranonix.art.generator.helper.BuyCardDialogHelper;
import com.dranonix.art.generator.helper.DenoisingHelper;
import com.dranonix.art.generator.helper.IncantationUtils;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.manager.ConfigManager2;
import com.dranonix.art.generator.manager.CreateSettingsManager;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.manager.StopServiceManager;
import com.dranonix.art.generator.repository.taskData.Prompt;
import com.dranonix.art.generator.repository.taskData.TaskData;
import com.dranonix.art.generator.utils.AnimUtils;
import com.dranonix.art.generator.utils.BitmapUtils;
import com.dranonix.art.generator.utils.ClickUtils;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.TextViewUtil;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.view.AdvancedOptionTutorView;
import com.dranonix.art.generator.view.rangeSeekBar.RangeSeekBar;
import com.dranonix.art.generator.vm.ActivityResultData;
import com.dranonix.art.generator.vm.AiEditViewModel;
import com.dranonix.art.generator.vm.AppStateHolder;
import com.dranonix.art.generator.vm.AppStateHolder;
import com.dranonix.art.generator.vm.DreamStyleViewModel;
import com.dranonix.art.generator.vm.PromptData;
import com.dranonix.art.generator.vm.ReferenceModeViewModel;
import com.dranonix.unidream.ai.drawing.R;

import app.tracking.EventTracker;
import errors.ErrorCode;
import app.billing.BillingManager;
import app.task.TaskDataBuilder;
import app.ui.binding.FragmentImageToImageBinding;
import app.ui.binding.TurboCreateBinding;
import app.context.AppContext;
import com.dranonix.art.generator.utils.FileUtils;
import feature.FeatureGate;
import guide.GuideDialog;
import com.dranonix.art.generator.view.rangeSeekBar.RangeChangedListener;
import listener.SimpleTextWatcher;
import app.dream.control.DreamStyleHelper;
import artwork.ArtworkType;

import java.util.ArrayList;
import java.util.List;

public class ImageToImageFragment extends BaseAiEditFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every method that can run after the
     * view is gone must check it for null first.
     */
    private FragmentImageToImageBinding binding;
    /**
     * One screen-location array reused by isSubmitButtonVisible and getSubmitRect, so no new array
     * is allocated on each scroll event that reaches the bottom.
     */
    private final int[] locationBuffer = new int[2];

    /**
     * Style captured when a generation is started.
     */
    private DreamStyleItem currentStyle;

    /**
     * Both view models are fetched in onCreate rather than in onCreateView, so they outlive any
     * one view and keep their values when the view is rebuilt.
     */
    private DreamStyleViewModel dreamViewModel;
    private ReferenceModeViewModel imgToImgViewModel;
    /**
     * Created in setupCanvasList, which runs inside setupViews before observeLiveData, so style
     * and aspect observers can rely on it not being null.
     */
    private RatioAdapter2 canvasAdapter;
    private StyleAdapter styleAdapter;
    private ChannelAdapter secondaryAdapter;

    /**
     * Demo item waiting for its crop result.
     */
    private DemoMediaItem pendingDemoItem = null;

    /**
     * The argument key must match the one readEnterParams reads back; a different key would
     * silently give a null entry param and the default entry path.
     */
    public static ImageToImageFragment newInstance(ImgToImgEnterParam param) {
        Bundle args = new Bundle();
        args.putParcelable("imgToImgEditParam", param);
        ImageToImageFragment f = new ImageToImageFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Null when the fragment has no arguments; restoreEnterState then falls back to aspect 4 and
     * entry type 0, which applies no preset.
     */
    private ImgToImgEnterParam enterParam;
    private boolean promptPending;
    /**
     * Set in onPause and cleared at the end of onResume, so resumeEvent fires only on a resume
     * that follows a pause, not on the first resume.
     */
    private boolean wasPaused = false;

    /**
     * Only sanitizes the param in place; the fragment keeps the same object in enterParam and
     * reads the adjusted control mode from it later.
     */
    private void applyEnterParam(ImgToImgEnterParam enterParam) {
        sanitizeParam(enterParam);
    }

    /**
     * Resets the hyper mode when the requested style does not support it.
     */
    private void sanitizeParam(ImgToImgEnterParam p) {
        // A null param is allowed and simply leaves nothing to adjust.
        if (p == null) return;

        DreamStyleItem style = ConfigManager2.getInstance().getStyleById(p.getDefaultStyleId());
        Integer hyperMode = p.getControlMode();
        // The control mode is set to -1 only when the style exists, the param has a control mode,
        // and hasTwoParamsForMode is true for that pair; applyRecreateParams later treats -1 as a
        // mode with strength index 0 and no matching case.
        if (style != null && hyperMode != null && DreamStyleHelper.hasTwoParamsForMode(hyperMode, style)) {
            p.setControlMode(-1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("TestFragment", "onCreateView: " + this);
        // Inflated from the fragment's own inflater with no parent, so the root is attached by the
        // fragment framework when it is returned.
        binding = FragmentImageToImageBinding.inflate(getLayoutInflater());

        // Must run before readEnterParams and observeLiveData, because it creates the adapters and
        // the style chooser that later observers use.
        setupViews();
        readEnterParams();
        bindClickListeners();

        // Observers are registered before restoreEnterState so the values it sets are delivered
        // once the view lifecycle reaches the started state.
        observeLiveData();

        restoreEnterState();

        // Done after the entry state is applied so the cost shown on the create button reflects
        // the restored style.
        updateRewardToggle();

        updateGenerateButton();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the old view hierarchy be released; any late callback sees
        // null and returns early.
        binding = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("TestFragment", "onCreate: " + this);
        dreamViewModel = getViewModelFactory().get().get(DreamStyleViewModel.class);
        imgToImgViewModel = getViewModelFactory().get().get(ReferenceModeViewModel.class);
        // Preferences are initialised here, before onCreateView reads flags such as privacy
        // agreement and the advanced option state.
        UserPrefs.init();
    }

    @Override
    protected void showBuyCardPrimary() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        new BuyCardDialogHelper(activity)
                .setUnlockType(3)
                .setCardType(6)
                .setSource(202)
                .show();
    }

    @Override
    protected void showBuyCardSecondary() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        new BuyCardDialogHelper(activity)
                .setUnlockType(3)
                .setCardType(6)
                .setSource(201)
                .show();
    }

    private void setupViews() {
        binding.etPrompt.setTypeface(Typeface.createFromAsset(AppContext.context.getAssets(), "font/Rubik-Regular.ttf"));
        // Caps the prompt at 2000 characters, which is also the limit used by updateGenerateButton
        // and the text watcher colouring.
        binding.etPrompt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2000)});
        binding.etPrompt.setPadding(DisplayUtils.dpToPx(15.0F), DisplayUtils.dpToPx(5.0F), DisplayUtils.dpToPx(30.0F), DisplayUtils.dpToPx(5.0F));
        binding.tvBrnClear.setTextColor(Color.parseColor("#8C8C8C"));

        TextViewUtil.applyFont(binding.promptTitleText);
        binding.promptTitleText.invalidate();

        TextViewUtil.applyFont(binding.tvUploadImage);
        binding.tvUploadImage.invalidate();

        TextViewUtil.applyFont(binding.tvSimilarity);
        binding.tvSimilarity.invalidate();

        TextViewUtil.applyFont(binding.tvStyle);
        binding.tvStyle.invalidate();
        TextViewUtil.applyFont(binding.modeTitleText);
        binding.modeTitleText.invalidate();

        TextViewUtil.applyFont(binding.tvCanvas);
        binding.tvCanvas.invalidate();

        TextViewUtil.applyFont(binding.tvDetailControl);
        binding.tvDetailControl.invalidate();

        TextViewUtil.applyFont(binding.advancedTitleText);
        binding.advancedTitleText.invalidate();

        // The clickable part of the terms text opens the local HTML page through openTermsPage.
        TextViewUtil.setClickableText(binding.tvTermsForUsage, getString(R.string.use_create_terms_for_usage_tip),
                getString(R.string.use_create_terms_for_usage_tip_click_key), Color.parseColor("#A685F8"), this::openTermsPage);

        // Both debug panels are always hidden in this tab.
        binding.debugInfoLayout.setVisibility(View.GONE);
        binding.debugParamsLayout.setVisibility(View.GONE);

        setupRewardTrigger();
        // Decides between the upload prompt and the image preview from whether the view model
        // already holds an image, which matters when the view is rebuilt.
        updateImageSection();
        refreshStyleHeader();
        setupRangeSlider();
        setupCanvasList(ConfigManager2.getInstance().getCanvasItems());

        // Lists are set up after the canvas list so refreshGenerateState below can notify adapters
        // that already exist.
        setupStyleList();
        setupSecondaryList();

        // When the stop-service state is on, the prompt is replaced with the stop-service tip and
        // the create button is disabled right away.
        if (StopServiceManager.getInstance().isStopServiceActive()) {
            applyIllegalPromptState();
        }

        refreshEnhanceOption();
        refreshGenerateState();

        // Posted to the root's message queue so the advanced panel visibility is applied after the
        // current layout work rather than during inflation.
        binding.getRoot().post(this::refreshAdvancedPanel);
    }

    /**
     * One shared listener for every clickable view; onControlClick tells them apart by comparing
     * the view reference.
     */
    View.OnClickListener clickListener = this::onControlClick;

    private void onControlClick(View v) {
        if (binding == null) return;
        // Debounces all controls through a single fast-click check, so a second tap on any control
        // within the debounce window is ignored.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (v == binding.lineartTipButton) {
            new LineartTipDialog(getContext()).show();

        } else if (v == binding.ivStyleHint) {
            showStyleChooser();

        } else if (v == binding.tutorialButton) {
            showTutorial();
        } else if (v == binding.tvBrnClear) {
            // clear the prompt and open the prompt editor
            if (TextUtils.isEmpty(binding.etPrompt.getText()) || StopServiceManager.getInstance().isStopServiceActive()) {
                return;
            }
            // The prompt is cleared through the prompt view model rather than the EditText;
            // updatePromptText then pushes the empty text into the field.
            promptViewModel.setPrompt(new PromptData("", null), AIEditTabType.IMG_TO_IMG);
            editViewModel.getShowPromptContainer().setValue(new AiEditViewModel.ShowEditPromptContainerBean());
        } else if (v == binding.llUploadImage || v == binding.addImageIcon) {
            onAddImageClick();
        } else if (v == binding.ivUploadChange) {
            openTipsDialog();
        } else if (v == binding.ivUploadEdit) {
            // The ratios the selected style does not support are passed to the cropper so they
            // cannot be chosen there.
            openCropPicker(ConfigManager2.getInstance().getUnsupportedRatioTypes(dreamViewModel.selectedStyle.getValue()));
        } else if (v == binding.llMode) {
            onModeClick();
        } else if (v == binding.ivSimilarityHint) {
            // The arrow tip is placed 15dp left of the hint icon and at the similarity row's Y
            // plus the scroll view's Y, so it lines up with the row in the fragment's coordinates.
            showTipAt(R.string.activity_image_to_image_similarity_tip, binding.ivSimilarityHint.getX() - DisplayUtils.dpToPx(15.0F), binding.rlSimilarity.getY() + binding.scrollView.getY());
        } else if (v == binding.enhanceSwitch) {
            // Only the stored setting is flipped; the switch's selected state is updated by the
            // observer registered with observeEnhanceEnabled.
            CreateSettingsManager cm = CreateSettingsManager.INSTANCE;
            cm.setEnhanceEnabled(!cm.isEnhanceEnabled());
        } else if (v == binding.faceButton) {
            showAlbumDialog();
        } else if (v == binding.modeEnhanceButton) {

            // Mode enhancement and internal upscale are only toggled for VIP users; others get the
            // default purchase dialog instead.
            if (BillingManager.isVip()) {
                CreateSettingsManager.INSTANCE.onModeEnhanceClick();
            } else {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                new BuyCardDialogHelper(activity)
                        .show();
            }

        } else if (v == binding.upscaleButton) {
            if (BillingManager.isVip()) {
                CreateSettingsManager.INSTANCE.onInternalUpscaleClick();
            } else {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                new BuyCardDialogHelper(activity)
                        .show();
            }

        } else if (v == binding.tvDetailEnhance) {
            showVipDialog();

        } else if (v == binding.submitButton) {
            // A true result means no input image yet, so the submit event is not posted and the
            // user is pointed at the upload area.
            if (checkSubmitReady()) return;
            editViewModel.getSubmitEvent().setValue(Boolean.TRUE);
        } else if (v == binding.ivAdvancedUnfold || v == binding.tvAdvancedUnfold) {
            toggleAdvancedOptions();
        }
    }

    private void onAddImageClick() {
        openTipsDialog();
    }

    private void onModeClick() {
        showModePicker();
    }

    private void openCropPicker(List<Integer> ratios) {
        // A selected demo item takes precedence over a single crop as the image to recrop; the
        // demo is remembered in pendingDemoItem so the crop result can be attached to it.
        CropImageResultBean singleCrop = imgToImgViewModel.cropResult.getValue();
        DemoMediaItem selectedDemo = imgToImgViewModel.demoItem.getValue();
        // Unboxed directly, so aspectRatio must hold a value before this runs; restoreEnterState
        // always sets one during onCreateView.
        int ratio = imgToImgViewModel.aspectRatio.getValue();
        String sourcePath = null;
        pendingDemoItem = null;
        if (selectedDemo != null) {
            pendingDemoItem = selectedDemo;
            sourcePath = selectedDemo.getImageRealLocalPath();
        } else if (singleCrop != null) {
            sourcePath = singleCrop.getImagePath();
        }

        new ImageCropLauncher(getActivity())
                .setCropResultJson(sourcePath)
                .setListType(1)
                .setCropType(ratio)
                .setDisabledRatios(ratios)
                .start();
    }

    private void openTermsPage() {
        LocalHtmlActivity.start(getActivity());
    }

    private void openTipsDialog() {
        String tip = getSelectImageText(imgToImgViewModel.modeType.getValue());
        int aspect = imgToImgViewModel.aspectRatio.getValue();
        List<MediaDemo> demos = new ArrayList<>();
        Artwork artwork = dreamViewModel.sourceArtwork.getValue();
        String enterTag = getEnterTag();

        // Evaluates as (artwork is Pose) or (entry tag is pose control): for example an entry tag
        // of BANNER_FUNC_POSE_CONTROL with no artwork still gets the pose demos.
        if (artwork != null && "Pose".equals(artwork.getHyperMode()) || ArtworkTopic.BANNER_FUNC_POSE_CONTROL.equals(enterTag)) {
            demos.addAll(AssetDownloadHelper.getPoseDemos());
        } else if (isSketchMode(enterTag, artwork)) {
            demos.addAll(AssetDownloadHelper.getSketchDemos());
        } else if (isLineartMode(enterTag, artwork)) {
            demos.addAll(AssetDownloadHelper.getLineartDemos());
        } else if (imgToImgViewModel.hasImage()) {
            demos.addAll(AssetDownloadHelper.getDemosForMode(imgToImgViewModel.modeType.getValue()));
        } else {
            demos.addAll(AssetDownloadHelper.getDefaultDemos());
        }

        DreamStyleItem style = dreamViewModel.selectedStyle.getValue();
        String albumTip = style != null ? style.getAlbumTip() : null;
        List<Integer> disabled = ConfigManager2.getInstance().getUnsupportedRatioTypes(dreamViewModel.selectedStyle.getValue());

        // Before the privacy agreement is recorded, the picker opens only after the user confirms
        // the privacy dialog; launchEditActivity then stores the agreement so the dialog does not
        // show again.
        if (!UserPrefs.isPrivacyAgreed()) {
            PrivacyDialog dialog = new PrivacyDialog(getContext());
            dialog.setOnConfirm(() -> launchEditActivity(aspect, tip, demos, false, disabled, albumTip));
            dialog.show();
        } else {
            // Same picker setup as launchEditActivity; the pre-album tip is shown only when the
            // style provides no album tip of its own.
            new MediaSelectLauncher(getActivity(), 1)
                    .setAspectType(aspect)
                    .setTitle(tip)
                    .setDemos(demos)
                    .setShowCamera(false)
                    .setDisabledRatios(disabled)
                    .setAlbumTip(albumTip)
                    .setShowPreAlbumTip(TextUtils.isEmpty(albumTip))
                    .startWithPermission();
        }
    }

    private void launchEditActivity(int aspect, String tip, List<MediaDemo> demos, boolean allowCamera, List<Integer> disable, String albumTip) {
        // The agreement is stored before the picker starts, so a later call to openTipsDialog
        // takes the direct branch.
        UserPrefs.setPrivacyAgreed(true);
        new MediaSelectLauncher(getActivity(), 1)
                .setAspectType(aspect)
                .setTitle(tip)
                .setDemos(demos)
                .setShowCamera(allowCamera)
                .setDisabledRatios(disable)
                .setAlbumTip(albumTip)
                .setShowPreAlbumTip(TextUtils.isEmpty(albumTip))
                .startWithPermission();
    }

    private void showPromptHelp() {
        new PromptHintDialog(getContext()).show();
    }

    private void showAutoPromptTip(Boolean success) {
        String tag = getEnterTag();
        // Pose artwork or the pose-control entry also opens the mode selector for mode 1 before
        // the prompt bubble; any other artwork or non-empty entry tag only shows the bubble and
        // the breathing animation.
        if (dreamViewModel.sourceArtwork.getValue() != null && "Pose".equals(dreamViewModel.sourceArtwork.getValue().getHyperMode()) || ArtworkTopic.BANNER_FUNC_POSE_CONTROL.equals(tag)) {
            showModeSelector(1);
            ToastUtils.showBubble(binding.rlPromptArea, getString(R.string.activity_edit_auto_set_prompt_tip), false);
            AnimUtils.startBreathAnim(binding.createArea.rlBtnCreate, 1.05f);
        } else if (dreamViewModel.sourceArtwork.getValue() != null || !TextUtils.isEmpty(tag)) {
            ToastUtils.showBubble(binding.rlPromptArea, getString(R.string.activity_edit_auto_set_prompt_tip), false);
            AnimUtils.startBreathAnim(binding.createArea.rlBtnCreate, 1.05f);
        }
    }

    private void showModeSelector(int defMode) {
        // Confirm opens the image picker with request code 10003, which onResultEvent stores as
        // the reference image; cancel goes back to the mode picker.
        Img2ImgUniversalModeSelectDialog dialog = new Img2ImgUniversalModeSelectDialog(requireContext(), defMode, this);
        dialog.setCb(new Img2ImgUniversalModeSelectDialog.Callback() {
            @Override public void onConfirm() {
                int aspect = imgToImgViewModel.aspectRatio.getValue();
                String tip = getSelectImageText(defMode);
                List<Integer> disabled = ConfigManager2.getInstance().getUnsupportedRatioTypes(dreamViewModel.selectedStyle.getValue());
                new MediaSelectLauncher(requireActivity(), 1)
                        .setAspectType(aspect)
                        .setTitle(tip)
                        .setDemos(AssetDownloadHelper.getDemosForMode(defMode))
                        .setRequestCode(10003)
                        .setDisabledRatios(disabled)
                        .startWithPermission();
            }
            @Override public void onCancel() {
                showModePicker();
            }
        });

        XPopup.Builder popupBuilder = new XPopup.Builder(getContext())
                .shadowBgColor(Color.parseColor("#B3000000"))
                .isDestroyOnDismiss(true);
        // Back press and outside taps cannot dismiss this popup, so the user must choose confirm
        // or cancel.
        Boolean dismissible = Boolean.FALSE;
        popupBuilder.dismissOnBackPressed(dismissible)
                .dismissOnTouchOutside(dismissible)
                .hasShadowBg(true)
                .navigationBarColor(Color.BLACK)
                .asCustom(dialog)
                .show();
    }

    private void showModePicker() {
        // Unboxes modeType, so a mode must already be set; the dialog opens on the current mode.
        AiModeDialog dialog = new AiModeDialog(imgToImgViewModel.modeType.getValue(), getContext());
        dialog.setListener(new AiModeDialog.ModeSelectListener() {
            @Override public void onTypeSelected(int type) {
                showModeSelector(type);
            }
            @Override public boolean isItemAvailable(AIModeItem item) {
                // A mode is offered only when hasTwoParamsForMode is false for it and the selected
                // style, the same test sanitizeParam uses on entry.
                return !DreamStyleHelper.hasTwoParamsForMode(item.getType(), dreamViewModel.selectedStyle.getValue());
            }
            @Override public void onItemSelected(AIModeItem item) {
                imgToImgViewModel.modeType.setValue(item.getType());
            }
        });
        dialog.show();
    }

    private void applyArtworkPreset() {
        // Runs only for entry type 1, which needs a non-null enterParam, so
        // enterParam.getTopicFunc below is reached with a param.
        Artwork artwork = AppStateHolder.getInstance().recreateArtwork.getValue();
        String tag = enterParam.getTopicFunc();
        // Nothing is applied while service is stopped, so the stop-service tip set in setupViews
        // is not overwritten by the artwork's prompt.
        if (artwork != null && !StopServiceManager.getInstance().isStopServiceActive()) {
            dreamViewModel.sourceArtwork.setValue(artwork);
            imgToImgViewModel.aspectRatio.setValue(artwork.getImageAspectType());

            // Maps the stored denoising strength to a slider step: 0.3 or less gives 0, up to 0.4
            // gives 1, up to 0.5 gives 2, up to 0.6 gives 3, up to 1.0 gives 4; for example 0.55
            // gives 3, and a value above 1.0 leaves the level unchanged.
            float strength = artwork.getDenoising();
            if (strength <= 0.3f) {
                imgToImgViewModel.denoiseLevel.setValue(0);
            } else if (strength <= 0.4f) {
                imgToImgViewModel.denoiseLevel.setValue(1);
            } else if (strength <= 0.5f) {
                imgToImgViewModel.denoiseLevel.setValue(2);
            } else if (strength <= 0.6f) {
                imgToImgViewModel.denoiseLevel.setValue(3);
            } else if (strength <= 1.0f) {
                imgToImgViewModel.denoiseLevel.setValue(4);
            }

            // The display prompt is preferred; the positive prompt is used only when the display
            // prompt is empty.
            if (!TextUtils.isEmpty(artwork.getDisplayPrompt(getContext()))) {
                promptViewModel.setPrompt(new PromptData(artwork.getDisplayPrompt(getContext()), null), AIEditTabType.IMG_TO_IMG);
            } else if (!TextUtils.isEmpty(artwork.getPositivePrompt())) {
                promptViewModel.setPrompt(new PromptData(artwork.getPositivePrompt(), null), AIEditTabType.IMG_TO_IMG);
            }

            if (!TextUtils.isEmpty(artwork.getDisplayPrompt(getContext()))) {
                // The field is also set directly, so the text appears even before the prompt view
                // model observer delivers it.
                binding.etPrompt.setText(artwork.getDisplayPrompt(getContext()));
            }
            // An entry tag decides the mode on its own and leaves the strength steps untouched;
            // only without a tag are mode and strength read from the artwork's hyper mode.
            if (!TextUtils.isEmpty(tag)) {
                if (ArtworkTopic.BANNER_FUNC_LINE_ART_TO_3D.equals(tag) || ArtworkTopic.BANNER_FUNC_LINEART_TO_2D.equals(tag)) {
                    imgToImgViewModel.modeType.setValue(4);
                } else if (ArtworkTopic.BANNER_FUNC_POSE_CONTROL.equals(tag)) {
                    imgToImgViewModel.modeType.setValue(1);
                } else if (ArtworkTopic.BANNER_FUNC_SKETCH_BEAUTIFY.equals(tag) || ArtworkTopic.BANNER_FUNC_DRAFT_TO_LINE_ART.equals(tag)) {
                    imgToImgViewModel.modeType.setValue(3);
                }
            } else {
                // toStrengthIndex matches exact weights, so a weight such as 0.6 or 0.7 falls
                // through to step 3.
                int idx = toStrengthIndex(artwork.getControlWeight());
                if ("Pose".equals(artwork.getHyperMode())) {
                    imgToImgViewModel.modeType.setValue(1);
                    imgToImgViewModel.poseStrength.setValue(idx);
                } else if ("Scribble".equals(artwork.getHyperMode()) || "Doodle".equals(artwork.getHyperMode())) {
                    imgToImgViewModel.modeType.setValue(3);
                    imgToImgViewModel.scribbleStrength.setValue(idx);
                } else if ("Lineart".equals(artwork.getHyperMode())) {
                    imgToImgViewModel.modeType.setValue(4);
                    imgToImgViewModel.lineartStrength.setValue(idx);
                }
            }
        }
    }

    private void applyRecreateParams() {
        // Runs for entry type 2; with no param nothing is applied and no toast is shown.
        if (enterParam == null) return;
        String prompt = enterParam.getPrompt();
        Boolean purify = enterParam.getAdetailer();
        Integer purifyType = enterParam.getDetailEnhanceLevel();
        Float denoise = enterParam.getDenoising();
        Float control = enterParam.getControlWeight();
        Integer hyperMode = enterParam.getControlMode();
        if (!TextUtils.isEmpty(prompt)) {
            promptViewModel.setPrompt(new PromptData(prompt, null), AIEditTabType.IMG_TO_IMG);
        }
        if (purify != null) {
            CreateSettingsManager.INSTANCE.setEnhanceEnabled(purify);
        }
        if (purifyType != null) {
            CreateSettingsManager.INSTANCE.setEnhanceLevel(purifyType);
        }
        if (denoise != null) {
            if (denoise <= 0.3f) {
                imgToImgViewModel.denoiseLevel.setValue(0);
            } else if (denoise <= 0.4f) {
                imgToImgViewModel.denoiseLevel.setValue(1);
            } else if (denoise <= 0.5f) {
                imgToImgViewModel.denoiseLevel.setValue(2);
            } else if (denoise <= 0.6f) {
                imgToImgViewModel.denoiseLevel.setValue(3);
            } else if (denoise <= 1.0f) {
                imgToImgViewModel.denoiseLevel.setValue(4);
            }
        }
        if (hyperMode != null) {
            // Strength step 0 is used when no control weight was given or the control mode is -1;
            // otherwise the weight is bucketed, for example 0.45 gives step 2.
            int idx = control != null && hyperMode != -1 ? similarityToIndex(control) : 0;
            // Each control mode code sets the mode type, the sub mode where one exists, and only
            // the strength field that currentStrength reads for that mode type, so the slider
            // shows the restored step.
            switch (hyperMode) {
                case 0:
                    imgToImgViewModel.modeType.setValue(1);
                    imgToImgViewModel.subMode.setValue(3);
                    imgToImgViewModel.poseStrength.setValue(idx);
                    break;
                case 1:
                    imgToImgViewModel.modeType.setValue(1);
                    imgToImgViewModel.subMode.setValue(2);
                    imgToImgViewModel.poseStrength.setValue(idx);
                    break;
                case 2:
                    imgToImgViewModel.modeType.setValue(3);
                    imgToImgViewModel.scribbleSubMode.setValue(5);
                    imgToImgViewModel.subMode.setValue(5);
                    imgToImgViewModel.scribbleStrength.setValue(idx);
                    break;
                case 3:
                case 4:
                    imgToImgViewModel.modeType.setValue(4);
                    imgToImgViewModel.lineartSubMode.setValue(8);
                    imgToImgViewModel.subMode.setValue(8);
                    imgToImgViewModel.lineartStrength.setValue(idx);
                    break;
                case 5:
                    imgToImgViewModel.modeType.setValue(4);
                    imgToImgViewModel.lineartSubMode.setValue(7);
                    imgToImgViewModel.subMode.setValue(7);
                    imgToImgViewModel.lineartStrength.setValue(idx);
                    break;
                case 6:
                    imgToImgViewModel.modeType.setValue(4);
                    imgToImgViewModel.lineartSubMode.setValue(6);
                    imgToImgViewModel.subMode.setValue(6);
                    imgToImgViewModel.lineartStrength.setValue(idx);
                    break;
                case 7:
                    imgToImgViewModel.modeType.setValue(3);
                    imgToImgViewModel.scribbleSubMode.setValue(4);
                    imgToImgViewModel.subMode.setValue(4);
                    imgToImgViewModel.scribbleStrength.setValue(idx);
                    break;
                case 8:
                case 9:
                    imgToImgViewModel.modeType.setValue(5);
                    imgToImgViewModel.depthStrength.setValue(idx);
                    break;
                case 10:
                case 11:
                    imgToImgViewModel.modeType.setValue(6);
                    imgToImgViewModel.cannyStrength.setValue(idx);
                    break;
                case 12:
                case 13:
                    imgToImgViewModel.modeType.setValue(7);
                    imgToImgViewModel.softEdgeStrength.setValue(idx);
                    break;
                case 14:
                    imgToImgViewModel.modeType.setValue(1);
                    imgToImgViewModel.subMode.setValue(1);
                    imgToImgViewModel.poseStrength.setValue(idx);
                    break;
                case 15:
                    imgToImgViewModel.modeType.setValue(8);
                    imgToImgViewModel.faceStrength.setValue(idx);
                    break;
                case 16:
                    imgToImgViewModel.modeType.setValue(9);
                    imgToImgViewModel.styleStrength.setValue(idx);
                    break;
                default:
                    break;
            }
        }
        // Shown whenever a param is present, even if none of its fields were set.
        ToastUtils.showRes(R.string.activity_edit_use_receate_data);
    }

    private void restoreEnterState() {
        // Aspect 4 and entry type 0 are the defaults when there is no entry param; type 0 applies
        // neither preset.
        int lastAspect = 4;
        int enterType = 0;
        if (enterParam != null) {
            lastAspect = enterParam.getCropType();
            enterType = enterParam.getEnterType();
        }
        switch (enterType) {
            case 1:
                applyArtworkPreset();
                break;
            case 2:
                applyRecreateParams();
                break;
        }
        // Set after the presets, so the entry param's crop type, or 4, replaces any aspect ratio
        // applyArtworkPreset set from the artwork.
        imgToImgViewModel.aspectRatio.setValue(lastAspect);
    }

    private int getDefaultBatchCount() {
        return 1;
    }

    private void readEnterParams() {
        // Purchases are checked on every view creation, before the entry param is read.
        BillingManager3.INSTANCE.checkPurchases();
        ImgToImgEnterParam param;
        if (getArguments() != null) {
            param = getArguments().getParcelable("imgToImgEditParam");
        } else {
            param = null;
        }
        enterParam = param;
        applyEnterParam(param);
        if (enterParam != null) {
            String imagePath = enterParam.getImagePath();
            if (!TextUtils.isEmpty(imagePath)) {
                // The entry image is cropped on a background thread; until onCropReady stores it,
                // hasImage stays false and submits are blocked.
                cropImageAsync(imagePath, enterParam.getCropType());
            }
        }
    }

    /**
     * Show style selection help dialog
     */
    private void showStyleChooser() {

        String desc = getString(R.string.choose_style_desc);
        com.dranonix.art.generator.billing.manager.BillingManager points = com.dranonix.art.generator.billing.manager.BillingManager.INSTANCE;
        // The two placeholders in the description are filled with the point cost of image-to-image
        // and of SDXL text-to-image, in that order.
        desc = String.format(desc, points.getCost(ArtworkType.IMG_TO_IMG), points.getCost(ArtworkType.SDXL_TXT_TO_IMG));

        MessageDialog dlg = new MessageDialog(requireContext(), getString(R.string.CHOOSE_STYLE),
                desc, null,
                getString(R.string.dialog_prompt_ok));
        dlg.setGravity(Gravity.START);
        dlg.show();
    }

    private void showTutorial() {
        new GuideDialog(getContext()).display();
    }

    private void showAlbumDialog() {
        new FaceIeDialog(getContext(), this).show();
    }

    private void showVipDialog() {
        new DetailEnhanceDialog(this).show();
    }

    private void updateEnhanceLabel(int level) {

        if (binding == null) {
            return;
        }

        // Only levels 0 to 3 have labels; any other level leaves the current text as it is.
        switch (level) {
            case 0:
                binding.tvDetailEnhancementLevel.setText(R.string.detail_enhance_level_label_none);
                break;
            case 1:
                binding.tvDetailEnhancementLevel.setText(R.string.detail_enhance_level_label_low);
                break;
            case 2:
                binding.tvDetailEnhancementLevel.setText(R.string.detail_enhance_level_label_medium);
                break;
            case 3:
                binding.tvDetailEnhancementLevel.setText(R.string.detail_enhance_level_label_high);
                break;
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void refreshGenerateState() {
        // Adapters are redrawn after the base refresh so their VIP markers follow the new state;
        // both adapters call back into this method when an item is selected.
        super.refreshGenerateState();
        if (styleAdapter != null) styleAdapter.notifyDataSetChanged();
        if (secondaryAdapter != null) secondaryAdapter.notifyDataSetChanged();

        refreshPromptVisibility();
    }

    private void refreshPromptVisibility() {
        if (binding == null) {
            return;
        }
        boolean vip = BillingManager.isVip();
        binding.upgradeIcon.setVisibility(vip ? View.GONE : View.VISIBLE);
        binding.llTipVip.setVisibility(!vip ? View.VISIBLE : View.GONE);
        if (!vip) {
            CreateSettingsManager settings = CreateSettingsManager.INSTANCE;
            // Internal upscale is switched off for non-VIP users, so a setting left on from a VIP
            // period is not sent with the next task.
            if (settings.isInternalUpscaleEnabled()) {
                settings.toggleInternalUpscale();
            }
        }
    }

    private void refreshEnhanceOption() {
        CreateSettingsManager settings = CreateSettingsManager.INSTANCE;
        // The switch state is synced only while the enhancer row is shown, but the level label is
        // updated in every case.
        boolean shouldShow = settings.isEnhanceAvailable();
        binding.clDetailEnhancer.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        if (shouldShow) {
            setToggleSelected(settings.isEnhanceEnabled());
        }
        updateEnhanceLabel(settings.getEnhanceLevel());
    }

    private void setToggleSelected(boolean on) {

        if (binding == null) {
            return;
        }

        binding.enhanceSwitch.setSelected(on);
    }

    private void onShowEditHintChanged(boolean show) {
    }

    private void refreshAdvancedPanel() {
        updateAdvancedVisibility();
    }

    private void toggleAdvancedOptions() {
        // Flips the stored flag and applies it at once; onResume reapplies the same flag so the
        // panel matches it after returning to the tab.
        UserPrefs.setI2iEditAdvancedOption(!UserPrefs.isI2iEditAdvancedOptionEnabled());
        updateAdvancedVisibility();
    }

    private void updateAdvancedVisibility() {
        if (binding == null) {
            return;
        }
        if (UserPrefs.isI2iEditAdvancedOptionEnabled()) {
            binding.llAdvancedOptionContainer.setVisibility(View.VISIBLE);
            binding.ivAdvancedUnfold.setSelected(true);
        } else {
            binding.llAdvancedOptionContainer.setVisibility(View.GONE);
            binding.ivAdvancedUnfold.setSelected(false);
        }
    }

    private void updateCanvasSelection(Integer selected) {
        if (canvasAdapter != null) {
            // Selection comes first so getSelectedPosition returns the new position that the list
            // is then scrolled to centre on.
            canvasAdapter.selectRatio(selected);
            AnimUtils.scrollToCenter(binding.rvCanvas, canvasAdapter.getSelectedPosition(), false);
        }
    }

    private void updateSimilarityLabel(int index) {

        if (binding == null) {
            return;
        }

        String label = similarityLabel(index);
        binding.tvSimilarityValue.setText(label);
        RangeSeekBar seekBar = binding.rsbSimilarity;
        // Converts a step to slider progress as max progress times step over step count; with a
        // max of 100 and 4 steps, step 2 gives progress 50.
        seekBar.setProgress(seekBar.getMaxProgress() * (index * 1.0f / binding.rsbSimilarity.getSteps()));
    }

    private String similarityLabel(int index) {
        String moreWeakly = getString(R.string.similarity_More_Weakly);
        String weakly = getString(R.string.similarity_Weakly);
        String medium = getString(R.string.similarity_Medium);
        String highly = getString(R.string.similarity_Highly);
        String strongly = getString(R.string.similarity_Strongly);
        // Steps 0 to 3 map to more weakly, weakly, medium and highly; any other value, including 4
        // or a negative number, gives strongly.
        return index != 0 ? index != 1 ? index != 2 ? index != 3 ? strongly : highly : medium : weakly : moreWeakly;
    }

    private void updateSeniorFunName() {

        if (binding == null) {
            return;
        }

        // Mode types without a case leave the mode name unchanged; modeType must not be null
        // because the switch unboxes it.
        switch (imgToImgViewModel.modeType.getValue()) {
            case 1:
                binding.tvAIMode.setText(R.string.activity_image_to_image_senior_fun_name2);
                break;
            case 2:
                binding.tvAIMode.setText(R.string.activity_image_to_image_senior_fun_name1);
                break;
            case 3:
                binding.tvAIMode.setText(R.string.activity_image_to_image_senior_fun_name4);
                break;
            case 4:
                binding.tvAIMode.setText(R.string.activity_image_to_image_senior_fun_name5);
                break;
            case 5:
                binding.tvAIMode.setText(R.string.activity_image_to_image_senior_fun_name_depth);
                break;
            case 6:
                binding.tvAIMode.setText(R.string.activity_image_to_image_senior_fun_name_canny);
                break;
            case 7:
                binding.tvAIMode.setText(R.string.activity_image_to_image_senior_fun_name_soft_edge);
                break;
            case 8:
                binding.tvAIMode.setText(R.string.activity_image_to_image_senior_fun_name_face);
                break;
            case 9:
                binding.tvAIMode.setText(R.string.activity_image_to_image_senior_fun_name_style);
                break;
        }
    }

    private void updateModeLabel(Integer type) {

        if (binding == null) {
            return;
        }

        // Sub mode codes here match those written by applyRecreateParams, for example 8 gives the
        // lineart label; type must not be null since the switch unboxes it.
        switch (type) {
            case 1:
                binding.subModeText.setText(R.string.posture_mode_real);
                break;
            case 2:
                binding.subModeText.setText(R.string.posture_mode_cartoon);
                break;
            case 3:
                binding.subModeText.setText(R.string.posture_mode_posture);
                break;
            case 4:
                binding.subModeText.setText(R.string.doodle_mode_real);
                break;
            case 5:
                binding.subModeText.setText(R.string.doodle_mode_doodle);
                break;
            case 6:
                binding.subModeText.setText(R.string.lineart_mode_real);
                break;
            case 7:
                binding.subModeText.setText(R.string.lineart_mode_anime);
                break;
            case 8:
                binding.subModeText.setText(R.string.lineart_mode_lineart);
                break;
        }
    }

    private DreamStyleItem resolveStyle(boolean[] isNamedStyle) {
        // Resolution order: the artwork's own style, then a fixed style for the three lineart or
        // draft entry tags, then the entry style id if there is no artwork, then the filter and
        // fallback below.
        String tag = getEnterTag();
        String styleId = enterParam != null ? enterParam.getDefaultStyleId() : null;
        DreamStyleItem styleItem = null;
        Artwork artwork = dreamViewModel.sourceArtwork.getValue();

        styleItem = ConfigManager2.getInstance().getStyleOfArtwork(artwork);

        if (ArtworkTopic.BANNER_FUNC_LINE_ART_TO_3D.equals(tag)) {
            // A fixed style id for the line-art-to-3D entry.
            styleItem = ConfigManager2.getInstance().getStyleById("3d render\uff08\u56fe\u751f\u56fe\uff09");
        } else if (ArtworkTopic.BANNER_FUNC_LINEART_TO_2D.equals(tag)) {
            styleItem = ConfigManager2.getInstance().getStyleById("NAI_None");
        } else if (ArtworkTopic.BANNER_FUNC_DRAFT_TO_LINE_ART.equals(tag)) {
            styleItem = ConfigManager2.getInstance().getStyleById("lineart");
        }

        // The entry style id is only used when there is no source artwork, so artwork styles win
        // over it.
        if (artwork == null && !TextUtils.isEmpty(styleId)) {
            styleItem = ConfigManager2.getInstance().getStyleById(styleId);
        }

        // styles not available for image-to-image fall back to the default style
        if (styleItem != null && !ConfigManager2.getInstance().isRatioSupported(styleItem.stylesId, 1)) {
            styleItem = null;
        }

        // The caller's flag is set only when a real named style survived; the NAI_None fallback
        // and NO_STYLE leave it false, so styleAutoSelected is not raised for them.
        if (styleItem == null || "NO_STYLE".equals(styleItem.getStylesId())) {
            styleItem = ConfigManager2.getInstance().getStyleById("NAI_None");
        } else {
            isNamedStyle[0] = true;
        }
        return styleItem;
    }

    private DreamStyleItem buildDreamStyle() {
        // Works on a copy of currentStyle, so currentStyle itself is not changed by the clip skip
        // value; currentStyle must be set, which guardSubmit does.
        DreamStyleItem copy = currentStyle.copyDreamStyleItem();
        DreamStyleItem selected = dreamViewModel.recreateStyle.getValue();
        Artwork artwork = dreamViewModel.sourceArtwork.getValue();
        // Clip skip is copied only when the artwork has a non-zero clip skip and the recreate
        // style has the same id as the current one, compared without case.
        if (artwork != null && selected != null && artwork.getClipSkip() != 0) {
            if (selected.getStylesId().equalsIgnoreCase(copy.getStylesId())) {
                copy.clipSkip = artwork.getClipSkip();
            }
            if (!TextUtils.isEmpty(artwork.getNegativePrompt())) {
                // The negative prompt is written onto the recreate style held by dreamViewModel,
                // not onto the returned copy.
                selected.negativePrompt = artwork.getNegativePrompt();
            }
        }
        return copy;
    }

    private Object buildImage() {
        // A cropped image is preferred over a demo item; the result is null when neither is set.
        return imgToImgViewModel.cropResult.getValue() != null ? imgToImgViewModel.cropResult.getValue() :
                imgToImgViewModel.demoItem.getValue() != null ? imgToImgViewModel.demoItem.getValue() : null;
    }

    private Prompt buildPrompt() {
        if (binding == null) return new Prompt();
        String prompt = "";
        String usePrompt = "";
        if (binding.etPrompt.getText() != null) prompt = binding.etPrompt.getText().toString();
        Artwork artwork = dreamViewModel.sourceArtwork.getValue();
        String displayPrompt;
        // The artwork's use prompt is sent only when the field still holds exactly the artwork's
        // display prompt; any edit drops it and leaves usePrompt empty.
        if (artwork != null && !TextUtils.isEmpty(displayPrompt = artwork.getDisplayPrompt(getContext())) && displayPrompt.equals(prompt)) {
            usePrompt = artwork.getUsePrompt();
        }
        // An empty prompt falls back to the style's default prompt, but only when the style text
        // is empty; a null default prompt is first set to the empty string so the Prompt is never
        // built with null.
        if (TextUtils.isEmpty(prompt) && currentStyle != null) {
            if (currentStyle.defaultPrompt == null) {
                currentStyle.defaultPrompt = "";
            }
            if (TextUtils.isEmpty(currentStyle.getText())) {
                prompt = currentStyle.defaultPrompt;
                usePrompt = prompt;
            }
        }
        return new Prompt(prompt, usePrompt);
    }

    private float buildWeight() {
        int idx = imgToImgViewModel.denoiseLevel.getValue();
        // Steps 0 to 4 read the denoising table; any other step, such as -1, uses 0.6.
        if (idx < 5 && idx > -1) {
            return DenoisingHelper.getDenoisingValues()[idx];
        }
        return 0.6f;
    }

    private int buildRatio() {
        return imgToImgViewModel.aspectRatio.getValue();
    }

    private int buildSelectMode() {
        return imgToImgViewModel.getSelectMode();
    }

    private boolean buildNeedOption() {
        // True when the prompt field is empty, which tells the task builder no prompt text was
        // typed.
        return binding.etPrompt.getText() != null && TextUtils.isEmpty(binding.etPrompt.getText());
    }

    private float buildUpscale() {
        // Uses the strength step of the active mode; step -1 gives 1.0, otherwise similarityValue
        // maps it, for example step 2 gives 0.5 from the fixed table.
        int idx = currentStrength();
        return idx == -1 ? 1.0f : similarityValue(idx);
    }

    private String buildVaeModel() {
        // Without a source artwork the fixed value Balanced is used.
        return dreamViewModel.sourceArtwork.getValue() != null ? dreamViewModel.sourceArtwork.getValue().getPostControlGuessMode() : "Balanced";
    }

    private long buildTaskTag() {
        return editViewModel.getReadyRecreateDraftId(2);
    }

    private boolean buildAdvQualityEnable() {
        CreateSettingsManager settings = CreateSettingsManager.INSTANCE;
        // Enhancement is sent only when it is both switched on and available, so a stale on
        // setting is ignored where the row is hidden.
        return settings.isEnhanceEnabled() && settings.isEnhanceAvailable();
    }

    private String buildClipSkipFilterModel() {
        return editViewModel.getCreateOptions().getValue().getClipSkipFilterModel();
    }

    private String buildAdvQualityModel() {
        return editViewModel.getCreateOptions().getValue().getAdvQualityModel();
    }

    private boolean buildNSFWEnable() {
        return editViewModel.getCreateOptions().getValue().isNsfwEnabled();
    }

    private boolean buildAdvQualityQueueEnable() {
        return CreateSettingsManager.INSTANCE.isInternalUpscaleEnabled();
    }

    private int buildAdvQualityFrontLevel() {
        return CreateSettingsManager.INSTANCE.getEnhanceLevel();
    }

    private int buildSubMode() {
        return imgToImgViewModel.subMode.getValue();
    }

    private int buildBatchCount() {
        return getDefaultBatchCount();
    }

    private void onCropReady(CropImageResultBean cropBean) {
        // The crop is dropped unless this tab is active and isAdded() holds.
        if (isAdded() && isTabActive()) {
            imgToImgViewModel.setSource(cropBean, true);
        }
    }

    private void refreshStyleHeader() {
        if (binding == null) {
            return;
        }
        updateSimilarityLabel(currentStrength());
        binding.subModeText.setVisibility(imgToImgViewModel.hasSubMode() ? View.VISIBLE : View.GONE);
        updateSeniorFunName();
    }

    private void cropImageAsync(String path, int ratio) {
        // Decoding and cropping run off the main thread; cropAndSave posts the result back with
        // runOnUiThread.
        ThreadUtils.runInBackground(() -> cropAndSave(path, ratio));
    }

    private void cropAndSave(String path, int ratio) {
        // Decoded with sampling bounded by 1080 by 1080; any step that gives an invalid bitmap or
        // a failed save ends the crop with no result and no message.
        Bitmap raw = BitmapUtils.decodeSampled(path, 1080, 1080);
        if (!BitmapUtils.isValid(raw)) return;

        Bitmap processed = BitmapUtils.cropToRatio(raw, DraftManager.getUploadRatio(ratio), true);
        if (!BitmapUtils.isValid(processed)) return;

        // The time in milliseconds keeps each temp file name distinct between crops.
        String tempName = "cropimage_" + System.currentTimeMillis() + ".png";
        String cachePath = DraftManager.getInstance().getTempImagePath(tempName);
        if (!FileUtils.saveBitmap(processed, cachePath)) return;

        CropImageResultBean newBean = new CropImageResultBean();
        newBean.setImagePath(path);
        newBean.setCropImagePath(cachePath);
        newBean.setCropImageWidth(processed.getWidth());
        newBean.setCropImageHeight(processed.getHeight());
        // A ratio of -1 is stored as 4, so the bean always carries a concrete ratio.
        newBean.setCropRatio(ratio == -1 ? 4 : ratio);
        ThreadUtils.runOnUiThread(() -> onCropReady(newBean));
    }

    private boolean hasDemoItem() {
        // Set by openCropPicker when a demo is recropped and cleared after a 4001 result is
        // applied.
        return pendingDemoItem != null;
    }

    private boolean hasInputImage() {
        // The task is built from the view model's image, so an entry path counts only once the
        // async crop has put its image there.
        return imgToImgViewModel.hasImage();
    }

    private String getEnterTag() {
        return enterParam != null ? enterParam.getTopicFunc() : null;
    }

    /**
     * True for Doodle or Scribble artwork, or for the sketch-beautify and draft-to-line-art entry
     * tags.
     */
    private boolean isSketchMode(String tag, Artwork artwork) {
        return artwork != null && ("Doodle".equals(artwork.getHyperMode()) || "Scribble".equals(artwork.getHyperMode())) ||
                ArtworkTopic.BANNER_FUNC_SKETCH_BEAUTIFY.equals(tag) || ArtworkTopic.BANNER_FUNC_DRAFT_TO_LINE_ART.equals(tag);
    }

    private boolean isLineartMode(String tag, Artwork artwork) {
        // True for either lineart entry tag or for Lineart artwork; openTipsDialog tests sketch
        // first, so an input matching both gets the sketch demos.
        return ArtworkTopic.BANNER_FUNC_LINEART_TO_2D.equals(tag) || ArtworkTopic.BANNER_FUNC_LINE_ART_TO_3D.equals(tag) ||
                artwork != null && "Lineart".equals(artwork.getHyperMode());
    }

    private void showTipAt(int resId, float x, float y) {
        if (binding == null) {
            return;
        }

        binding.arrowTipView.showTip(getString(resId), x, y);
    }

    private void hideTutorialHint() {
        if (binding == null) {
            return;
        }
        binding.arrowTipView.setVisibility(View.INVISIBLE);
    }

    private String currentPromptText() {

        if (binding == null) {
            return "";
        }

        String text = "";
        if (binding.etPrompt.getText() != null) {
            text = binding.etPrompt.getText().toString();
        }
        return text;
    }

    private int currentStrength() {
        // Each mode type has its own strength field; mode type 2 and any unlisted type use the
        // denoise level. modeType and the chosen field must hold values because the result is
        // unboxed.
        switch (imgToImgViewModel.modeType.getValue()) {
            case 1:
                return imgToImgViewModel.poseStrength.getValue();
            case 3:
                return imgToImgViewModel.scribbleStrength.getValue();
            case 4:
                return imgToImgViewModel.lineartStrength.getValue();
            case 5:
                return imgToImgViewModel.depthStrength.getValue();
            case 6:
                return imgToImgViewModel.cannyStrength.getValue();
            case 7:
                return imgToImgViewModel.softEdgeStrength.getValue();
            case 8:
                return imgToImgViewModel.faceStrength.getValue();
            case 9:
                return imgToImgViewModel.styleStrength.getValue();
            default:
                return imgToImgViewModel.denoiseLevel.getValue();
        }
    }

    private void setStrengthForType(int index) {
        // Writes to the same field currentStrength reads for the active mode, so the slider
        // position and the task value stay paired.
        switch (imgToImgViewModel.modeType.getValue()) {
            case 1:
                imgToImgViewModel.poseStrength.setValue(index);
                break;
            case 3:
                imgToImgViewModel.scribbleStrength.setValue(index);
                break;
            case 4:
                imgToImgViewModel.lineartStrength.setValue(index);
                break;
            case 5:
                imgToImgViewModel.depthStrength.setValue(index);
                break;
            case 6:
                imgToImgViewModel.cannyStrength.setValue(index);
                break;
            case 7:
                imgToImgViewModel.softEdgeStrength.setValue(index);
                break;
            case 8:
                imgToImgViewModel.faceStrength.setValue(index);
                break;
            case 9:
                imgToImgViewModel.styleStrength.setValue(index);
                break;
            default:
                imgToImgViewModel.denoiseLevel.setValue(index);
                break;
        }
    }

    /**
     * Moves the canvas ratio to the one the current style requires when the selected ratio is disabled.
     */
    private void resetBoundaryStep() {
        // Reads currentStyle, so it does nothing before guardSubmit has run; only the two listed
        // styles move the ratio, to 0 or 4, and only when the current ratio is unsupported.
        if (currentStyle == null) return;
        int ratio = imgToImgViewModel.aspectRatio.getValue();
        if (ConfigManager2.getInstance().getUnsupportedRatioTypes(currentStyle).contains(ratio)) {
            if ("wanted_imgToImg".equals(currentStyle.stylesId)) {
                imgToImgViewModel.aspectRatio.setValue(0);
            } else if ("old_newspaper_imgToImg".equals(currentStyle.stylesId)) {
                imgToImgViewModel.aspectRatio.setValue(4);
            }
        }
    }

    private void applyStyleDefaults(DreamStyleItem styleItem) {
        if (styleItem != null) {
            List<Integer> ratios = ConfigManager2.getInstance().getUnsupportedRatioTypes(styleItem);
            // Same forced ratios as resetBoundaryStep, applied through the adapter; the disabled
            // list is set afterwards so the forced ratio is selected first.
            if (ratios.contains(canvasAdapter.getSelectedRatio())) {
                if ("wanted_imgToImg".equals(styleItem.stylesId)) {
                    canvasAdapter.selectRatioAndNotify(0, true, true);
                } else if ("old_newspaper_imgToImg".equals(styleItem.stylesId)) {
                    canvasAdapter.selectRatioAndNotify(4, true, true);
                }
            }
            canvasAdapter.setDisabledRatios(ratios);
        }
    }

    private void onScrollChanged(NestedScrollView v, int x, int y, int oldX, int oldY) {
        View child = v.getChildAt(0);
        if (child != null) {
            // Bottom is reached only when the view height plus the scroll offset equals the child
            // height exactly; one pixel short does not count.
            boolean atBottom = v.getHeight() + y == child.getHeight();
            if (atBottom) {
                maybeShowTutorial();
            }
        }
    }

    private void maybeShowTutorial() {
        // The tutor shows at most once: the feature gate must be on, the guide or advanced option
        // not yet used, the tutor not yet shown, the panel closed and the unfold icon on screen.
        if (FeatureGate.getInstance().isEnabled()) {
            if (!UserPrefs.isCreateGuideShown() || !UserPrefs.isAdvancedOptionUsed()) {
                if (!UserPrefs.isAdvancedTutorShown() && !UserPrefs.isI2iEditAdvancedOptionEnabled() && isSubmitButtonVisible()) {
                    // Marked shown before the event is posted, so later scrolls to the bottom do
                    // not post it again.
                    UserPrefs.setAdvancedTutorShown(true);
                    editViewModel.getShowAdvancedTutor().setValue(new AiEditViewModel.ShowAdvancedTutorEvent(getSubmitRect(), new AdvancedOptionTutorView.AdvancedTutorCallback() {
                        @Override
                        public void onTutorClick() {
                            toggleAdvancedOptions();
                            UserPrefs.setAdvancedOptionUsed(true);
                        }
                    }));
                }
            }
        }
    }

    private boolean isSubmitButtonVisible() {
        if (binding == null) {
            return false;
        }
        // Compares the bottom edge of the advanced unfold icon with the screen height; a bottom
        // below the screen edge counts as not visible.
        binding.ivAdvancedUnfold.getLocationOnScreen(locationBuffer);
        int bottom = locationBuffer[1] + binding.ivAdvancedUnfold.getHeight();
        return bottom < DisplayUtils.getScreenHeight();
    }

    private Rect getSubmitRect() {
        if (binding == null) {
            return new Rect();
        }
        binding.ivAdvancedUnfold.getLocationOnScreen(locationBuffer);
        // Returns the advanced unfold icon's bounds in screen coordinates, so the tutor overlay
        // can highlight it.
        return new Rect(locationBuffer[0], locationBuffer[1],
                locationBuffer[0] + binding.ivAdvancedUnfold.getWidth(),
                locationBuffer[1] + binding.ivAdvancedUnfold.getHeight());
    }

    private float similarityValue(int index) {
        DreamStyleItem target = buildDreamStyle();
        // The style's own similarity values win unless advanced mode is on; the step is used as an
        // index into that array.
        if (target.getSimilarValues() != null && !imgToImgViewModel.isAdvancedMode()) {
            return target.getSimilarValues()[index];
        }
        // Fixed fallback: 0 gives 0.3, 1 gives 0.4, 2 gives 0.5, 3 gives 0.6, any other step gives
        // 1.0.
        switch (index) {
            case 0:
                return 0.3f;
            case 1:
                return 0.4f;
            case 2:
                return 0.5f;
            case 3:
                return 0.6f;
            default:
                return 1.0f;
        }
    }

    public void updatePromptText(PromptData promptData) {

        if (binding == null) {
            return;
        }

        if (promptData == null) {
            return;
        }

        // Skipping equal text avoids a setText that would rerun the text watcher and reset the
        // highlighting.
        if (TextUtils.equals(promptData.getPrompt(), binding.etPrompt.getText())) {
            return;
        }
        binding.etPrompt.setText(promptData.getPrompt());
        // Tag ranges are computed from the prompt data and coloured in the field after the text is
        // set.
        List<Point> points = IncantationUtils.getTagRanges(promptData);
        TextViewUtil.highlightRanges(binding.etPrompt, promptData.getPrompt(), points, Color.parseColor("#A685F8"));
        promptPending = false;
    }

    private void onStyleSelected(DreamStyleItem styleItem) {
    }

    private void applyStyleByIndex(DreamStyleItem styleItem, int idx, Boolean send) {
        // Styles that fail isRatioSupported with 1 are ignored, so an unsupported style result
        // leaves the selection as it was.
        if (ConfigManager2.getInstance().isRatioSupported(styleItem.stylesId, 1)) {
            if (binding == null) {
                return;
            }

            binding.vDreamStyleChoose.clearSelection();
            dreamViewModel.styleIndex.setValue(idx);
            dreamViewModel.selectedStyle.setValue(styleItem);
        }
    }

    private void applyDefaultStyle() {
        // A one-element array lets resolveStyle report whether a named style was found alongside
        // its return value.
        boolean[] isNamedStyle = {false};
        DreamStyleItem styleItem = resolveStyle(isNamedStyle);
        dreamViewModel.selectStyle(styleItem, false);
        if (isNamedStyle[0]) dreamViewModel.styleAutoSelected.setValue(Boolean.TRUE);
    }

    @Override
    public void onPause() {
        super.onPause();
        wasPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The resume event is skipped on the first resume after creation.
        if (wasPaused) {
            dreamViewModel.resumeEvent.setValue(Boolean.TRUE);
        }
        // Uses binding without a null check, relying on the view existing while the fragment is
        // resumed.
        AnimUtils.startBreathAnim(binding.createHintView, 1.05f);
        updateAdvancedVisibility();
        wasPaused = false;
    }

    @Override
    protected void guardSubmit(Runnable action) {
        // currentStyle is assigned only here, so buildDreamStyle, buildPrompt and
        // refreshGenerateTask all see the style captured at the last submit.
        currentStyle = dreamViewModel.selectedStyle.getValue();

        if (currentStyle == null) {
            return;
        }

        if (ClickUtils.isFastClick()) {
            return;
        }
        // The click is counted before the image check, so blocked attempts are counted too.
        EventTracker.trackGenerateClick();
        // The readiness check runs only when the create button is not in its selected state; a
        // selected button goes straight on.
        if (!binding.createArea.rlBtnCreate.isSelected()) {
            boolean blocked = checkSubmitReady();
            if (blocked) {
                return;
            }
        }

        updateGenerateButton();
        // NO_STYLE is tracked by its English prompt value with spaces replaced by underscores, for
        // example a value of Oil Paint becomes Oil_Paint; other styles by their id.
        if (currentStyle.getStylesId().equals("NO_STYLE")) {
            EventTracker.trackStyleUsed(currentStyle.getPromptEnValue().replaceAll(" ", "_"));
        } else {
            EventTracker.trackStyleUsed(String.valueOf(currentStyle.getStylesId()));
        }

        action.run();
    }

    @Override
    protected AIEditTabType getTabType() {
        return AIEditTabType.IMG_TO_IMG;
    }

    private void updateGenerateButton() {
        if (binding == null) {
            return;
        }

        // Valid only with fewer than 2000 prompt characters, an image, and service not stopped;
        // because input is capped at 2000, only a full 2000-character prompt fails the length
        // test.
        boolean valid = binding.etPrompt.getText().toString().length() < 2000
                && imgToImgViewModel.hasImage()
                && !StopServiceManager.getInstance().isStopServiceActive();
        binding.createArea.rlBtnCreate.setSelected(valid);
    }

    @Override
    protected void onResultEvent(ActivityResultData payload) {
        super.onResultEvent(payload);
        // Results that arrive while another tab is active are ignored, so each tab only takes
        // results while it is shown.
        if (!isTabActive()) return;

        int resultCode = payload.getResultCode();
        int reqCode = payload.getRequestCode();
        Intent data = payload.getData();

        if (resultCode == Activity.RESULT_OK) {
            // For codes 10000 and 10003 a crop result takes precedence and returns early; the demo
            // item is read only when no crop result is present.
            if (reqCode == 10000) {
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("cropImageResultBean"))) {
                    CropImageResultBean result = JSON.parseObject(data.getStringExtra("cropImageResultBean"), CropImageResultBean.class);
                    if (result != null) {
                        imgToImgViewModel.extraCropResult.setValue(result);
                        imgToImgViewModel.extraCropRatio.setValue(result.getCropRatio());
                        EventTracker.trackImageCropped();
                    }
                    return;
                }
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("demoItem"))) {
                    DemoMediaItem demo = JSON.parseObject(data.getStringExtra("demoItem"), DemoMediaItem.class);
                    imgToImgViewModel.extraDemoItem.setValue(demo);
                }
            } else if (reqCode == 10001) {
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("cropImageResultBean"))) {
                    CropImageResultBean result = JSON.parseObject(data.getStringExtra("cropImageResultBean"), CropImageResultBean.class);
                    if (result != null) {
                        imgToImgViewModel.secondCropResult.setValue(result);
                        imgToImgViewModel.secondCropRatio.setValue(result.getCropRatio());
                        EventTracker.trackImageCropped();
                    }
                }
            } else if (reqCode == 10002) {
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("cropImageResultBean"))) {
                    CropImageResultBean result = JSON.parseObject(data.getStringExtra("cropImageResultBean"), CropImageResultBean.class);
                    if (result != null) {
                        imgToImgViewModel.thirdCropResult.setValue(result);
                        imgToImgViewModel.thirdCropRatio.setValue(result.getCropRatio());
                        EventTracker.trackImageCropped();
                    }
                }
            } else if (reqCode == 10003) {
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("cropImageResultBean"))) {
                    CropImageResultBean result = JSON.parseObject(data.getStringExtra("cropImageResultBean"), CropImageResultBean.class);
                    if (result != null) {
                        imgToImgViewModel.referenceCropResult.setValue(result);
                        imgToImgViewModel.referenceCropRatio.setValue(result.getCropRatio());
                        EventTracker.trackImageCropped();
                    }
                    return;
                }
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("demoItem"))) {
                    DemoMediaItem demo = JSON.parseObject(data.getStringExtra("demoItem"), DemoMediaItem.class);
                    imgToImgViewModel.referenceDemoItem.setValue(demo);
                }
            } else if (reqCode == 1001) {
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("cropImageResultBean"))) {
                    CropImageResultBean result = JSON.parseObject(data.getStringExtra("cropImageResultBean"), CropImageResultBean.class);
                    if (result != null) {
                        imgToImgViewModel.setSource(result, true);
                        imgToImgViewModel.aspectRatio.setValue(result.getCropRatio());
                        EventTracker.trackImageCropped();
                    }
                    // The mismatch warning is shown whenever crop data is present, even if it
                    // failed to parse.
                    imgToImgViewModel.showMismatchWarning();
                    return;
                }
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("demoItem"))) {
                    DemoMediaItem demo = JSON.parseObject(data.getStringExtra("demoItem"), DemoMediaItem.class);
                    imgToImgViewModel.setSource(demo, true);
                }
            } else if (reqCode == 4001) {
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("cropImageResultBean"))) {
                    CropImageResultBean result = JSON.parseObject(data.getStringExtra("cropImageResultBean"), CropImageResultBean.class);
                    if (result != null) {
                        // When the recrop came from a demo item, the crop is stored on that demo
                        // and the demo becomes the source; otherwise the plain crop becomes the
                        // source.
                        if (hasDemoItem()) {
                            pendingDemoItem.cropResultBean = result;
                            imgToImgViewModel.setSource(pendingDemoItem, false);
                        } else {
                            imgToImgViewModel.setSource(result, true);
                        }
                        imgToImgViewModel.aspectRatio.setValue(result.getCropRatio());
                        pendingDemoItem = null;
                        EventTracker.trackImageCropped();
                    }
                }
            } else if (reqCode == 10033 && data != null) {
                // A missing style index arrives as -1 and is passed on as is.
                String styleId = data.getStringExtra("style_id");
                int idx = data.getIntExtra("style_idx", -1);
                if (!TextUtils.isEmpty(styleId)) {
                    DreamStyleItem styleItem = ConfigManager2.getInstance().getStyleById(styleId);
                    if (styleItem != null) {
                        applyStyleByIndex(styleItem, idx, Boolean.FALSE);
                    }
                }
            }
        }
    }

    private TaskData buildTaskData() {
        // prompt, style, image and the other parts are built in this order from current state;
        // buildUpscale builds its own style copy through similarityValue.
        Prompt prompt = buildPrompt();
        DreamStyleItem style = buildDreamStyle();
        Object image = buildImage();
        float weight = buildWeight();
        int ratio = buildRatio();
        int batchCount = buildBatchCount();
        int selectMode = buildSelectMode();
        boolean needOption = buildNeedOption();
        float upscale = buildUpscale();
        String vaeModel = buildVaeModel();
        long taskTag = buildTaskTag();
        boolean advQualityEnable = buildAdvQualityEnable();
        String clipSkipFilter = buildClipSkipFilterModel();
        String advModel = buildAdvQualityModel();
        boolean useNSFW = buildNSFWEnable();
        boolean advQueueEnable = buildAdvQualityQueueEnable();
        int frontLevel = buildAdvQualityFrontLevel();
        int subMode = buildSubMode();

        return TaskDataBuilder.INSTANCE.buildPromptTask(prompt, image, ratio, weight, style, needOption, useNSFW, selectMode, upscale,
                clipSkipFilter, advModel, vaeModel, taskTag, advQualityEnable, advQueueEnable, frontLevel, subMode,
                IncantationUtils.buildTaskPrompt(promptViewModel.prompt.getValue()), batchCount);
    }

    private void submitTask(TaskData task) {
        // The style preference is saved after the task is posted, so the stored style matches what
        // was submitted.
        editViewModel.getSubmitTask().setValue(task);
        saveStylePreference();

        trackSubmit();
    }

    private void trackSubmit() {
        EventTracker.trackImg2ImgSubmit();
    }

    private void refreshGenerateTask() {
        // Does nothing before the canvas list exists or before guardSubmit has captured a style.
        if (canvasAdapter == null || currentStyle == null) {
            return;
        }
        if (checkSubmitBlocked(false)) {
            return;
        }
        // Adjusts the ratio before buildTaskData reads it, so an unsupported ratio is not sent.
        resetBoundaryStep();
        submitTask(buildTaskData());
    }

    @Override
    protected void onGenerateClick() {
        refreshGenerateTask();
    }

    private void saveStylePreference() {
        DreamStyleItem selected = buildDreamStyle();
        AppStateHolder.getInstance().setStyle(selected);
        // A style flagged new is marked seen by its English prompt value and newStyleUsed is
        // raised.
        DreamStyleExtraInfo extra = ConfigManager2.getInstance().getStyleExtraInfo(selected.stylesId);
        if (extra != null && extra.isNew) {
            ConfigManager2.getInstance().markStyleSeen(selected.getPromptEnValue());
            dreamViewModel.newStyleUsed.setValue(Boolean.TRUE);
        }
    }

    private void setupRangeSlider() {
        binding.rsbSimilarity.setOnRangeChangedListener(new RangeChangedListener() {
            @Override public void onStopTrackingTouch(RangeSeekBar rangeSeekBar, boolean left) {
                // Converts progress back to a step by dividing by the progress per step and
                // truncating; with a max of 100 and 4 steps, progress 60 gives 60 / 25 = 2.4,
                // stored as step 2.
                float idx = binding.rsbSimilarity.getLeftSeekBar().getProgress()
                        / (binding.rsbSimilarity.getMaxProgress() / binding.rsbSimilarity.getSteps());
                setStrengthForType((int) idx);
            }
        });
    }

    private void setupCanvasList(List<DreamCanvasItem> items) {
        binding.rvCanvas.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override public boolean canScrollHorizontally() { return true; }
        });
        canvasAdapter = new RatioAdapter2();
        canvasAdapter.setListener(new RatioAdapter2.OnRatioSelectedListener() {
            @Override public void onRatioSelected(boolean changed, int pos) {
                // Without an image checkSubmitReady returns true and the ratio is not changed, so
                // the toasts below are only shown once an image exists.
                if (checkSubmitReady()) return;
                if (imgToImgViewModel.hasImage()) {
                    DreamStyleItem style = dreamViewModel.selectedStyle.getValue();
                    // For the two styles with fixed ratios a changed selection shows the
                    // ratio-limited hint; otherwise the general canvas-change tip.
                    if (changed && style != null && "wanted_imgToImg".equals(style.stylesId)) {
                        ToastUtils.show(getResources().getString(R.string.hint_ratio_limited_by_style));
                    } else if (changed && style != null && "old_newspaper_imgToImg".equals(style.stylesId)) {
                        ToastUtils.show(getResources().getString(R.string.hint_ratio_limited_by_style));
                    } else {
                        ToastUtils.show(getString(R.string.img_to_img_change_canvas_tip));
                    }
                }
                // The adapter position is turned into a ratio value before it is stored.
                imgToImgViewModel.aspectRatio.setValue(canvasAdapter.getRatioAt(pos));
            }
        });
        binding.rvCanvas.setAdapter(canvasAdapter);
        if (canvasAdapter != null) canvasAdapter.setItems(items);
    }

    private void onCropResult(CropImageResultBean crop) {
        // The shared edit view model gets the display path of the new image, then the preview and
        // create button are refreshed.
        editViewModel.setImageSource(imgToImgViewModel.getDisplayImagePath());
        updateImageSection();
        updateGenerateButton();
    }

    private void setupStyleList() {
        // Scrolling is turned off for this list.
        binding.styleList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override public boolean canScrollHorizontally() { return false; }
        });
        styleAdapter = new StyleAdapter();
        styleAdapter.setOnSelectListener(this::refreshGenerateState);
        binding.styleList.setAdapter(styleAdapter);
    }

    private void setupSecondaryList() {
        binding.rvChooseChannel.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override public boolean canScrollHorizontally() { return false; }
        });
        secondaryAdapter = new ChannelAdapter();
        secondaryAdapter.setListener(this::refreshGenerateState);
        binding.rvChooseChannel.setAdapter(secondaryAdapter);
    }

    /**
     * Maps a weight value to its slider step.
     */
    private int similarityToIndex(float upscale) {
        // Buckets a weight into a slider step: 0.3 or less gives 0, up to 0.4 gives 1, up to 0.5
        // gives 2, up to 0.6 gives 3, up to 1.0 gives 4, and anything above 1.0 gives 0.
        if (upscale <= 0.3f) return 0;
        if (upscale <= 0.4f) return 1;
        if (upscale <= 0.5f) return 2;
        if (upscale <= 0.6f) return 3;
        if (upscale <= 1.0f) return 4;
        return 0;
    }

    private int toStrengthIndex(float v) {
        // Exact float matches only: 0.3 gives 0, 0.4 gives 1, 0.5 gives 2, 1.0 gives 4, and every
        // other value gives 3.
        if (v == 0.3f) return 0;
        if (v == 0.4f) return 1;
        if (v == 0.5f) return 2;
        if (v == 1.0f) return 4;
        return 3;
    }

    private void animateTopMargin(Integer margin) {
        if (binding == null) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.contentLayout.getLayoutParams();
        // Animates the content's top margin from its current value to the target over 200ms; end
        // and cancel both set the final value, so an interrupted animation does not leave the
        // layout halfway.
        ValueAnimator anim = ValueAnimator.ofInt(lp.topMargin, margin);
        anim.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) { }
            @Override public void onAnimationEnd(Animator animation) {
                lp.topMargin = margin;
                if (binding != null) {
                    binding.contentLayout.setLayoutParams(lp);
                }

            }
            @Override public void onAnimationCancel(Animator animation) {
                lp.topMargin = margin;
                if (binding != null) {
                    binding.contentLayout.setLayoutParams(lp);
                }
            }
            @Override public void onAnimationRepeat(Animator animation) { }
        });
        anim.addUpdateListener(valueAnimator -> applyTopMargin(lp, valueAnimator));
        anim.setDuration(200L);
        anim.start();
    }

    private void applyTopMargin(ViewGroup.MarginLayoutParams lp, ValueAnimator animation) {
        // Each frame writes the animated value and reapplies the params; the binding may be gone
        // if the view is destroyed during the animation.
        lp.topMargin = (Integer) animation.getAnimatedValue();
        if (binding != null) {
            binding.contentLayout.setLayoutParams(lp);
        }
    }

    private void observeSliders() {
        // Every strength field is observed, but each handler updates the label only while its own
        // mode type is active.
        imgToImgViewModel.denoiseLevel.observe(getViewLifecycleOwner(), this::onDenoiseLevelChanged);
        imgToImgViewModel.poseStrength.observe(getViewLifecycleOwner(), this::onPoseStrengthChanged);
        imgToImgViewModel.scribbleStrength.observe(getViewLifecycleOwner(), this::onScribbleStrengthChanged);
        imgToImgViewModel.lineartStrength.observe(getViewLifecycleOwner(), this::onLineartStrengthChanged);
        imgToImgViewModel.depthStrength.observe(getViewLifecycleOwner(), this::onDepthStrengthChanged);
        imgToImgViewModel.cannyStrength.observe(getViewLifecycleOwner(), this::onCannyStrengthChanged);
        imgToImgViewModel.softEdgeStrength.observe(getViewLifecycleOwner(), this::onSoftEdgeStrengthChanged);
        imgToImgViewModel.faceStrength.observe(getViewLifecycleOwner(), this::onFaceStrengthChanged);
        imgToImgViewModel.styleStrength.observe(getViewLifecycleOwner(), this::onStyleStrengthChanged);
    }

    private void applyEnhanceEnabled(Boolean enabled) {
        if (enabled != null) {
            // A null value leaves the switch untouched.
            setToggleSelected(enabled);
        }
    }

    private void onLockChanged(Boolean lock) {
        // Any change of the observed value raises refreshEvent, whatever its value.
        dreamViewModel.refreshEvent.setValue(true);
    }

    private void onDemoItemChanged(DemoMediaItem item) {
        // Same refresh as onCropResult, so a demo source updates the preview, the shared image
        // path and the create button.
        editViewModel.setImageSource(imgToImgViewModel.getDisplayImagePath());
        updateImageSection();
        updateGenerateButton();
    }

    private void onRewardFlagChanged(Boolean b) {
        updateRewardToggle();
    }

    private void onStyleRefreshEvent(Boolean ignore) {
        refreshStyleSelectView();
    }

    private void refreshStyleSelectView() {
        if (binding == null) {
            return;
        }
        // Only the visible tab refreshes its style chooser.
        if (!isTabActive()) {
            return;
        }
        binding.vDreamStyleChoose.refresh();
    }

    private void requestPromptFocus(String ignore) {
        editViewModel.getExpandPrompt().setValue(Boolean.TRUE);
    }

    private void syncPromptText(boolean visible) {
        if (!isTabActive()) {
            return;
        }
        String text = currentPromptText();
        Artwork artwork = dreamViewModel.sourceArtwork.getValue();
        // Runs only for the active tab and sets expandPrompt to true.
        requestPromptFocus(!TextUtils.isEmpty(text) && artwork != null && text.equals(artwork.getDisplayPrompt(getContext())) ? "" : text);
    }

    /**
     * Check if can submit
     *
     * @return true if no input image is available yet
     */
    private boolean checkSubmitReady() {
        // Returns true, meaning blocked, when the view is gone or there is no input image yet.
        if (binding == null) {
            return true;
        }
        if (hasInputImage()) {
            return false;
        }
        ToastUtils.showInView(binding.getRoot(), getString(R.string.img_to_img_submit_3));
        // Scrolls to the top and pulses the upload area; a repeat count of 2 plays the 500ms pulse
        // three times.
        binding.scrollView.scrollTo(0, 0);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(binding.llUploadImage,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.05f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.05f, 1f));
        animator.setDuration(500L);
        animator.setRepeatCount(2);
        animator.start();
        return true;
    }

    @Override
    protected boolean isVipStyleLocked() {
        // Locked if the style adapter has a VIP item selected, the channel adapter reports a VIP
        // lock, or the selected style is marked VIP and is not the one unlocked by rate reward.
        boolean vip = false;
        if (styleAdapter != null && styleAdapter.isVipSelected()) {
            vip = true;
        }
        if (secondaryAdapter != null && secondaryAdapter.isVipChannelLocked()) {
            vip = true;
        }

        DreamStyleItem selected = dreamViewModel.selectedStyle.getValue();
        if (selected != null && !vip) {
            DreamStyleExtraInfo extra = ConfigManager2.getInstance().getStyleExtraInfo(selected.stylesId);
            if (extra != null && extra.isVip() && !UserPrefs.getUnlockStyleFromRateReward().equals(selected.getStylesId())) {
                vip = true;
            }
        }
        return vip;
    }

    private void observeEvents() {
        // All handlers check isTabActive, so only the shown tab reacts to these shared events.
        editViewModel.getErrorTask().observe(getViewLifecycleOwner(), this::onPromptError);
        editViewModel.getTouchEvent().observe(getViewLifecycleOwner(), this::onTouchFeedback);
        editViewModel.getShowEditHint().observe(getViewLifecycleOwner(), this::onShowEditHintChanged);
        editViewModel.getStyleRefreshEvent().observe(getViewLifecycleOwner(), this::onStyleRefreshEvent);
        // The pick image event opens the same image selection flow as the upload area.
        editViewModel.getPickImageEvent().observe(getViewLifecycleOwner(), this::onNetworkStateChanged);
    }

    private void onPromptError(ErrorCode error) {
        if (!isTabActive()) return;
        // A clear-all error empties the prompt; illegal prompt, translation or image errors switch
        // to the stop-service state only while that state is on.
        if (error == ErrorCode.ILLEGAL_PROMPT_CLEAR_ALL) {
            promptViewModel.setPrompt(new PromptData("", null), AIEditTabType.IMG_TO_IMG);
        } else if (error == ErrorCode.ILLEGAL_PROMPT || error == ErrorCode.ILLEGAL_TRANSLATE_PROMPT || error == ErrorCode.ILLEGAL_IMAGE) {
            if (StopServiceManager.getInstance().isStopServiceActive()) {
                applyIllegalPromptState();
            }
        }
    }

    private void applyIllegalPromptState() {
        if (binding == null) {
            return;
        }
        // The stop-service tip replaces the prompt text, the field stops taking focus and the
        // create button is made unclickable and unselected.
        promptViewModel.setPrompt(new PromptData(StopServiceManager.getInstance().getStopServiceTip().toString(), null), AIEditTabType.IMG_TO_IMG);
        binding.createArea.getRoot().setVisibility(View.VISIBLE);
        binding.tvBrnClear.setTextColor(Color.parseColor("#8C8C8C"));
        binding.etPrompt.setFocusable(false);
        binding.createArea.rlBtnCreate.setClickable(false);
        binding.createArea.rlBtnCreate.setSelected(false);
    }

    private void onTouchFeedback(MotionEvent event) {
        if (!isTabActive()) return;
        hideTutorialHint();
    }

    private void onNetworkStateChanged(Boolean connected) {
        if (!isTabActive()) return;
        openTipsDialog();
    }

    private void onDenoiseLevelChanged(Integer value) {
        // The denoise level drives the label only in mode type 2, the mode that has no dedicated
        // strength field.
        if (imgToImgViewModel.modeType.getValue() == 2) {
            Log.e("ImageToImageFragment", "similarityTypeLiveData: " + value);
            updateSimilarityLabel(value);
        }
    }

    private void onPoseStrengthChanged(Integer value) {
        if (imgToImgViewModel.modeType.getValue() == 1) updateSimilarityLabel(value);
    }

    private void onScribbleStrengthChanged(Integer value) {
        if (imgToImgViewModel.modeType.getValue() == 3) updateSimilarityLabel(value);
    }

    private void onLineartStrengthChanged(Integer value) {
        if (imgToImgViewModel.modeType.getValue() == 4) updateSimilarityLabel(value);
    }

    private void onDepthStrengthChanged(Integer value) {
        if (imgToImgViewModel.modeType.getValue() == 5) updateSimilarityLabel(value);
    }

    private void onCannyStrengthChanged(Integer value) {
        if (imgToImgViewModel.modeType.getValue() == 6) updateSimilarityLabel(value);
    }

    private void onSoftEdgeStrengthChanged(Integer value) {
        if (imgToImgViewModel.modeType.getValue() == 7) updateSimilarityLabel(value);
    }

    private void onFaceStrengthChanged(Integer value) {
        if (imgToImgViewModel.modeType.getValue() == 8) updateSimilarityLabel(value);
    }

    private void onStyleStrengthChanged(Integer value) {
        if (imgToImgViewModel.modeType.getValue() == 9) updateSimilarityLabel(value);
    }

    private void setModeValue(Integer value) {
        // Copies the dream view model's mode type into the image view model; onModeTypeChanged
        // copies the other way.
        imgToImgViewModel.modeType.setValue(value);
    }

    private void onModeTypeChanged(Integer type) {
        // After the mode changes, the header shows the new mode's strength and name and the cost
        // is recomputed.
        dreamViewModel.modeType.setValue(type);
        refreshStyleHeader();
        updateRewardToggle();
    }

    private void maybeShowVip(Boolean show) {
        CreateSettingsManager settings = CreateSettingsManager.INSTANCE;
        // Reads as (upscale off and not VIP) or tip not yet shown: for example a VIP user who has
        // seen the tip toggles upscale, while anyone who has not seen the tip gets the dialog.
        if (!settings.isInternalUpscaleEnabled() && !BillingManager.isVip() || !UserPrefs.isEnhanceDetailTipShown()) {
            showVipDialog();
        } else {
            settings.toggleInternalUpscale();
        }
    }

    private void onStyleChanged(DreamStyleItem item) {
        // The lineart check and ratio defaults run before the refreshes below, so the refreshed
        // state reflects the new style's ratio limits.
        handleLineartStyle(item);
        applyStyleDefaults(item);
        onStyleSelected(item);
        refreshGenerateState();
        updateRewardToggle();
    }

    private void handleLineartStyle(DreamStyleItem item) {
        // The prompt hint opens for the lineart style unless the entry is already in a lineart or
        // sketch flow.
        if (item != null && "lineart".equals(item.getStylesId())) {
            Artwork artwork = dreamViewModel.sourceArtwork.getValue();
            String tag = getEnterTag();
            if (!isLineartMode(tag, artwork) && !isSketchMode(tag, artwork)) {
                showPromptHelp();
            }
        }
    }

    private int getRewardPoints() {
        com.dranonix.art.generator.billing.manager.BillingManager sm = com.dranonix.art.generator.billing.manager.BillingManager.INSTANCE;
        // Costs the image-to-image price, or the IP adapter price when the selected style has an
        // ipAdapter.
        int value = sm.getCost(ArtworkType.IMG_TO_IMG);
        DreamStyleItem style = dreamViewModel.selectedStyle.getValue();
        if (style != null && style.ipAdapter != null) {
            value = sm.getCost(ArtworkType.IP_ADAPTER);
        }
        return value;
    }

    @Override
    protected int getCostPoints() {
        return getRewardPoints();
    }

    private void updateRewardToggle() {
        if (binding == null) {
            return;
        }
        // The create button shows the current cost, which changes with the selected style.
        binding.createArea.rlBtnCreate.setUseRewardPoints(getRewardPoints());
    }

    private void setupRewardTrigger() {
        // The style chooser gets applyDefaultStyle as its callback.
        binding.vDreamStyleChoose.init(1, this, this::applyDefaultStyle);
    }

    @Override
    protected TurboCreateBinding getGenerateBinding() {
        // Null once the view is destroyed.
        if (binding == null) {
            return null;
        }
        return binding.createArea;
    }

    private void setupScrollListener() {
        // The scroll listener only checks for reaching the bottom to offer the advanced tutorial.
        binding.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
    }

    private void bindClickListeners() {
        setupScrollListener();
        // Some of these views have no branch in onControlClick, so their clicks pass the debounce
        // and do nothing else.
        binding.createArea.rlBtnCreate.setOnClickListener(clickListener);
        binding.lineartTipButton.setOnClickListener(clickListener);
        binding.ivStyleHint.setOnClickListener(clickListener);
        binding.tutorialButton.setOnClickListener(clickListener);
        binding.tvBrnClear.setOnClickListener(clickListener);
        binding.rlPromptArea.setOnClickListener(clickListener);
        binding.topSpacer.setOnClickListener(clickListener);
        binding.vBottomMargin.setOnClickListener(clickListener);
        binding.llUploadImage.setOnClickListener(clickListener);
        binding.addImageIcon.setOnClickListener(clickListener);
        binding.ivUploadChange.setOnClickListener(clickListener);
        binding.ivUploadEdit.setOnClickListener(clickListener);
        binding.llMode.setOnClickListener(clickListener);
        binding.ivSimilarityHint.setOnClickListener(clickListener);
        binding.enhanceSwitch.setOnClickListener(clickListener);
        binding.faceButton.setOnClickListener(clickListener);
        binding.submitButton.setOnClickListener(clickListener);
        binding.modeEnhanceButton.setOnClickListener(clickListener);
        binding.upscaleButton.setOnClickListener(clickListener);
        binding.tvDetailEnhance.setOnClickListener(clickListener);
        binding.ivAdvancedUnfold.setOnClickListener(clickListener);
        binding.tvAdvancedUnfold.setOnClickListener(clickListener);
        binding.etPrompt.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                // Red text marks a prompt at the 2000-character limit; the clear button turns
                // white for non-empty text unless service is stopped, and grey when empty.
                String text = binding.etPrompt.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    if (text.length() >= 2000) {
                        binding.etPrompt.setTextColor(Color.RED);
                    }
                    if (!StopServiceManager.getInstance().isStopServiceActive()) {
                        binding.tvBrnClear.setTextColor(Color.WHITE);
                    }
                } else {
                    binding.tvBrnClear.setTextColor(Color.parseColor("#8C8C8C"));
                }
                // Text goes back to white when empty or under the limit, so red stays only at
                // exactly 2000 characters.
                if (TextUtils.isEmpty(text) || text.length() < 2000) {
                    binding.etPrompt.setTextColor(Color.parseColor("#ffffff"));
                }
                updateGenerateButton();
            }
        });
        binding.etPrompt.setOnClickListener(this::onPromptClick);
    }

    private void onPromptClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        // The prompt editor opens only once an image is present.
        if (checkSubmitReady()) {
            return;
        }
        editViewModel.getShowPromptContainer().setValue(new AiEditViewModel.ShowEditPromptContainerBean());
    }

    private void observeLiveData() {
        // Observers are tied to the view lifecycle and are registered again with each new view.
        com.dranonix.art.generator.billing.manager.BillingManager.INSTANCE.getRewardState().observe(getViewLifecycleOwner(), this::onRewardFlagChanged);
        observeSliders();
        imgToImgViewModel.cropResult.observe(getViewLifecycleOwner(), this::onCropResult);
        imgToImgViewModel.demoItem.observe(getViewLifecycleOwner(), this::onDemoItemChanged);
        imgToImgViewModel.modeType.observe(getViewLifecycleOwner(), this::onModeTypeChanged);
        imgToImgViewModel.subMode.observe(getViewLifecycleOwner(), this::updateModeLabel);
        imgToImgViewModel.aspectRatio.observe(getViewLifecycleOwner(), this::updateCanvasSelection);
        imgToImgViewModel.autoPromptSet.observe(getViewLifecycleOwner(), this::showAutoPromptTip);
        // Style changes trigger ratio limits and refreshes, which use canvasAdapter created in
        // setupViews.
        dreamViewModel.selectedStyle.observe(getViewLifecycleOwner(), this::onStyleChanged);
        dreamViewModel.detailEnhanceClick.observe(getViewLifecycleOwner(), this::maybeShowVip);
        dreamViewModel.modeType.observe(getViewLifecycleOwner(), this::setModeValue);
        CreateSettingsManager settings = CreateSettingsManager.INSTANCE;
        settings.observeEnhanceEnabled(getViewLifecycleOwner(), this::applyEnhanceEnabled);
        settings.observeEnhanceLevel(getViewLifecycleOwner(), this::updateEnhanceLabel);
        dreamViewModel.topMargin.observe(getViewLifecycleOwner(), this::animateTopMargin);
        dreamViewModel.styleRefreshRequest.observe(getViewLifecycleOwner(), this::onLockChanged);
        dreamViewModel.styleToPublish.observe(getViewLifecycleOwner(), this::publishStyle);
        observeEvents();
        // Prompt changes from any source reach the field through updatePromptText.
        promptViewModel.prompt.observe(getViewLifecycleOwner(), this::updatePromptText);
        promptViewModel.editorVisible.observe(getViewLifecycleOwner(), this::syncPromptText);
    }

    private void updateImageSection() {
        if (binding == null) {
            return;
        }
        // Without an image only the upload area shows; with one, the mode, similarity and sub mode
        // rows appear.
        boolean needImage = !imgToImgViewModel.hasImage();
        binding.llUploadImage.setVisibility(needImage ? View.VISIBLE : View.GONE);
        binding.modeLayout.setVisibility(needImage ? View.GONE : View.VISIBLE);
        binding.rlSimilarity.setVisibility(needImage ? View.GONE : View.VISIBLE);
        binding.subModeLayout.setVisibility(needImage ? View.GONE : View.VISIBLE);
        // The preview is loaded from the display path every time, including when no image is set.
        Glide.with(binding.ivUploadCover).load(imgToImgViewModel.getDisplayImagePath()).into(binding.ivUploadCover);
    }

    private String getSelectImageText(int mode) {
        return getString(R.string.select_image);
    }

    private void publishStyle(DreamStyleItem item) {
        if (!isTabActive()) {
            return;
        }
        // Only the active tab passes its style on to the shared edit view model.
        editViewModel.getDreamStyleItem().setValue(item);
    }
}
