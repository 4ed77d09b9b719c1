/*
 * Runs the text-to-image editing screen: a prompt box, a style chooser, a list of upload and
 * reference types, a canvas ratio list and the create button, all kept in step through several
 * view models. onCreate fetches the view models and creates a one-count latch. onCreateView reads
 * the entry parameters, builds the views and registers observers, while a background thread waits
 * on that latch until the style chooser reports its default style and then applies the entry
 * prompt, artwork and ratio on the UI thread. View-model events open media pickers, crop screens
 * and doodle and pose activities, and their results come back through onResultEvent, which turns
 * them into actions on ControlModeViewModel or values on EditViewModel. A create press passes
 * guardSubmit and then onGenerateClick, which builds a TaskData from the current prompt, style,
 * ratio and settings and posts it to the shared view model.
 */
package com.dranonix.art.generator.fragment.edit;

import com.dranonix.art.generator.manager.ConfigManager2;
import com.lxj.xpopup.XPopup;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dranonix.art.generator.activity.DoodleActivity;
import com.dranonix.art.generator.activity.PoseCollectionActivity;
import com.dranonix.art.generator.activity.enterActivityHelper.DreamEditEnterParam;
import com.dranonix.art.generator.activity.enterActivityHelper.ImageCropLauncher;
import com.dranonix.art.generator.activity.enterActivityHelper.MediaSelectLauncher;
import com.dranonix.art.generator.activity.poseEditor.PoseEditActivity;
import com.dranonix.art.generator.activity.poseEditor.PoseHomeActivity;
import com.dranonix.art.generator.activity.vip.VipActivity;
import com.dranonix.art.generator.adapter.dreamStyle.StyleListAdapter;
import com.dranonix.art.generator.adapter.DreamUploadImageAdapter;
import com.dranonix.art.generator.adapter.layoutmanager.CenterLayoutManager;
import com.dranonix.art.generator.adapter.RatioAdapter2;
import com.dranonix.art.generator.bean.CropImageResultBean;
import com.dranonix.art.generator.bean.RandomPrompt;
import com.dranonix.art.generator.bean.aidream.AIEditTabType;
import com.dranonix.art.generator.bean.artwork.Artwork;
import com.dranonix.art.generator.bean.artwork.ArtworkTopic;
import com.dranonix.art.generator.bean.config.ControlModeItem;
import com.dranonix.art.generator.bean.config.DemoMediaItem;
import com.dranonix.art.generator.bean.config.dream.DreamCanvasItem;
import com.dranonix.art.generator.bean.config.dream.DreamStyleExtraInfo;
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem;
import com.dranonix.art.generator.bean.config.dream.DreamUploadImageItem;
import com.dranonix.art.generator.bean.incantation.IncantationChangeItem;
import com.dranonix.art.generator.bean.incantation.IncantationWeightItem;
import com.dranonix.art.generator.bean.media.MediaDemo;
import com.dranonix.art.generator.billing.manager.BillingManager3;

import com.dranonix.art.generator.dialog.ControlModeTipDialog;
import com.dranonix.art.generator.dialog.DetailEnhanceDialog;
import com.dranonix.art.generator.dialog.ImageToImageSimilarityDialog;
import com.dranonix.art.generator.dialog.ImageToImageUploadTipDialog;
import com.dranonix.art.generator.dialog.MoreDialog;
import com.dranonix.art.generator.dialog.PrivacyDialog;
import com.dranonix.art.generator.dialog.PromptHelpDialog;
import com.dranonix.art.generator.dialog.TextartUploadImageTipDialog;
import com.dranonix.art.generator.dialog.LineartModeSelectDialog;
import com.dranonix.art.generator.dialog.PostureModeSelectDialog;
import com.dranonix.art.generator.dialog.SketchModeSelectDialog;
import com.dranonix.art.generator.dialog.Txt2ImgModeSelectDialog;
import com.dranonix.art.generator.dialog.MessageDialog;
import com.dranonix.art.generator.helper.AssetDownloadHelper;
import com.dranonix.art.generator.helper.SdxlRandomPromptHelper;
import com.dranonix.art.generator.helper.BuyCardDialogHelper;
import com.dranonix.art.generator.helper.RandomPromptHelper;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.helper.IncantationUtils;
import com.dranonix.art.generator.manager.CreateSettingsManager;
import com.dranonix.art.generator.manager.ConfigManager3;
import com.dranonix.art.generator.manager.DreamStyleManager;
import com.dranonix.art.generator.manager.StopServiceManager;
import com.dranonix.art.generator.manager.DreamUploadImageManager;
import com.dranonix.art.generator.repository.taskData.Prompt;
import com.dranonix.art.generator.repository.taskData.TaskData;
import com.dranonix.art.generator.utils.TextViewUtil;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.AnimUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.utils.download.DownloadManager;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.ClickUtils;
import com.dranonix.art.generator.view.dreamStyle.DreamStylePopupView;
import com.dranonix.art.generator.vm.controlmode.ControlModeState;
import com.dranonix.art.generator.vm.controlmode.ControlModeViewModel;
import com.dranonix.art.generator.vm.controlmode.PoseSource;
import com.dranonix.art.generator.vm.controlmode.action.SelectImageAction;
import com.dranonix.art.generator.vm.controlmode.action.SetPoseAction;
import pose.PosePaths;
import com.dranonix.art.generator.vm.ActivityResultData;
import com.dranonix.art.generator.vm.AiEditViewModel;
import com.dranonix.art.generator.vm.AppStateHolder;
import com.dranonix.art.generator.vm.ArtworkHomeViewModel;
import com.dranonix.art.generator.vm.DreamStyleViewModel;
import com.dranonix.art.generator.vm.EditViewModel;
import com.dranonix.art.generator.vm.PromptData;
import com.dranonix.art.generator.vm.ReferenceImageViewModel;
import com.dranonix.unidream.ai.drawing.R;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.billing.BillingManager;
import com.dranonix.art.generator.manager.AppConfig;
import app.context.AppContext;
import app.ui.binding.FragmentDreamEditBinding;
import app.ui.binding.TurboCreateBinding;
import errors.ErrorCode;
import androidx.core.util.Consumer;
import com.dranonix.art.generator.utils.KeyboardHelper;
import artwork.ArtworkType;
import app.task.TaskDataBuilder;
import listener.SimpleTextWatcher;
import app.tracking.EventTracker;

import org.libpag.PAGFile;

import kotlin.Unit;

/**
 * Fills in the hooks of BaseAiEditFragment for the text-to-image tab: guardSubmit and
 * onGenerateClick drive the create button, getCostPoints and isVipStyleLocked feed the billing
 * checks, onResultEvent takes results from the screens this fragment opens, and two methods open
 * the buy-card dialog.
 */
public class DreamEditFragment extends BaseAiEditFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the view is gone.
     * Delayed runnables, download callbacks and animator listeners can run after that point, which
     * is why so many methods check it for null first.
     */
    private FragmentDreamEditBinding binding;
    private DreamStyleViewModel styleViewModel;
    private EditViewModel editViewModel;
    /**
     * Adapter of the rvUploadImage list of upload and reference types. refreshStyleCost swaps its
     * items between the basic set and the non-image set each time the selected style or the
     * control mode changes.
     */
    private DreamUploadImageAdapter styleAdapter;
    private ReferenceImageViewModel similarityViewModel;
    /**
     * Adapter of the rvCanvas ratio list. It stays null until setupStyleChooser runs inside
     * setupPromptView, so observers that can fire earlier check it before use.
     */
    private RatioAdapter2 canvasAdapter;
    /**
     * Kept so that a crop or demo result for upload type 2 can close this tip quietly before the
     * similarity dialog takes its place.
     */
    private ImageToImageUploadTipDialog uploadTipDialog;
    /**
     * Kept so that a second similarity dialog is never stacked on a showing one, and so that a
     * crop result for request code 4001 can update the open dialog through the view model instead
     * of opening another.
     */
    private ImageToImageSimilarityDialog similarityDialog;
    /**
     * Non-null while the assistant popup exists. showAssistantPopup treats a non-null value as
     * "close it", and onAssistantDismissed clears the field 100 ms after the popup closes.
     */
    private PopupWindow assistantPopup;
    private ControlModeViewModel controlModeViewModel;
    /**
     * Set when the prompt view model reports an edit and cleared each time applyPromptData writes
     * new text into the prompt box.
     */
    private boolean promptDirty;
    /**
     * The control-mode tip shown by showControlModeTip. hideTip makes it invisible while a mode
     * select dialog is on top, and restorePopup shows it again when that dialog is dismissed.
     */
    private ControlModeTipDialog controlModeTipDialog;
    private DreamEditEnterParam enterParam;
    /**
     * The random prompt last written into the prompt box. buildPrompt, buildTaskData and
     * isPromptFromArtwork compare the current text with its text to decide the English
     * translation, the seed and whether the prompt counts as supplied.
     */
    private RandomPrompt randomPrompt;
    /**
     * Created with a count of one in onCreate and counted down in applyDefaultStyle.
     * loadInitialState blocks on it off the UI thread, so the entry prompt and artwork are applied
     * only after a default style has been selected.
     */
    private CountDownLatch styleLatch;
    /**
     * Time of the last create press accepted by guardSubmit. Presses within 300 ms of it are
     * dropped.
     */
    private long lastClickTime;
    /**
     * False until the first call of requestPrompts. The first general random-prompt request passes
     * firstTime as true, and every later one passes false.
     */
    private boolean hasRequestedPrompts = false;
    /**
     * One listener shared by every clickable view of the screen. onClick tells the views apart by
     * identity.
     */
    private final View.OnClickListener clickListener;
    private DreamStylePopupView styleChooseDialog;
    /**
     * Reused buffer for getLocationOnScreen, so each popup placement does not allocate a new
     * array.
     */
    private final int[] locationBuffer = new int[2];
    /**
     * Set by scheduleAutoSubmit and cleared by checkLoadMore the first time the page sits at its
     * bottom with the upload list idle. The new control-mode guide therefore fires once for each
     * scheduleAutoSubmit that sets it.
     */
    private boolean loadMorePending = false;
    /**
     * Taken only on ACTION_DOWN in onTouch. The later move and up events of the same gesture
     * report the same value to the shared view model.
     */
    private boolean touchInList = false;
    /**
     * Lets onResume tell a return from a pause apart from the first resume: resumeEvent is posted
     * only in the first case.
     */
    private boolean wasPaused = false;

    /**
     * The method reference is bound once here, so every view in bindPromptInput receives the same
     * listener instance.
     */
    public DreamEditFragment() {
        clickListener = this::onClick;
    }

    private void onLayoutReady() {
        updateRefreshUi();
    }

    /**
     * Callbacks given to the random prompt helpers. They may be called off the UI thread, so each
     * posts its work to the UI thread and returns null as the Kotlin Unit result. The first two
     * serve style-specific requests and keep the style; the last two serve general requests and
     * may also switch to the prompt's first image style.
     */
    private Unit generatePromptAsync(RandomPrompt prompt) {
        ThreadUtils.runOnUi(() -> applyRandomPromptNoHistory(prompt));
        return null;
    }

    private Unit generatePromptSecond(RandomPrompt prompt) {
        ThreadUtils.runOnUi(() -> applyRandomPromptAgain(prompt));
        return null;
    }

    private Unit generatePromptThird(RandomPrompt prompt) {
        ThreadUtils.runOnUi(() -> applyRandomPromptWithHistory(prompt));
        return null;
    }

    private Unit generatePromptFourth(RandomPrompt prompt) {
        ThreadUtils.runOnUi(() -> applyRandomPromptHistory(prompt));
        return null;
    }

    /**
     * The four apply wrappers differ only in the applyStyle flag passed to applyRandomPrompt: true
     * for the two that follow general requests, false for the two that follow style requests.
     */
    private void applyRandomPromptAgain(RandomPrompt prompt) {
        applyRandomPrompt(prompt, false);
    }

    private void applyRandomPromptWithHistory(RandomPrompt prompt) {
        applyRandomPrompt(prompt, true);
    }

    private void applyRandomPromptNoHistory(RandomPrompt prompt) {
        applyRandomPrompt(prompt, false);
    }

    private void applyRandomPromptHistory(RandomPrompt prompt) {
        applyRandomPrompt(prompt, true);
    }

    /**
     * Reads the DreamEditEnterParam stored by newInstance. Entry type 1 takes the pending artwork
     * from AppStateHolder as the source artwork, and the lineart topic puts the prompt in mode 1,
     * which requestPrompts later treats as showcase mode. Neither happens while the stop-service
     * state is active. The rest of the start-up runs on a background thread in loadInitialState.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void readEnterParam() {
        Bundle bundle = getArguments();
        enterParam = bundle.getParcelable("dreamEditParam");
        int enterType = 0;
        String topicKey = null;
        String prompt = null;
        // Without an entry parameter the defaults hold: type 0, no topic and no prompt, so
        // applyInitialArgs falls through to requesting random prompts.
        if (enterParam != null) {
            enterType = enterParam.getEnterType();
            topicKey = enterParam.getTopicFunc();
            enterParam.getDefaultStyleId();
            prompt = enterParam.getDefaultPrompt();
        }
        BillingManager3.INSTANCE.syncPurchases();
        if (!StopServiceManager.getInstance().isStopServiceActive()) {
            if (enterType == 1) {
                styleViewModel.sourceArtwork.setValue(AppStateHolder.getInstance().pendingArtwork.getValue());
            }
            if (!TextUtils.isEmpty(topicKey) && topicKey.equals(ArtworkTopic.BANNER_FUNC_GENERATE_LINEART)) {
                styleViewModel.promptMode.setValue(1);
            }
        }
        // The lambda can capture only effectively final locals, so the values set in the if-block
        // are copied first.
        final String finalTopicKey = topicKey;
        final String finalPrompt = prompt;
        final int finalEnterType = enterType;
        // Run off the UI thread because loadInitialState blocks on styleLatch until the style
        // chooser has set its default style.
        ThreadUtils.runInBackground(() -> loadInitialState(finalEnterType, finalPrompt, finalTopicKey));
    }

    /**
     * Builds the style popup once and reuses it. Its hide callback posts popupClosed only while
     * the chooser's own dialog is showing. Each call then moves the popup under whichever
     * container getDecorContainer now returns, sized to that container's current width and height.
     */
    private void attachStyleDialog() {
        if (styleChooseDialog == null) {
            styleChooseDialog = new DreamStylePopupView(requireContext(), styleViewModel);
            styleChooseDialog.setCb(new DreamStylePopupView.Companion.OnHideListener() {
                @Override
                public void onHide() {
                    if (binding.vDreamStyleChoose.isDialogShowing()) {
                        styleViewModel.popupClosed.setValue(Boolean.TRUE);
                    }
                }
            });
        }

        ViewGroup containerView = getDecorContainer();
        ViewParent currentParent = styleChooseDialog.getParent();
        // Already under the right container: nothing to move.
        if (currentParent == containerView) {
            return;
        }
        // A View can have only one parent and addView throws if the child still has one, so the
        // popup is detached from its old container first.
        if (currentParent instanceof ViewGroup) {
            ((ViewGroup) currentParent).removeView(styleChooseDialog);
        }
        // The container is null when the view or the activity window is gone. The popup then stays
        // detached, and showStylePopup still calls showAt on it.
        if (containerView != null) {
            containerView.addView(
                    styleChooseDialog,
                    new ViewGroup.LayoutParams(containerView.getWidth(), containerView.getHeight())
            );
            containerView.requestLayout();
        }
    }

    /**
     * Redraws the style chooser when the shared view model asks for a refresh. It does nothing
     * once the view is gone or the fragment fails isAttachedCheck.
     */
    private void refreshSubmitState() {
        if (binding == null) {
            return;
        }
        if (!isAttachedCheck()) {
            return;
        }
        binding.vDreamStyleChoose.refresh();
    }

    /**
     * Observer of the detail-enhance switch; a null value leaves the button state as it is.
     */
    private void onStyleChooseEnabled(Boolean enabled) {
        if (enabled != null) {
            setStyleSelected(enabled);
        }
    }

    /**
     * Opens the media picker with the ninth-mode demos, select mode 0, auto fill on and type 9.
     * The Boolean of the event is not read.
     */
    private void showStyleHint(Boolean show) {
        showMediaDialog(AssetDownloadHelper.getNinthModeDemos(), 0, true, 9);
    }

    /**
     * Passes the style whose details were requested on to the shared view model, so another part
     * of the screen can show it.
     */
    private void onStyleFavorite(DreamStyleItem style) {
        if (!isAttachedCheck()) {
            return;
        }
        sharedViewModel.getDreamStyleItem().setValue(style);
    }

    /**
     * Selects again the style the chooser currently shows, with the flag false, when the view
     * model asks for a style refresh.
     */
    private void onStyleFavoriteChanged(Boolean ignored) {
        styleViewModel.selectStyle(binding.vDreamStyleChoose.getSelectedStyle(), false);
    }

    /**
     * A null selection is ignored; otherwise the style popup opens at the selected item's
     * on-screen rectangle.
     */
    private void onReferenceSelected(StyleListAdapter.ReferenceSelection selection) {
        if (selection == null) {
            return;
        }
        showStylePopup(selection.getStyle(), selection.getRect());
    }

    /**
     * A random prompt request from the prompt view model takes the same path as the refresh-prompt
     * button.
     */
    private void onSubmitRequest(Boolean ignored) {
        onSubmitFromHistory();
    }

    private void onNewFlag(boolean hasNew) {
    }

    /**
     * Upload type 2 is the image-to-image reference, which goes through the similarity dialog. Any
     * other type dispatches the demo as the selected control image, using the control mode's own
     * aspect type.
     */
    private void onDemoSelected(DemoMediaItem item) {
        if (editViewModel.uploadType().getValue().intValue() != 2) {
            ControlModeViewModel cm = controlModeViewModel;
            cm.dispatch(
                    new SelectImageAction(item, null, cm.getAspectType())
            );
        } else {
            // Copied to a local so the showing check and the dismissal work on the same instance.
            BasePopupView tipDialog = uploadTipDialog;
            if (tipDialog != null && tipDialog.isShow()) {
                uploadTipDialog.dismissQuietly();
                uploadTipDialog = null;
            }
            // The demo replaces any crop in the dialog, since the crop argument is null here.
            showSimilarityDialog(
                    null, item,
                    editViewModel.aspectType().getValue()
            );
        }
    }

    /**
     * Opens the style popup at the anchor, but never above the top of this fragment on screen.
     * Example: the root starts at y = 200 and the anchor top is 150, so the popup opens at top
     * 200. The adjusted Rect is the anchor object itself, so the caller's Rect is changed in
     * place.
     */
    private void showStylePopup(DreamStyleItem style, Rect anchor) {
        if (binding == null) {
            return;
        }
        attachStyleDialog();
        binding.getRoot().getLocationOnScreen(locationBuffer);
        Rect adjusted = anchor;
        adjusted.top = Math.max(locationBuffer[1], anchor.top);
        styleChooseDialog.showAt(style, adjusted);
    }

    /**
     * The view models come from the fragment's factory before any view exists, and the latch is
     * created here so that loadInitialState, started from onCreateView, always finds it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        styleViewModel = getViewModelFactory().get().get(DreamStyleViewModel.class);
        editViewModel = getViewModelFactory().get().get(EditViewModel.class);
        similarityViewModel = getViewModelFactory().get().get(ReferenceImageViewModel.class);
        controlModeViewModel = getViewModelFactory().get().get(ControlModeViewModel.class);
        styleLatch = new CountDownLatch(1);
        UserPrefs.init();
    }

    /**
     * Logs the submitted prompt, when there is one, and the submit itself. When the prompt was
     * built from incantations, it also logs the use and then the id of each weighted incantation
     * item, skipping null items, items without an incantation and items with an empty id.
     */
    private void syncPromptState(String incantation, boolean fromArtwork) {
        if (!TextUtils.isEmpty(incantation)) {
            EventTracker.logSubmitPrompt(incantation);
        }
        EventTracker.logSubmit();

        if (!fromArtwork) {
            return;
        }
        EventTracker.logIncantationUsed();
        List<IncantationWeightItem> list = IncantationUtils.getWeightItems(promptViewModel.prompt.getValue());
        for (IncantationWeightItem item : list) {
            if (item == null) {
                continue;
            }
            if (item.getIncantationItem() == null) {
                continue;
            }
            if (TextUtils.isEmpty(item.getIncantationItem().getId())) {
                continue;
            }
            EventTracker.logIncantation(item.getIncantationItem().getId());
        }
    }

    /**
     * Picker titles: 4 posture, 3 sketch, 1 lineart. Every other type gets null, so the picker is
     * given no title.
     */
    private String getUploadTitle(int type) {
        if (type == 4) {
            return getString(R.string.title_upload_posture);
        }
        if (type == 3) {
            return getString(R.string.title_upload_sketch);
        }
        if (type == 1) {
            return getString(R.string.title_upload_lineart);
        }
        return null;
    }

    /**
     * Request codes for the mode select dialog's upload button: sketch 10001, posture 10002,
     * everything else 10000. onResultEvent handles all three the same way, as control-image crops.
     */
    private int getRequestCode(int type) {
        if (type == 3) {
            return 10001;
        }
        if (type == 4) {
            return 10002;
        }
        return 10000;
    }

    /**
     * Only type 8, the face upload, asks the picker for function code 1; all other types use 0.
     */
    private int getMediaType(int type) {
        if (type == 8) {
            return 1;
        }
        return 0;
    }

    /**
     * The bottom tip of the album likewise appears only for the face upload.
     */
    private String getMediaTip(int type) {
        if (type == 8) {
            return getString(R.string.face_media_selected_bottom_tip);
        }
        return null;
    }

    /**
     * Observer of the aspect type. The ratio adapter may not exist yet when the first value
     * arrives, and then the value is dropped.
     */
    private void setCanvasAspect(Integer aspectType) {
        if (canvasAdapter != null) {
            canvasAdapter.selectRatio(aspectType);
        }
    }

    /**
     * Called through a post from a background thread, so the fragment may have gone in between.
     */
    private void onStyleChosen(DreamStyleItem item) {
        if (!isAdded() || !isAttachedCheck()) {
            return;
        }
        applyStyleToEdit(item);
    }

    /**
     * Mirrors the detail-enhance setting on its button; a no-op once the view is gone.
     */
    private void setStyleSelected(boolean selected) {
        FragmentDreamEditBinding b = binding;
        if (b == null) {
            return;
        }
        b.tvDetailEnhance.setSelected(selected);
    }

    /**
     * The tip cannot be dismissed with back or by touching outside, is at most 340 dp on both
     * sides and opens the soft keyboard. The dialog is kept in a field so the mode select dialogs
     * can hide and restore it.
     */
    private void showControlModeTip(int type) {
        controlModeTipDialog = new ControlModeTipDialog(getContext(), this, type);
        XPopup.Builder builder = new XPopup.Builder(getActivity())
                .shadowBgColor(Color.parseColor("#B3000000"))
                .isDestroyOnDismiss(true);
        builder.dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .autoOpenSoftInput(true)
                .maxWidth(DisplayUtils.dp2px(340.0F))
                .maxHeight(DisplayUtils.dp2px(340.0F))
                .navigationBarColor(Color.BLACK)
                .asCustom(controlModeTipDialog)
                .show();
    }

    /**
     * Shows the control-mode tip again after a mode select dialog closes; hideTip is its
     * counterpart. Nothing happens when no tip was ever created.
     */
    private void restorePopup() {
        View tip = controlModeTipDialog;
        if (tip == null) {
            return;
        }
        tip.setVisibility(View.VISIBLE);
    }

    /**
     * Any touch on the page hides the guide mask. Whether the gesture started inside the upload
     * list is passed on with every event of that gesture.
     */
    private void onTouch(MotionEvent event) {
        if (binding == null) {
            return;
        }
        if (!isAttachedCheck()) {
            return;
        }
        binding.guideMask.setVisibility(View.GONE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchInList = isTouchInside(binding.rvUploadImage, event);
        }
        sharedViewModel.getTouchInList().setValue(touchInList);
    }

    /**
     * Observers are tied to the view lifecycle, so LiveData removes them when the view is
     * destroyed and they never reach a null binding through a stale registration. observeData
     * calls this part way through its own list.
     */
    private void bindViewModels() {
        sharedViewModel.getErrorTask().observe(getViewLifecycleOwner(), this::onIllegalPrompt);
        sharedViewModel.getTouchEvent().observe(getViewLifecycleOwner(), this::onTouch);
        promptViewModel.pageStatus.observe(getViewLifecycleOwner(), this::onControlModeChanged);
        sharedViewModel.getShowEditHint().observe(getViewLifecycleOwner(), this::onNewFlag);
        sharedViewModel.getStyleRefreshEvent().observe(getViewLifecycleOwner(), this::onRefreshPrompt);
        sharedViewModel.getPickImageEvent().observe(getViewLifecycleOwner(), this::onRetry);
        sharedViewModel.getArtworkItem().observe(getViewLifecycleOwner(), this::onArtworkSelected);
        sharedViewModel.getIncantationChange().observe(getViewLifecycleOwner(), this::onIncantationChanged);
    }

    /**
     * A clear-all error empties the prompt. The three illegal-content codes switch the prompt box
     * to the stop-service state, but only while that state is active; every other code is ignored.
     */
    private void onIllegalPrompt(ErrorCode code) {
        if (!isAttachedCheck()) {
            return;
        }
        if (code == ErrorCode.ILLEGAL_PROMPT_CLEAR_ALL) {
            promptViewModel.setPromptText("", AIEditTabType.TXT_TO_IMAGE);
            return;
        }
        if (code != ErrorCode.ILLEGAL_PROMPT && code != ErrorCode.ILLEGAL_TRANSLATE_PROMPT && code != ErrorCode.ILLEGAL_IMAGE) {
            return;
        }
        if (!StopServiceManager.getInstance().isStopServiceActive()) {
            return;
        }
        resetPromptUi();
    }

    /**
     * A pick-image event from the shared view model opens the same picker as the upload button,
     * type 2.
     */
    private void onRetry(Boolean ignored) {
        if (!isAttachedCheck()) {
            return;
        }
        showUploadPicker();
    }

    private void onRefreshPrompt(Boolean ignored) {
        refreshSubmitState();
    }

    public void onControlModeChanged(int state) {
        isAttachedCheck();
    }

    /**
     * Stores the advanced-option flag and shows or hides the tag panel at once to match it.
     */
    private void setReferenceMode(boolean enabled) {
        UserPrefs.setT2iEditAdvancedOption(enabled);
        updateRefreshUi();
    }

    /**
     * The tag panel and its toggle always follow the stored advanced-option flag. It runs after
     * the first layout, on every resume and after each toggle, so a change made elsewhere shows up
     * here too.
     */
    private void updateRefreshUi() {
        if (binding == null) {
            return;
        }
        if (UserPrefs.isT2iEditAdvancedOptionEnabled()) {
            binding.tagPanel.setVisibility(View.VISIBLE);
            binding.btnTagToggle.setSelected(true);
        } else {
            binding.tagPanel.setVisibility(View.GONE);
            binding.btnTagToggle.setSelected(false);
        }
    }

    /**
     * SDXL styles list the non-image upload items and the others the basic items. The SDXL flag is
     * then handed to EditViewModel so its own settings follow the style.
     */
    private void refreshStyleCost() {
        if (styleViewModel.isSdxl()) {
            styleAdapter.setItems(DreamUploadImageManager.INSTANCE.getNonImageItems());
        } else {
            styleAdapter.setItems(DreamUploadImageManager.INSTANCE.getBasicItems());
        }
        editViewModel.setSdxl(styleViewModel.isSdxl());
    }

    /**
     * The key used here is the one readEnterParam reads back.
     */
    public static DreamEditFragment newInstance(DreamEditEnterParam param) {
        Bundle args = new Bundle();
        args.putParcelable("dreamEditParam", param);
        DreamEditFragment fragment = new DreamEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * While the style chooser shows its own dialog, the popup must go into that dialog's container
     * to appear above it; otherwise it goes into the activity's content view.
     */
    private ViewGroup getDecorContainer() {
        FragmentDreamEditBinding b = binding;
        if (b == null) {
            return null;
        }
        if (b.vDreamStyleChoose.isDialogShowing()) {
            return binding.vDreamStyleChoose.getStyleChooseDialogDecorViewContainer();
        }
        return getWindowContainer();
    }

    /**
     * Called from a popup button, so the popup exists and showAssistantPopup closes it before the
     * event is posted.
     */
    private void onFavoriteClick(View view) {
        showAssistantPopup();
        sharedViewModel.getShowFavoriteSnackbar().setValue(Boolean.TRUE);
    }

    /**
     * The popup reference is kept for 100 ms after dismissal. During that time a call of
     * showAssistantPopup, for example a tap on the assistant button, dismisses the old popup again
     * instead of opening a new one.
     */
    private void onAssistantDismissed() {
        setCanvasBorder(false);
        ThreadUtils.runOnUiDelayed(this::clearPopupRef, 100L);
    }

    /**
     * Closes the assistant popup, then asks the shared view model to open the AI assistant with
     * the request built by the style view model.
     */
    private void onChatgptClick(View v) {
        showAssistantPopup();
        sharedViewModel.getPromptAiEvent().setValue(styleViewModel.getAssistantRequest());
    }

    /**
     * Runs 100 ms after dismissal; skipped when the fragment has gone, since the field then no
     * longer matters.
     */
    private void clearPopupRef() {
        if (!isAdded() || !isAttachedCheck()) {
            return;
        }
        assistantPopup = null;
    }

    /**
     * Observer of the control mode. Reference mode adds to the cost, and the upload list depends
     * on the style, so both are worked out again whenever the mode changes.
     */
    private void refreshOnAspect(Integer controlMode) {
        refreshRewardUi();
        refreshStyleCost();
    }

    /**
     * When the tab changes and the style came from the entry parameters, the first-run guide is
     * scheduled; scheduleAutoSubmit itself decides whether it applies.
     */
    private void onAutoSubmitTab(AIEditTabType tab) {
        if (styleViewModel.styleFromEntry.getValue()) {
            scheduleAutoSubmit();
        }
    }

    /**
     * Runs 2 s after scheduleAutoSubmit: scrolls the page down and the upload list to its first
     * new item.
     */
    private void onDelayedLayout() {
        if (!isAdded() || !isAttachedCheck()) {
            return;
        }
        updateTopLevelVisibility();
        scrollToNewItem();
    }

    /**
     * The detail-enhance panel shows only when the settings allow it, and its button state is set
     * only then. The level label is updated in both cases.
     */
    private void refreshStyleChooser() {
        CreateSettingsManager settings = CreateSettingsManager.INSTANCE;
        boolean shown = settings.isDetailEnhanceShown();
        binding.clDetailEnhancer.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            setStyleSelected(settings.isDetailEnhanceOn());
        }
        updateEnhanceLevel(settings.getEnhanceLevel());
    }

    /**
     * An artwork picked elsewhere becomes the source: its prompt fills the box, the control mode
     * returns to 0 and its aspect type selects the ratio through the observer. Its style is looked
     * up off the UI thread and applied later through onStyleChosen.
     */
    private void onArtworkSelected(Artwork artwork) {
        if (artwork == null) {
            return;
        }
        if (!isAttachedCheck()) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        styleViewModel.sourceArtwork.setValue(artwork);
        promptViewModel.setPrompt(
                new PromptData(artwork.getDisplayPrompt(requireContext()), null),
                AIEditTabType.TXT_TO_IMAGE
        );
        editViewModel.controlMode().setValue(0);
        editViewModel.aspectType().setValue(artwork.getImageAspectType());
        ThreadUtils.runInBackground(() -> applyArtworkStyleDelayed(artwork));
    }

    /**
     * Result of request code 10033. A style_id extra wins over artwork_id. The artwork is looked
     * up first by template id and then by creative id. Nothing happens when no artwork is found or
     * its style is not listed by the style manager. Each task is a Consumer run at once with
     * false.
     */
    private void handleStyleIntent(Intent intent) {
        if (binding == null) {
            return;
        }
        String styleId = intent.getStringExtra("style_id");
        int styleIndex = intent.getIntExtra("style_idx", -1);
        String artworkId = intent.getStringExtra("artwork_id");
        if (!TextUtils.isEmpty(styleId)) {
            DreamStyleItem style = DreamStyleManager.getInstance().getStyleByName(styleId);
            Consumer<Boolean> task = ignored -> applyStyleWithIndex(style, styleIndex, ignored);
            task.accept(false);
        } else if (!TextUtils.isEmpty(artworkId)) {
            Artwork artwork = ArtworkHomeViewModel.getInstance().findArtworkByTemplateId(artworkId);
            if (artwork == null) {
                artwork = ArtworkHomeViewModel.getInstance().findArtworkByCreativeId(artworkId);
            }
            if (artwork == null) {
                return;
            }
            DreamStyleItem style = DreamStyleManager.getInstance().getStyleForArtwork(artwork);
            if (style == null || !DreamStyleManager.getInstance().containsStyle(style.stylesId, 0)) {
                return;
            }
            Artwork finalArtwork = artwork;
            Consumer<Boolean> task = ignored -> applyArtworkStyle(styleIndex, style, finalArtwork, ignored);
            task.accept(false);
        }
    }

    /**
     * Runs on the UI thread once the default style is set. Entry type 2 copies the entry
     * parameters into EditViewModel. The prompt comes from the first source found, in this order:
     * the source artwork's display prompt, its positive prompt, the entry prompt, and otherwise a
     * random prompt is requested. The poster topic then forces ratio type 4.
     */
    private void applyInitialArgs(int enterType, String prompt, String topicKey) {
        if (!isAdded() || !isAttachedCheck()) {
            return;
        }
        if (enterType == 2) {
            editViewModel.applyEnterParam(enterParam, styleViewModel.isSdxl());
        }
        Artwork artwork = styleViewModel.sourceArtwork.getValue();
        if (artwork != null) {
            String displayPrompt = artwork.getDisplayPrompt(getContext());
            if (!TextUtils.isEmpty(displayPrompt)) {
                promptViewModel.setPromptText(displayPrompt, AIEditTabType.TXT_TO_IMAGE);
            } else if (!TextUtils.isEmpty(artwork.getPositivePrompt())) {
                promptViewModel.setPromptText(
                        artwork.getPositivePrompt(),
                        AIEditTabType.TXT_TO_IMAGE
                );
            }
            // Setting the aspect type selects the ratio through setCanvasAspect, and the list then
            // scrolls to the selected position without animation.
            if (canvasAdapter != null) {
                editViewModel.aspectType().setValue(artwork.getImageAspectType());
                AnimUtils.scrollToPosition(
                        binding.rvCanvas,
                        canvasAdapter.getSelectedPosition(),
                        false
                );
            }
        } else if (!TextUtils.isEmpty(prompt)) {
            promptViewModel.setPromptText(prompt, AIEditTabType.TXT_TO_IMAGE);
        } else {
            requestPrompts();
        }
        // Applied after the artwork branch, so for the poster topic ratio type 4 replaces the
        // artwork's ratio.
        if (!TextUtils.isEmpty(topicKey) && topicKey.equals(ArtworkTopic.BANNER_FUNC_POSTER) && canvasAdapter != null) {
            canvasAdapter.selectRatio(4);
            AnimUtils.scrollToPosition(
                    binding.rvCanvas,
                    canvasAdapter.getSelectedPosition(),
                    false
            );
        }

        // While the stop-service state is active, the prompt box shows the stop tip instead.
        // Otherwise the auto-set hint follows 300 ms later, when the prompt set above is already
        // in the box.
        if (StopServiceManager.getInstance().isStopServiceActive()) {
            resetPromptUi();
        } else {
            ThreadUtils.runOnUiDelayed(
                    this::tryAutoSetPrompt,
                    300L
            );
        }
    }

    /**
     * Puts the prompt area into its stop-service state: the stop tip becomes the prompt text, the
     * prompt box and the create button stop responding, the clear button turns grey, and the area
     * gets a fixed 80 dp height with multi-line text so the tip is readable.
     */
    private void resetPromptUi() {
        if (binding == null) return;
        binding.etPrompt.setText(StopServiceManager.getInstance().getStopServiceTip());
        binding.createArea.getRoot().setVisibility(View.VISIBLE);
        binding.tvBrnClear.setTextColor(Color.parseColor("#8C8C8C"));
        binding.etPrompt.setClickable(false);
        binding.etPrompt.setEnabled(false);
        binding.createArea.rlBtnCreate.setClickable(false);
        binding.createArea.rlBtnCreate.setSelected(false);
        ViewGroup.LayoutParams params = binding.rlPromptArea.getLayoutParams();
        params.height = DisplayUtils.dp2px(80.0f);
        binding.rlPromptArea.setLayoutParams(params);
        binding.etPrompt.setSingleLine(false);
    }

    /**
     * Selects the style with the flag true, as for the user's own choices; the default and
     * random-prompt paths pass false.
     */
    private void applyStyleToEdit(DreamStyleItem item) {
        styleViewModel.selectStyle(item, true);
    }

    /**
     * Runs on a background thread. An artwork style of "NO_STYLE" is replaced by "NAI_None" when
     * that style exists; the choice is then applied on the UI thread.
     */
    private void applyArtworkStyleDelayed(Artwork artwork) {
        DreamStyleItem copy = DreamStyleManager.getInstance().getStyleForArtwork(artwork);
        if ("NO_STYLE".equals(copy.stylesId)) {
            DreamStyleItem fallback = DreamStyleManager.getInstance().getStyleByName("NAI_None");
            if (fallback != null) {
                copy = fallback;
            }
        }
        DreamStyleItem finalCopy = copy;
        ThreadUtils.runOnUi(() -> onStyleChosen(finalCopy));
    }

    /**
     * A control image was picked, drawn (doodle) or posed: it becomes the editor's reference, which
     * the task draws from and whose arrival closes the control-mode tip.
     */
    private void onControlImageChosen(ControlModeState state) {
        // Only these two types are handled. For each, the other value is cleared first, so the
        // editor holds one image source at a time; any other object leaves both values as they
        // were.
        Object image = state.getSelectedImage();
        if (image instanceof CropImageResultBean) {
            editViewModel.demoItem().setValue(null);
            editViewModel.cropResult().setValue((CropImageResultBean) image);
        } else if (image instanceof DemoMediaItem) {
            editViewModel.cropResult().setValue(null);
            editViewModel.demoItem().setValue((DemoMediaItem) image);
        }
    }

    /**
     * Opens the doodle screen on the current control image. Type 1 downloads the config item's
     * reference and type 4 the demo's reference to their local paths, then open the doodle there;
     * type 3 opens the sketch already drawn. The download callback's own string is not used; the
     * screen always opens the known local path.
     */
    private void onControlImageRequested(Boolean ignored) {
        int controlType = controlModeViewModel.getControlType();
        if (controlType == 1) {
            ControlModeItem item = controlModeViewModel.getControlModeItem();
            String imageUrl = item.getImageReferenceUrl();
            String localPath = item.getImageReferenceLocalPath();
            DownloadManager.getInstance().download(
                    imageUrl, localPath,
                    s -> openControlImage(localPath, s)
            );
        } else if (controlType == 3) {
            DoodleActivity.startWithImage(
                    getActivity(),
                    controlModeViewModel.getSketchPath(),
                    controlModeViewModel.getAspectType(),
                    0
            );
        } else if (controlType == 4) {
            DemoMediaItem demo = controlModeViewModel.getDemoItem();
            if (demo == null) {
                return;
            }
            String imageUrl = demo.getImageReferenceUrl();
            String localPath = demo.getImageReferenceLocalPath();
            DownloadManager.getInstance().download(
                    imageUrl, localPath,
                    s -> openSketchFromUrl(localPath, s)
            );
        }
    }

    /**
     * A generator request from the prompt view model opens the style select panel; the Boolean is
     * not read.
     */
    private void onConfigChanged(boolean notify) {
        if (!isAttachedCheck()) {
            return;
        }
        requestPromptGenerator();
    }

    /**
     * Records that the user changed the prompt by hand; applyPromptData clears the flag again.
     */
    private void onPromptDirty(Boolean ignored) {
        if (!isAttachedCheck()) {
            return;
        }
        promptDirty = true;
    }

    /**
     * Closes the assistant popup, then opens the image-to-text panel.
     */
    private void onImageTaggerClick(View v) {
        showAssistantPopup();
        sharedViewModel.getOpenImg2TxtPanel().setValue(Boolean.TRUE);
    }

    /**
     * A pick in the text-art upload tip acts like tapping that type in the upload list.
     */
    private void onUploadImageClicked(DreamUploadImageItem item) {
        onReferenceTypeSelected(item.getType());
    }

    /**
     * Closes the assistant popup, then opens the style select panel.
     */
    private void onPromptGeneratorClick(View v) {
        showAssistantPopup();
        requestPromptGenerator();
    }

    /**
     * Collects the on-screen item views of upload types flagged as new, for the control-mode
     * guide. Items scrolled out of view have no view and are skipped, and an empty list comes back
     * when the view or the items are missing.
     */
    private List<View> collectNewViews() {
        List<View> views = new ArrayList<>();
        FragmentDreamEditBinding b = binding;
        if (b == null) {
            return views;
        }
        RecyclerView.LayoutManager lm = b.rvUploadImage.getLayoutManager();
        List<DreamUploadImageItem> items = styleAdapter.getItems();
        if (items == null) {
            return views;
        }
        if (lm instanceof LinearLayoutManager) {
            for (int i = 0; i < items.size(); i++) {
                DreamUploadImageItem it = items.get(i);
                if (it.isNew) {
                    View child = lm.findViewByPosition(i);
                    if (child != null) {
                        views.add(child);
                    }
                }
            }
        }
        return views;
    }

    /**
     * Rebuilds the prompt text from the chosen incantations and the base prompt data. Whether the
     * current text came from the artwork or the random prompt is passed in, so the builder can
     * treat such text differently.
     */
    private void onIncantationChanged(IncantationChangeItem item) {
        if (!isAttachedCheck()) {
            return;
        }
        String text = IncantationUtils.buildPrompt(
                item.getIncantationItems(),
                item.getPromptData(),
                isPromptFromArtwork()
        );
        PromptData data = new PromptData(text, item.getIncantationItems());
        promptViewModel.setPrompt(data, AIEditTabType.TXT_TO_IMAGE);
    }

    /**
     * A new style changes the generate state, the upload item set and the cost, so all three are
     * refreshed.
     */
    private void onStyleSelected(DreamStyleItem style) {
        refreshGenerateState();
        refreshStyleCost();
        refreshRewardUi();
    }

    /**
     * The prompt area has a highlighted border while the assistant popup is open and the plain one
     * otherwise.
     */
    private void setCanvasBorder(boolean visible) {
        FragmentDreamEditBinding b = binding;
        if (b == null) {
            return;
        }
        if (visible) {
            b.rlPromptArea.setBackgroundResource(R.drawable.shape_stroke_97adf4_a685f8_8_8_8_8dp);
        } else {
            b.rlPromptArea.setBackgroundResource(R.drawable.shape_stroke_393941_b_9198a6_8_8_8_8dp);
        }
    }

    /** The touch falls on the view as it shows on screen. */
    private static boolean isTouchInside(View view, MotionEvent event) {
        Rect rect = new Rect();
        return view.getGlobalVisibleRect(rect) && rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    /**
     * Scrolls the page down by up to one screen height; NestedScrollView stops the scroll at the
     * end of its content.
     */
    private void updateTopLevelVisibility() {
        FragmentDreamEditBinding b = binding;
        if (b == null) {
            return;
        }
        b.scrollView.smoothScrollTo(0, DisplayUtils.getScreenHeight());
    }

    /**
     * The create button's selected state is the enable flag that guardSubmit reads. It needs 1 to
     * 1999 characters and no active stop-service state. Example: a 2000-character prompt, which
     * the input filter still allows, leaves the button off.
     */
    private void refreshSubmitEnable() {
        FragmentDreamEditBinding b = binding;
        if (b == null) {
            return;
        }
        String promptText = getPromptText();
        boolean promptOk = !TextUtils.isEmpty(promptText) && promptText.length() < 2000;
        boolean enableSubmit = promptOk && !StopServiceManager.getInstance().isStopServiceActive();
        binding.createArea.rlBtnCreate.setSelected(enableSubmit);
    }

    /**
     * Picks one of four prompt sources: the SDXL or the regular helper, each with either a
     * style-specific request, when the style came from the entry parameters, or a general one.
     * Prompt mode 1 turns on showcase mode for any of them. Each request answers through its own
     * generatePrompt callback.
     */
    private void requestPrompts() {
        DreamStyleItem current = styleViewModel.selectedStyle.getValue();
        int styleType = styleViewModel.promptMode.getValue();
        boolean showcaseMode = styleType == 1;
        boolean isSdxl = current != null && current.isSdxlStyle();
        if (styleViewModel.styleFromEntry.getValue() && current != null) {
            int scriptType = current.mode;
            String styleId = current.stylesId;
            if (isSdxl) {
                SdxlRandomPromptHelper.getInstance().requestStylePrompt(
                        showcaseMode, styleId, scriptType,
                        prompt -> generatePromptAsync(prompt)
                );
            } else {
                RandomPromptHelper.getInstance().requestStylePrompt(
                        showcaseMode, styleId, scriptType,
                        prompt -> generatePromptSecond(prompt)
                );
            }
        } else {
            // Only the very first general request asks for first-time prompts.
            boolean firstTime = !hasRequestedPrompts;
            if (isSdxl) {
                SdxlRandomPromptHelper.getInstance().requestPrompt(
                        firstTime, showcaseMode,
                        prompt -> generatePromptThird(prompt)
                );
            } else {
                RandomPromptHelper.getInstance().requestPrompt(
                        firstTime, showcaseMode,
                        prompt -> generatePromptFourth(prompt)
                );
            }
        }
        // Marked even after a style-specific request, so a later general request then passes
        // false.
        hasRequestedPrompts = true;
    }

    /**
     * Runs 300 ms after the initial arguments are applied. When an artwork or an entry prompt
     * filled the box, the create button bounces and a tip points at the prompt title. The
     * first-run guide is then scheduled either way.
     */
    private void tryAutoSetPrompt() {
        if (!isAdded() || !isAttachedCheck()) {
            return;
        }
        DreamEditEnterParam params = enterParam;
        String prompt = params != null ? params.getDefaultPrompt() : null;
        if (styleViewModel.sourceArtwork.getValue() != null || !TextUtils.isEmpty(prompt)) {
            AnimUtils.scaleBounce(binding.createArea.rlBtnCreate, 1.05F);
            ToastUtils.showTip(
                    binding.tvPromptTitle,
                    getString(R.string.activity_edit_auto_set_prompt_tip),
                    false
            );
        }
        scheduleAutoSubmit();
    }

    /**
     * Called on every animation frame. The shared params object gets the new margin, and
     * setLayoutParams is needed so the panel is laid out again with it.
     */
    private void applyTopMargin(ViewGroup.MarginLayoutParams params, ValueAnimator animator) {
        params.topMargin = (int) animator.getAnimatedValue();
        FragmentDreamEditBinding b = binding;
        if (b == null) {
            return;
        }
        if (b.topPanel == null) {
            return;
        }
        binding.topPanel.setLayoutParams(params);
    }

    /**
     * Slides the top panel's top margin from its current value to the target in 200 ms. Example:
     * from 0 to 120, each frame sets an in-between value through applyTopMargin.
     */
    private void animateTopMargin(Integer topMargin) {
        FragmentDreamEditBinding b = binding;
        if (b == null) {
            return;
        }
        View target = binding.topPanel;
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(params.topMargin, topMargin);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Both the end and the cancel callbacks write the target itself, so a cancelled
                // animation never leaves the panel at an in-between margin.
                params.topMargin = topMargin;
                if (binding == null) {
                    return;
                }
                if (binding.topPanel == null) {
                    return;
                }
                binding.topPanel.setLayoutParams(params);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                params.topMargin = topMargin;
                if (binding == null) {
                    return;
                }
                if (binding.topPanel == null) {
                    return;
                }
                binding.topPanel.setLayoutParams(params);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // The update listener and the end listener work on the same params object taken from the
        // panel.
        animator.addUpdateListener(animation -> applyTopMargin(params, animation));
        animator.setDuration(200);
        animator.start();
    }

    /**
     * The more dialog gets this fragment as its host.
     */
    private void showMoreDialog() {
        new MoreDialog(getContext(), this).show();
    }

    private void showHelpDialog() {
        new DetailEnhanceDialog(this).show();
    }

    /**
     * Picks the initial style. If there is a source artwork, its style is used. Without one, the
     * order is: the lineart topic gives "lineart", the poster topic gives "Illustration", and
     * otherwise the entry styleId is used. An unusable or missing style falls back to "NAI_None".
     * When isSdxlMode holds, "sdxl_anime" replaces all of these. styleResolved[0] becomes true only
     * for a non-null result.
     */
    private DreamStyleItem resolveStyle(boolean[] styleResolved) {
        // The entry topic and style id are read here because the start-up code in readEnterParam
        // passes only the topic and prompt onward.
        DreamEditEnterParam param = enterParam;
        String topicKey = null;
        String styleId = null;
        if (param != null) {
            topicKey = param.getTopicFunc();
            styleId = param.getDefaultStyleId();
        }
        Artwork artwork = styleViewModel.sourceArtwork.getValue();
        // The artwork style is looked up first; the topic and style id replace it only when there
        // is no source artwork.
        DreamStyleItem style = DreamStyleManager.getInstance().getStyleForArtwork(artwork);
        if (artwork == null) {
            if (!TextUtils.isEmpty(topicKey) && topicKey.equals(ArtworkTopic.BANNER_FUNC_GENERATE_LINEART)) {
                style = DreamStyleManager.getInstance().getStyleByName("lineart");
            } else if (!TextUtils.isEmpty(topicKey) && topicKey.equals(ArtworkTopic.BANNER_FUNC_POSTER)) {
                style = DreamStyleManager.getInstance().getStyleByName("Illustration");
            } else if (!TextUtils.isEmpty(styleId)) {
                style = DreamStyleManager.getInstance().getStyleByName(styleId);
            }
        }
        if (style == null || !DreamStyleManager.getInstance().containsStyle(style.stylesId, 0)) {
            style = null;
        }
        if (style == null) {
            style = DreamStyleManager.getInstance().getStyleByName("NAI_None");
        }
        if (isSdxlMode()) {
            style = DreamStyleManager.getInstance().getStyleByName("sdxl_anime");
        }
        if (style != null) {
            styleResolved[0] = true;
        }
        return style;
    }

    private void applyDefaultStyle() {
        // A one-element array lets resolveStyle report success besides its return value.
        boolean[] styleResolved = new boolean[]{false};
        DreamStyleItem style = resolveStyle(styleResolved);
        // Selected with the flag false, unlike choices made by the user.
        styleViewModel.selectStyle(style, false);
        if (styleResolved[0]) {
            styleViewModel.styleFromEntry.setValue(Boolean.TRUE);
        }
        // Releases loadInitialState, which waits on this latch before applying the initial prompt
        // and artwork.
        styleLatch.countDown();
    }

    /**
     * Opens the picker with the sixth-mode demos, select mode 0, no auto fill and type 6.
     */
    private void openSixthModeUpload(Boolean ignored) {
        showMediaDialog(
                AssetDownloadHelper.getSixthModeDemos(),
                0, false, 6
        );
    }

    /**
     * The text watcher recolours on every change. An empty prompt greys the clear button. 2000
     * characters or more turn the text red. Under 2000 the text is white. The clear button turns
     * white only when the stop-service state is off. The create button's state is worked out again
     * each time.
     */
    private void bindPromptInput() {
        bindScrollListener();
        binding.etPrompt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = getPromptText();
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
                // Runs after the red branch, so the text goes white again only when it is empty or
                // under the 2000 limit.
                if (TextUtils.isEmpty(text) || text.length() < 2000) {
                    binding.etPrompt.setTextColor(Color.parseColor("#ffffff"));
                }
                refreshSubmitEnable();
            }
        });
        binding.etPrompt.setOnClickListener(clickListener);
        binding.ivPromptAction.setOnClickListener(clickListener);
        binding.tvPromptTitle.setOnClickListener(clickListener);
        binding.ivPromptsHint.setOnClickListener(clickListener);
        binding.ivStyleHint.setOnClickListener(clickListener);
        binding.rlRefreshPrompt.setOnClickListener(clickListener);
        binding.rlFindMorePrompt.setOnClickListener(clickListener);
        binding.rlAssistant.setOnClickListener(clickListener);
        binding.tvBrnClear.setOnClickListener(clickListener);
        binding.ivUploadImageTip.setOnClickListener(clickListener);
        binding.tvDetailEnhance.setOnClickListener(clickListener);
        binding.ivAdvancedUnfold.setOnClickListener(clickListener);
        binding.ivBtnDetailEnhanceNextLevel.setOnClickListener(clickListener);
        binding.btnUpscale.setOnClickListener(clickListener);
        binding.ivDetailEnhanceHint.setOnClickListener(clickListener);
        binding.btnTagToggle.setOnClickListener(clickListener);
        binding.tvTagToggle.setOnClickListener(clickListener);
    }

    /**
     * Fast repeated clicks are dropped first, then the clicked view is matched by identity against
     * each binding field.
     */
    private void onClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        FragmentDreamEditBinding b = binding;
        if (b == null) {
            return;
        }
        TextView et = b.etPrompt;
        if (view == et) {
            // Opens the prompt editor panel, passing false for SDXL styles and true for the
            // others.
            boolean checked = styleViewModel.isSdxl();
            sharedViewModel.getShowPromptContainer().setValue(new AiEditViewModel.ShowEditPromptContainerBean(!checked));
        } else if (view == b.ivPromptsHint) {
            new PromptHelpDialog(getContext()).show();
        } else if (view == b.ivStyleHint) {
            showChooseStyleTip();
        } else if (view == b.rlRefreshPrompt) {
            onSubmitFromHistory();
        } else if (view == b.rlFindMorePrompt) {
            sharedViewModel.getShowAdvanced().setValue(Boolean.TRUE);
        } else if (view == b.rlAssistant) {
            showAssistantPopup();
        } else if (view == b.tvBrnClear) {
            // Clearing does nothing on an empty box or while the stop-service state is active.
            // After clearing, the prompt editor panel opens.
            CharSequence text = et.getText();
            if (TextUtils.isEmpty(text) || StopServiceManager.getInstance().isStopServiceActive()) {
                return;
            }
            promptViewModel.setPrompt(new PromptData("", null), AIEditTabType.TXT_TO_IMAGE);
            boolean checked = styleViewModel.isSdxl();
            sharedViewModel.getShowPromptContainer().setValue(new AiEditViewModel.ShowEditPromptContainerBean(!checked));
        } else if (view == b.ivUploadImageTip) {
            openTextartUpload();
        } else if (view == b.tvDetailEnhance) {
            CreateSettingsManager.INSTANCE.toggleDetailEnhance();
        } else if (view == b.ivAdvancedUnfold) {
            showMoreDialog();
        } else if (view == b.ivDetailEnhanceHint) {
            showHelpDialog();
        } else if (view == b.btnTagToggle || view == b.tvTagToggle) {
            toggleReference();
        } else if (view == b.ivBtnDetailEnhanceNextLevel) {
            // Detail-enhance levels beyond the first are for VIP users; others get the buy-card
            // dialog.
            if (BillingManager.isVip()) {
                CreateSettingsManager.INSTANCE.showEnhanceLevelDialog();
            } else {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                new BuyCardDialogHelper(activity).show();
            }
        } else if (view == b.btnUpscale) {
            // Upscale settings are for VIP users; others go to the VIP screen with source 31.
            if (BillingManager.isVip()) {
                CreateSettingsManager.INSTANCE.showUpscaleSettings();
            } else {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                VipActivity.start(activity, 31);
            }
        }
    }

    /**
     * Flips the stored advanced-option flag and updates the tag panel to match.
     */
    private void toggleReference() {
        boolean current = UserPrefs.isT2iEditAdvancedOptionEnabled();
        UserPrefs.setT2iEditAdvancedOption(!current);
        updateRefreshUi();
    }

    /**
     * NestedScrollView also inherits View's scroll listener setter, so the cast picks the
     * NestedScrollView overload for the lambda.
     */
    private void bindScrollListener() {
        binding.scrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener)
                        (v, scrollX, scrollY, oldX, oldY) -> onNestedScroll(v, scrollX, scrollY, oldX, oldY)
        );
    }

    /**
     * Fires only when a downward scroll lands exactly at the bottom. Example: view height 800,
     * content height 2000, scrollY 1200 while scrolling down gives 800 + 1200 = 2000.
     */
    private void onNestedScroll(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldX, int oldY) {
        View child = nestedScrollView.getChildAt(0);
        if (child != null) {
            if (nestedScrollView.getHeight() + scrollY == child.getHeight() && scrollY > oldY) {
                checkLoadMore();
            }
        }
    }

    /**
     * Fires the new control-mode guide once the page is at its bottom, the upload list has stopped
     * scrolling and scheduleAutoSubmit has armed it. Both the page scroll and the list's idle
     * state call this, so either one finishing last triggers the guide.
     */
    private void checkLoadMore() {
        if (!isAdded() || !isAttachedCheck()) {
            return;
        }
        FragmentDreamEditBinding b = binding;
        if (b == null) {
            return;
        }
        View child = binding.scrollView.getChildAt(0);
        if ((child != null && binding.scrollView.getHeight() + binding.scrollView.getScrollY() == child.getHeight()) && binding.rvUploadImage.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && loadMorePending) {
            // Cleared before the event is posted, so the guide fires once for each arming.
            loadMorePending = false;
            sharedViewModel.getShowNewControlModeGuide().setValue(
                    new AiEditViewModel.ShowNewControlModeGuideEvent(
                            collectNewViews()
                    )
            );
        }
    }

    /**
     * The chooser calls applyDefaultStyle when it is ready, which starts the rest of the initial
     * setup.
     */
    private void bindStyleChooser() {
        binding.vDreamStyleChoose.init(
                0,
                this,
                this::applyDefaultStyle
        );
    }

    /**
     * Styles not listed by the style manager are ignored. A valid one closes the chooser dialog,
     * stores the index and is selected as a user choice.
     */
    private void applyStyleWithIndex(DreamStyleItem style, int styleIndex, Boolean ignored) {
        if (style == null || !DreamStyleManager.getInstance().containsStyle(style.stylesId, 0)) {
            return;
        }
        binding.vDreamStyleChoose.closeDialog();
        styleViewModel.styleIndex.setValue(styleIndex);
        styleViewModel.selectStyle(style, true);
    }

    /**
     * Applies a style chosen through an artwork, then fills the prompt from the artwork's display
     * prompt, or from its positive prompt when that is empty, and selects its ratio. The artwork
     * becomes the source only after the prompt is set, and a tip points at the prompt title.
     */
    private void applyArtworkStyle(int styleIndex, DreamStyleItem style, Artwork artwork, Boolean ignored) {
        styleViewModel.styleIndex.setValue(styleIndex);
        styleViewModel.selectStyle(style, true);
        binding.vDreamStyleChoose.closeDialog();
        if (!TextUtils.isEmpty(artwork.getDisplayPrompt(getActivity()))) {
            promptViewModel.setPrompt(
                    new PromptData(artwork.getDisplayPrompt(getActivity()), null),
                    AIEditTabType.TXT_TO_IMAGE
            );
        } else if (!TextUtils.isEmpty(artwork.getPositivePrompt())) {
            promptViewModel.setPrompt(
                    new PromptData(artwork.getPositivePrompt(), null),
                    AIEditTabType.TXT_TO_IMAGE
            );
        }
        if (canvasAdapter != null) {
            canvasAdapter.selectRatio(artwork.getImageAspectType());
            AnimUtils.scrollToPosition(
                    binding.rvCanvas,
                    canvasAdapter.getSelectedPosition(),
                    false
            );
        }
        styleViewModel.sourceArtwork.setValue(artwork);
        ToastUtils.showTip(
                binding.tvPromptTitle,
                getString(R.string.activity_edit_auto_set_prompt_tip),
                false
        );
    }

    /**
     * Builds the horizontal ratio list. A selection writes its ratio type into the aspect type,
     * and in reference mode a toast warns that the canvas changed. Positions 0 to 4 are each
     * logged with their own event; later positions are not logged.
     */
    private void setupStyleChooser(List<DreamCanvasItem> items) {
        binding.rvCanvas.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        canvasAdapter = new RatioAdapter2();
        canvasAdapter.setListener(new RatioAdapter2.OnRatioSelectedListener() {
            @Override
            public void onRatioSelected(boolean fromUser, int position) {
                editViewModel.aspectType().setValue(canvasAdapter.getRatioAt(position));
                if (isReferenceMode()) {
                    ToastUtils.show(getString(R.string.img_to_img_change_canvas_tip));
                }
                if (position == 0) {
                    EventTracker.logCanvasRatioFirst();
                } else if (position == 1) {
                    EventTracker.logCanvasRatioSecond();
                } else if (position == 2) {
                    EventTracker.logCanvasRatioThird();
                } else if (position == 3) {
                    EventTracker.logCanvasRatioFourth();
                } else if (position == 4) {
                    EventTracker.logCanvasRatioFifth();
                }
            }
        });
        binding.rvCanvas.setAdapter(canvasAdapter);
        if (canvasAdapter != null) {
            canvasAdapter.setItems(items);
        }
    }

    /**
     * True only for a new install with the guide enabled and not yet done. scheduleAutoSubmit
     * marks the guide done, so this turns false after the first run.
     */
    private boolean isSdxlMode() {
        return !ConfigManager3.getInstance().isGuideDisabled()
                && UserPrefs.isNewInstall()
                && !UserPrefs.isAutoGuideDone();
    }

    /**
     * The activity's content view, or null when there is no activity or window.
     */
    private ViewGroup getWindowContainer() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return null;
        }
        ViewGroup container = (ViewGroup)
                window.getDecorView().findViewById(android.R.id.content);
        return container;
    }

    /**
     * Cancelling clears any crop and returns the control mode to 0; uploading opens the image
     * picker.
     */
    private void showImageUploadTip() {
        uploadTipDialog = new ImageToImageUploadTipDialog(getActivity());
        uploadTipDialog.setCallback(new ImageToImageUploadTipDialog.Callback() {
            @Override
            public void onCancel() {
                editViewModel.cropResult().setValue(null);
                editViewModel.controlMode().setValue(0);
            }

            @Override
            public void onUpload() {
                showUploadPicker();
                EventTracker.logUploadTipUpload();
            }
        });

        XPopup.Builder builder = new XPopup.Builder(getActivity())
                .shadowBgColor(Color.parseColor("#B3000000"))
                .isDestroyOnDismiss(true);
        builder.dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .navigationBarColor(Color.BLACK)
                .asCustom(uploadTipDialog)
                .show();
    }

    /**
     * With neither a crop nor a demo there is nothing to compare, so nothing opens. The values go
     * into the similarity view model first. A dialog already showing reads the new values from
     * there, and no second one opens.
     */
    private void showSimilarityDialog(CropImageResultBean crop, DemoMediaItem demo, int aspectType) {
        if (crop == null && demo == null) {
            return;
        }
        similarityViewModel.getCropImageResult().setValue(crop);
        similarityViewModel.getDemoMediaItem().setValue(demo);
        similarityViewModel.getImageAspectType().setValue(aspectType);

        BasePopupView current = similarityDialog;
        if (current != null) {
            if (current.isShow()) {
                return;
            }
            similarityDialog = null;
        }
        similarityDialog = new ImageToImageSimilarityDialog(getContext(), this);
        // The dialog starts at the similarity position last saved in EditViewModel.
        similarityDialog.setSelectPosition(editViewModel.similarityPosition().getValue());
        similarityDialog.setCallback(new ImageToImageSimilarityDialog.Callback() {
            @Override
            public void onRemoveImage() {
                // Removing the image clears the crop from the view model and reopens the upload
                // tip so another image can be chosen.
                similarityViewModel.getCropImageResult().setValue(null);
                showImageUploadTip();
            }

            @Override
            public void onPickImage() {
                showUploadPicker();
            }

            @Override
            public void onSimilarityChanged(int position) {
                // Changing the similarity stores the new position and switches the control mode to
                // 2.
                editViewModel.similarityPosition().setValue(position);
                editViewModel.controlMode().setValue(2);
            }
        });

        XPopup.Builder builder = new XPopup.Builder(getContext())
                .shadowBgColor(Color.parseColor("#B3000000"))
                .isDestroyOnDismiss(true);
        builder.dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .navigationBarColor(Color.BLACK)
                .asCustom(similarityDialog)
                .show();
    }

    /**
     * Builds the static parts of the screen. The order matters: the ratio list and the upload list
     * must exist before refreshStyleChooser and refreshRewardUi read them. The prompt box uses a
     * 2000-character input filter, the same limit that the text watcher and refreshSubmitEnable
     * check.
     */
    private void setupPromptView() {
        binding.etPrompt.setTypeface(
                Typeface.createFromAsset(
                        AppContext.context.getAssets(),
                        "font/Rubik-Regular.ttf"
                )
        );
        binding.etPrompt.setFilters(
                new InputFilter[]{
                        new InputFilter.LengthFilter(2000)
                }
        );
        binding.etPrompt.setPadding(
                DisplayUtils.dp2px(15.0f),
                DisplayUtils.dp2px(5.0f),
                DisplayUtils.dp2px(40.0f),
                DisplayUtils.dp2px(15.0f)
        );
        TextViewUtil.applyDefaultGradient(binding.tvTitlePrompt);
        binding.tvTitlePrompt.invalidate();
        TextViewUtil.applyDefaultGradient(binding.tvStyle);
        binding.tvStyle.invalidate();
        TextViewUtil.applyDefaultGradient(binding.tvUploadImage);
        binding.tvUploadImage.invalidate();
        TextViewUtil.applyDefaultGradient(binding.tvCanvas);
        binding.tvCanvas.invalidate();
        TextViewUtil.applyDefaultGradient(binding.tvTitleEnhance);
        binding.tvTitleEnhance.invalidate();
        TextViewUtil.applyDefaultGradient(binding.tvTitleTag);
        binding.tvTitleTag.invalidate();
        binding.pagRandomInspirationIcon.setComposition(
                PAGFile.Load(
                        requireActivity().getAssets(),
                        "pag/t2i_tag_icon_animation.pag"
                )
        );
        binding.pagRandomInspirationIcon.setRepeatCount(-1);
        binding.pagRandomInspirationIcon.play();
        bindStyleChooser();
        setupStyleChooser(
                ConfigManager2.getInstance().getCanvasItems()
        );
        setupStyleList();
        refreshStyleChooser();
        refreshRewardUi();
        // Posted so that the tag panel state is applied after the first layout pass.
        binding.getRoot().post(this::onLayoutReady);
    }

    /**
     * A horizontal list that starts with the basic upload items. Tapping an item goes to
     * onReferenceTypeSelected. When scrolling stops, checkLoadMore may fire the pending guide.
     */
    private void setupStyleList() {
        binding.rvUploadImage.setLayoutManager(
                new CenterLayoutManager(
                        getContext(),
                        RecyclerView.HORIZONTAL,
                        false
                )
        );
        styleAdapter = new DreamUploadImageAdapter(this);
        styleAdapter.setItems(DreamUploadImageManager.INSTANCE.getBasicItems());
        styleAdapter.setListener(
                new DreamUploadImageAdapter.OnImageClickListener() {
                    @Override
                    public void onItemClick(int type) {
                        onReferenceTypeSelected(type);
                    }
                }
        );
        binding.rvUploadImage.setAdapter(styleAdapter);
        binding.rvUploadImage.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView rv, int newState) {
                        super.onScrollStateChanged(rv, newState);
                        // State 0 is RecyclerView.SCROLL_STATE_IDLE.
                        if (newState == 0) {
                            checkLoadMore();
                        }
                    }
                }
        );
    }

    /**
     * Stores the chosen upload type first. Type 2 opens the upload tip when no image is set. When
     * an image is set but the mode is not yet 2, it only switches the mode, and a later tap opens
     * the similarity dialog. Other types either show the control-mode tip or switch the mode at
     * once.
     */
    private void onReferenceTypeSelected(int type) {
        editViewModel.uploadType().setValue(type);
        if (type == 2) {
            CropImageResultBean cropResult = (CropImageResultBean) editViewModel.cropResult().getValue();
            DemoMediaItem demoItem = (DemoMediaItem) editViewModel.demoItem().getValue();
            if (cropResult == null && demoItem == null) {
                showImageUploadTip();
            } else {
                int mode = editViewModel.controlMode().getValue();
                if (mode != 2) {
                    editViewModel.controlMode().setValue(2);
                    return;
                }
                showSimilarityDialog(
                        (CropImageResultBean) editViewModel.cropResult().getValue(),
                        (DemoMediaItem) editViewModel.demoItem().getValue(),
                        editViewModel.aspectType().getValue()
                );
            }
        } else if (editViewModel.needsControlTip(type)) {
            showControlModeTip(type);
        } else {
            editViewModel.controlMode().setValue(type);
        }
    }

    /**
     * Stores the style about to be used. If the style manager marks it as new, its title is marked
     * as used and the style view model is told a new style was used.
     */
    private void updateStyleSaved() {
        DreamStyleItem item = buildStyleItem();
        AppStateHolder.getInstance().setLastStyle(item);
        DreamStyleExtraInfo extra = DreamStyleManager.getInstance().getExtraInfo(item.stylesId);
        if (extra == null) {
            return;
        }
        if (!extra.isNew) {
            return;
        }
        DreamStyleManager.getInstance().markTitleUsed(item.getPromptEnValue());
        styleViewModel.newStyleUsed.setValue(Boolean.TRUE);
    }

    /**
     * Logs the random-prompt event, then asks for a new random prompt.
     */
    private void onSubmitFromHistory() {
        EventTracker.logRandomPrompt();
        requestPrompts();
    }

    /**
     * Opens the picker with the image demos, select mode 0, auto fill on and type 2.
     */
    private void showUploadPicker() {
        showMediaDialog(
                AssetDownloadHelper.getImageDemos(),
                0, true, 2
        );
    }

    /**
     * Opens the media picker for a single item, with the function code, album tip and title
     * derived from the upload type. startWithPermission asks for storage access before the picker
     * appears.
     */
    private void showMediaPicker(int type, List<MediaDemo> media, int aspectType, int selectMode, boolean autoFill, String title) {
        new MediaSelectLauncher(getActivity(), 0)
                .setFuncCode(getMediaType(type))
                .setDemos(media)
                .setAspectType(aspectType)
                .setArtWorkMode(selectMode)
                .setAlbumTip(getMediaTip(type))
                .setSelectCount(1)
                .setAutoFill(autoFill)
                .setTitle(title)
                .startWithPermission();
    }

    /**
     * The create button shows the points the current settings cost, then the generate state is
     * refreshed.
     */
    private void refreshRewardUi() {
        FragmentDreamEditBinding b = binding;
        if (b == null) {
            return;
        }
        b.createArea.rlBtnCreate.setUseRewardPoints(computeCost());
        refreshGenerateState();
    }

    /**
     * Runs only in the first-run guide mode. It marks the guide done, so it runs once, turns the
     * advanced option on, scrolls down 2 s later and arms the control-mode guide for when the page
     * reaches its bottom.
     */
    private void scheduleAutoSubmit() {
        if (isAttachedCheck() && isSdxlMode()) {
            UserPrefs.setAutoGuideDone(true);
            setReferenceMode(true);
            ThreadUtils.runOnUiDelayed(
                    this::onDelayedLayout,
                    2000L
            );
            loadMorePending = true;
        }
    }

    @Override
    protected void guardSubmit(Runnable next) {
        // Without a selected style nothing happens: no debounce, no log and no submit.
        DreamStyleItem style = styleViewModel.selectedStyle.getValue();
        if (style == null) {
            return;
        }
        // Presses within 300 ms of the last accepted one are dropped.
        if (System.currentTimeMillis() - lastClickTime < 300L) {
            return;
        }
        KeyboardHelper.hideKeyboard(getActivity());
        lastClickTime = System.currentTimeMillis();
        EventTracker.logGenerateClick();
        // A create button that is not selected means the prompt failed refreshSubmitEnable. A tip
        // appears only when the prompt is empty; too long a prompt or the stop-service state stops
        // the submit silently.
        if (!binding.createArea.rlBtnCreate.isSelected()) {
            String promptText = getPromptText();
            if (TextUtils.isEmpty(promptText)) {
                String tip = getString(R.string.img_to_img_submit_2);
                ToastUtils.showAt(
                        binding.getRoot(),
                        tip
                );
            }
            return;
        }
        refreshSubmitEnable();
        // Styles without an id are logged by their English prompt value with spaces turned into
        // underscores. Example: "Oil Paint" becomes "Oil_Paint".
        if (style.getStylesId().equals("NO_STYLE")) {
            String eventId = style.getPromptEnValue();
            eventId = eventId.replaceAll(" ", "_");
            EventTracker.logGenerateStyle(eventId);
        } else {
            EventTracker.logGenerateStyle(String.valueOf(style.getStylesId()));
        }
        // Only a submit that passes all checks reaches the base class's next step.
        next.run();
    }

    /**
     * Runs off the UI thread: loads both random prompt sets, then waits for the default style. An
     * interrupt during the wait is rethrown unchecked, and applyInitialArgs then never runs.
     */
    private void loadInitialState(int enterType, String prompt, String topicKey) {
        RandomPromptHelper.getInstance().loadPrompts();
        SdxlRandomPromptHelper.getInstance().loadPrompts();
        CountDownLatch wait = styleLatch;
        if (wait != null && wait.getCount() > 0) {
            try {
                styleLatch.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ThreadUtils.runOnUi(() -> applyInitialArgs(enterType, prompt, topicKey));
    }

    /**
     * The picker opens with the selected canvas ratio, or 0 before the ratio list exists. When the
     * privacy terms were never agreed, the privacy dialog comes first and the picker opens only
     * after the user agrees.
     */
    private void showMediaDialog(List<MediaDemo> list, int selectMode, boolean autoFill, int type) {
        int aspectType = 0;
        if (canvasAdapter != null) {
            aspectType = canvasAdapter.getSelectedRatio();
        }
        String title = getUploadTitle(type);
        int finalAspectType = aspectType;
        Runnable open = () -> showMediaPicker(
                type,
                list,
                finalAspectType,
                selectMode,
                autoFill,
                title
        );
        if (!UserPrefs.isPrivacyAgreed()) {
            PrivacyDialog dialog = new PrivacyDialog(getActivity());
            dialog.setOnAgreeListener(() -> runWithAuth(open));
            dialog.show();
            return;
        }
        open.run();
    }

    /**
     * For any upload type but 2, the crop becomes the control image and the mode select dialog
     * follows, though that dialog only opens for types 1, 3 and 4. Type 2 closes the upload tip
     * and opens the similarity dialog with the crop.
     */
    private void onCropResult(CropImageResultBean crop) {
        int type = editViewModel.uploadType().getValue();
        if (type != 2) {
            controlModeViewModel.dispatch(
                    new SelectImageAction(
                            null, crop, crop.getCropRatio()
                    )
            );
            showTxt2ImgModeSelect(type);
        } else {
            BasePopupView tipDialog = uploadTipDialog;
            if (tipDialog != null && tipDialog.isShow()) {
                uploadTipDialog.dismissQuietly();
                uploadTipDialog = null;
            }
            showSimilarityDialog(
                    crop,
                    null, crop.getCropRatio()
            );
            EventTracker.logImageToImageCrop();
        }
    }

    /**
     * Wraps a cropped path in a crop result that takes the control mode's aspect type.
     */
    private void onImageCropped(String path) {
        CropImageResultBean crop = new CropImageResultBean();
        crop.setImagePath(path);
        int ratio = controlModeViewModel.getAspectType();
        crop.setCropRatio(ratio);
        onCropResult(crop);
    }

    /**
     * The tip string is formatted with two costs, in this order: the regular and the SDXL
     * text-to-image cost.
     */
    private void showChooseStyleTip() {
        String desc = getString(R.string.choose_style_desc);
        Object txtToImgCost = com.dranonix.art.generator.billing.manager.BillingManager.INSTANCE.getCost(ArtworkType.TXT_TO_IMG);
        Object sdxlTxtToImgCost = com.dranonix.art.generator.billing.manager.BillingManager.INSTANCE.getCost(ArtworkType.SDXL_TXT_TO_IMG);
        String text = String.format(desc, txtToImgCost, sdxlTxtToImgCost);
        MessageDialog dialog = new MessageDialog(
                requireContext(),
                getString(R.string.CHOOSE_STYLE),
                text, null,
                getString(R.string.dialog_prompt_ok)
        );
        dialog.setGravity(Gravity.START);
        dialog.show();
    }

    /**
     * Opens the picker with the sketch demos, select mode 0, no auto fill and type 3.
     */
    private void openSketchUpload(Boolean ignored) {
        showMediaDialog(
                AssetDownloadHelper.getSketchDemos(),
                0, false, 3
        );
    }

    /**
     * Posts the task first, then stores the style and logs. The prompt counts as built from
     * incantations when the prompt view model holds incantation text for this tab.
     */
    private void submitTask(TaskData data) {
        sharedViewModel.getSubmitTask().setValue(data);
        updateStyleSaved();
        String prompt = data.getDreamStyleItem().getPromptValue();
        boolean fromArtwork = !promptViewModel.getIncantationText(AIEditTabType.TXT_TO_IMAGE).isEmpty();
        syncPromptState(prompt, fromArtwork);
    }

    /**
     * The agreement is stored before the action runs, so the privacy dialog does not appear again.
     */
    private static void runWithAuth(Runnable next) {
        UserPrefs.setPrivacyAgreed(true);
        next.run();
    }

    private float getStrength() {
        return editViewModel.getStrength();
    }

    /**
     * The tip lists the current upload items; a pick from it goes to onUploadImageClicked.
     */
    private void openTextartUpload() {
        DreamUploadImageAdapter adapter = styleAdapter;
        if (adapter != null && adapter.getItems() != null) {
            TextartUploadImageTipDialog.show(getActivity(), styleAdapter.getItems(), item -> onUploadImageClicked(item));
        }
    }

    /**
     * Acts as a toggle: with a popup present it only dismisses it. A new popup is 170 dp wide and
     * wraps its content in height. It hides the chatbot entry and its divider when the config
     * turns that off, drops 10 dp below the assistant button and highlights the prompt border
     * while open.
     */
    private void showAssistantPopup() {
        PopupWindow popup = assistantPopup;
        if (popup != null) {
            popup.dismiss();
            return;
        }
        View view = LayoutInflater.from(getContext())
                .inflate(
                        R.layout.popup_assistant,
                        null
                );
        view.findViewById(R.id.btnPromptGenerator)
                .setOnClickListener(v -> onPromptGeneratorClick(v));
        view.findViewById(R.id.btnChatgptAssistant)
                .setOnClickListener(v -> onChatgptClick(v));
        view.findViewById(R.id.btnImageTagger)
                .setOnClickListener(v -> onImageTaggerClick(v));
        view.findViewById(R.id.btnFavorite)
                .setOnClickListener(v -> onFavoriteClick(v));
        boolean gptEnabled = ConfigManager3.getInstance().isGptEnabled();
        if (!gptEnabled) {
            view.findViewById(R.id.btnChatgptAssistant)
                    .setVisibility(View.GONE);
            view.findViewById(R.id.vGPTSplit)
                    .setVisibility(View.GONE);
        }
        assistantPopup = new PopupWindow(
                view,
                DisplayUtils.dpToPx(170.0F),
                -2
        );
        assistantPopup.setOutsideTouchable(true);
        assistantPopup.showAsDropDown(
                binding.rlAssistant,
                0,
                DisplayUtils.dpToPx(10f)
        );
        assistantPopup.setOnDismissListener(this::onAssistantDismissed);
        setCanvasBorder(true);
    }

    /**
     * True when the box holds the source artwork's display prompt or the last random prompt's text
     * in the app language. Both checks run, so a matching random prompt counts even when an
     * artwork is set.
     */
    private boolean isPromptFromArtwork() {
        String promptText = getPromptText();
        Artwork artwork = styleViewModel.sourceArtwork.getValue();
        if (artwork != null && getContext() != null) {
            String displayPrompt = artwork.getDisplayPrompt(getContext());
            if (!TextUtils.isEmpty(displayPrompt) && displayPrompt.equals(promptText)) {
                return true;
            }
        }
        if (randomPrompt != null) {
            String name = randomPrompt.getTextDict().getName(
                    getString(R.string.language_key)
            );
            if (!TextUtils.isEmpty(name) && name.equals(promptText)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pairs the shown text with an English version. The artwork's use prompt is taken when the
     * text equals its display prompt. Otherwise the random prompt's English name is taken when the
     * text equals its localized name. In every other case the translation is empty. When an
     * artwork is set, the random prompt is not checked at all.
     */
    private Prompt buildPrompt() {
        String promptText = getPromptText();
        String translate = "";
        Artwork artwork = styleViewModel.sourceArtwork.getValue();
        if (artwork != null) {
            String displayPrompt = artwork.getDisplayPrompt(getContext());
            if (!TextUtils.isEmpty(displayPrompt) && displayPrompt.equals(promptText)) {
                translate = artwork.getUsePrompt();
            }
        } else if (randomPrompt != null) {
            String name = randomPrompt.getTextDict().getName(
                    getString(R.string.language_key)
            );
            if (!TextUtils.isEmpty(name) && name.equals(promptText)) {
                translate = randomPrompt.getTextDict().getName("en");
            }
        }
        boolean debug = AppConfig.DEBUG;
        return new Prompt(promptText, translate);
    }

    private int getAspectType() {
        return editViewModel.getAspectValue();
    }

    private Object getCustomData() {
        return editViewModel.getControlData();
    }

    private int getSteps() {
        return editViewModel.getSteps();
    }

    /**
     * Example: base cost 10 and reference mode cost 5 give 15 in reference mode and 10 otherwise;
     * a style with an IP adapter costs its own flat amount in either case.
     */
    private int computeCost() {
        int cost;
        if (styleViewModel.isSdxl()) {
            cost = com.dranonix.art.generator.billing.manager.BillingManager.INSTANCE.getCost(ArtworkType.SDXL_TXT_TO_IMG);
        } else {
            cost = com.dranonix.art.generator.billing.manager.BillingManager.INSTANCE.getCost(ArtworkType.TXT_TO_IMG);
        }

        int total = editViewModel.isReferenceMode()
                ? cost + com.dranonix.art.generator.billing.manager.BillingManager.INSTANCE.getCost(ArtworkType.REFERENCE_MODE) : cost;

        DreamStyleItem style = styleViewModel.selectedStyle.getValue();
        // IP-adapter styles are charged at their own flat cost
        return style != null && style.ipAdapter != null
                ? com.dranonix.art.generator.billing.manager.BillingManager.INSTANCE.getCost(ArtworkType.IP_ADAPTER) : total;
    }

    /**
     * Gathers every input of the task. The guess mode is "Balanced" unless a source artwork gives
     * its own. The seed stays -1 and the index 0 unless the English name of the last random prompt
     * equals the prompt's translation; then the helper's seed for this style and the prompt's text
     * style index are used. Detail enhance counts only when it is both on and shown.
     */
    private TaskData buildTaskData() {
        Prompt prompt = buildPrompt();
        DreamStyleItem style = buildStyleItem();
        Object metadata = getCustomData();
        float strength = getStrength();
        int aspect = getAspectType();
        int textStyle = getDefaultTextStyle();
        String guessMode = "Balanced";
        Artwork artwork = styleViewModel.sourceArtwork.getValue();
        if (artwork != null) {
            guessMode = artwork.getPostControlGuessMode();
        }
        RandomPrompt pendingPrompt = randomPrompt;
        long seed = -1L;
        int seedIndex = 0;
        if (pendingPrompt != null) {
            String name = pendingPrompt.getTextDict().getName("en");
            if (!TextUtils.isEmpty(name)) {
                String text = prompt.getTranslatePrompt();
                if (name.equals(text)) {
                    seed = RandomPromptHelper.getInstance().getSeed(
                            style.stylesId,
                            randomPrompt
                    );
                    seedIndex = randomPrompt.getTextStyleIndex();
                }
            }
        }
        int steps = getSteps();
        float scale = editViewModel.getCfgScale(styleViewModel.isSdxl());
        long taskParam = sharedViewModel.getReadyRecreateDraftId(1);
        CreateSettingsManager settings = CreateSettingsManager.INSTANCE;
        boolean enhanceEnabled = settings.isDetailEnhanceOn() && settings.isDetailEnhanceShown();
        // The create options come from the shared view model and supply the sampler strategy and
        // manual value.
        AiEditViewModel.CreateOptions samplerConfig = sharedViewModel.getCreateOptions().getValue();
        String strategy = samplerConfig.getStrategy();
        String manual = samplerConfig.getManual();
        TaskData data = TaskDataBuilder.INSTANCE.build(
                prompt, metadata, aspect,
                strength, style, guessMode,
                steps, scale, strategy,
                manual, taskParam, enhanceEnabled,
                settings.getEnhanceMode(), seed,
                seedIndex, editViewModel.getQuality(),
                settings.getEnhanceLevel(), getTaskExtra(),
                IncantationUtils.getWeightItems(promptViewModel.prompt.getValue()), textStyle
        );
        return data;
    }

    private int getDefaultTextStyle() {
        return 0;
    }

    /**
     * Same routing as onControlImageRequested, but every doodle opens with a final argument of 1.
     * A config item opens with mode 0 when it is not a lineart demo and mode 2 otherwise.
     */
    private void openControlPose(Boolean ignored) {
        int controlType = controlModeViewModel.getControlType();
        if (controlType == 1) {
            ControlModeItem item = controlModeViewModel.getControlModeItem();
            String imageUrl = item.getImageReferenceUrl();
            String localPath = item.getImageReferenceLocalPath();
            int type = item.isNotLineartDemo() ? 0 : 2;
            int finalType = type;
            DownloadManager.getInstance().download(
                    imageUrl, localPath,
                    s -> openPoseFromUrl(localPath, finalType, s)
            );
        } else if (controlType == 3) {
            DoodleActivity.startWithImage(
                    getActivity(),
                    controlModeViewModel.getSketchPath(),
                    controlModeViewModel.getAspectType(),
                    1
            );
        } else if (controlType == 4) {
            DemoMediaItem demo = controlModeViewModel.getDemoItem();
            if (demo == null) {
                return;
            }
            String imageUrl = demo.getImageReferenceUrl();
            String localPath = demo.getImageReferenceLocalPath();
            DownloadManager.getInstance().download(
                    imageUrl, localPath,
                    s -> openDoodleFromUrl(localPath, s)
            );
        }
    }

    /**
     * Mode select for type 1, lineart.
     */
    private void openTxt2ImgMode(Boolean ignored) {
        showTxt2ImgModeSelect(1);
    }

    /**
     * Mode select for type 4, posture.
     */
    private void openTxt2ImgMode4(Boolean ignored) {
        showTxt2ImgModeSelect(4);
    }

    /**
     * Download callbacks can run off the UI thread, so each hop posts its work there. The string
     * handed to the callback is not used; the known local path is opened instead.
     */
    private void openControlImage(String localPath, String fallback) {
        ThreadUtils.runOnUi(() -> openDoodleLocal(localPath));
    }

    private void openSketchFromUrl(String localPath, String fallback) {
        ThreadUtils.runOnUi(() -> openDoodleWithPath(localPath));
    }

    private void openDoodleFromUrl(String localPath, String fallback) {
        ThreadUtils.runOnUi(() -> openDoodleMode2(localPath));
    }

    private void openPoseFromUrl(String localPath, int mode, String fallback) {
        ThreadUtils.runOnUi(() -> openDoodleWithType(localPath, mode));
    }

    /**
     * The download may finish after the fragment has gone, so each opener checks again before
     * starting the doodle screen.
     */
    private void openDoodleLocal(String path) {
        if (!isAdded() || !isAttachedCheck()) {
            return;
        }
        DoodleActivity.startWithImage(getActivity(), path, 0, 0);
    }

    private void openDoodleWithPath(String path) {
        if (!isAdded() || !isAttachedCheck()) {
            return;
        }
        DoodleActivity.startWithImage(getActivity(), path, 0, 0);
    }

    private void openDoodleMode2(String path) {
        if (!isAdded() || !isAttachedCheck()) {
            return;
        }
        // The demo path opens the doodle screen with arguments 2 and 1.
        DoodleActivity.startWithImage(getActivity(), path, 2, 1);
    }

    private void openDoodleWithType(String path, int mode) {
        if (!isAdded() || !isAttachedCheck()) {
            return;
        }
        DoodleActivity.startWithImage(getActivity(), path, mode, 1);
    }

    /**
     * Opens an empty doodle screen at the control mode's aspect type, with final argument 0;
     * openDoodleMode1 passes 1.
     */
    private void openDoodle(Boolean ignored) {
        DoodleActivity.start(
                getActivity(),
                controlModeViewModel.getAspectType(),
                0
        );
    }

    private void openDoodleMode1(Boolean ignored) {
        DoodleActivity.start(
                getActivity(),
                controlModeViewModel.getAspectType(),
                1
        );
    }

    /**
     * Type 1 edits the pose named by the config item. Type 3 opens the saved pose, in the
     * collection screen when it belongs to a collection and in the pose editor otherwise. Other
     * types do nothing.
     */
    private void openPoseEdit(Boolean ignored) {
        int aspectType = controlModeViewModel.getAspectType();
        int controlType = controlModeViewModel.getControlType();
        if (controlType == 1) {
            ControlModeItem item = controlModeViewModel.getControlModeItem();
            PoseEditActivity.startWithRatioAndKey(
                    getActivity(),
                    aspectType,
                    item.getConfigName()
            );
        } else if (controlType == 3) {
            int poseId = controlModeViewModel.getPoseId();
            if (controlModeViewModel.isPoseCollection()) {
                PoseCollectionActivity.start(getActivity(), poseId);
            } else {
                PoseEditActivity.startWithRatioAndPoseId(getActivity(), aspectType, poseId);
            }
        }
    }

    /**
     * The pose home screen takes the selected canvas ratio, or 0 before the ratio list exists.
     */
    private void openPoseHome(Boolean ignored) {
        int poseId = controlModeViewModel.getPoseId();
        FragmentActivity activity = getActivity();
        RatioAdapter2 adapter = canvasAdapter;
        PoseHomeActivity.launch(
                activity,
                poseId,
                adapter != null ? adapter.getSelectedRatio() : 0
        );
    }

    private boolean isReferenceMode() {
        return editViewModel.isReferenceMode();
    }

    /**
     * Mode select for type 3, sketch.
     */
    private void openTxt2ImgMode3(Boolean ignored) {
        showTxt2ImgModeSelect(3);
    }

    /**
     * Opens the picker with the seventh-mode demos, select mode 0, no auto fill and type 7.
     */
    private void openSimilarity(Boolean ignored) {
        showMediaDialog(
                AssetDownloadHelper.getSeventhModeDemos(),
                0, false, 7
        );
    }

    /**
     * Opens the picker with the fifth-mode demos, select mode 0, no auto fill and type 5.
     */
    private void openFifthModeUpload(Boolean ignored) {
        showMediaDialog(
                AssetDownloadHelper.getFifthModeDemos(),
                0, false, 5
        );
    }

    /**
     * Other types have no mode select dialog. The control-mode tip is hidden while the dialog
     * shows and comes back on dismiss. The upload button opens a single-image picker with the
     * type's title and request code, and it disables the ratios the selected style does not
     * support.
     */
    private void showTxt2ImgModeSelect(int type) {
        if (type != 1 && type != 3 && type != 4) {
            return;
        }
        hideTip();
        // Type 1 is lineart, 3 sketch and 4 posture, as in getUploadTitle.
        Txt2ImgModeSelectDialog dialog = type == 1 ? new LineartModeSelectDialog(getContext(), this)
                : type == 3 ? new SketchModeSelectDialog(getContext(), this)
                : new PostureModeSelectDialog(getContext(), this);
        dialog.setCb(new Txt2ImgModeSelectDialog.Callback() {
            @Override
            public void onUploadClick() {
                int aspectType = controlModeViewModel.getAspectType();
                String title = getUploadTitle(type);
                int requestCode = getRequestCode(type);
                List<Integer> ratios = ConfigManager2.getInstance().getUnsupportedRatioTypes(styleViewModel.selectedStyle.getValue());
                new MediaSelectLauncher(getActivity(), 1)
                        .setAspectType(aspectType)
                        .setTitle(title)
                        .setRequestCode(requestCode)
                        .setDisabledRatios(ratios)
                        .startWithPermission();
            }

            @Override
            public void onDismiss() {
                restorePopup();
            }
        });

        XPopup.Builder builder = new XPopup.Builder(getContext())
                .shadowBgColor(Color.parseColor("#B3000000"))
                .isDestroyOnDismiss(true);
        builder.dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .navigationBarColor(Color.BLACK)
                .asCustom(dialog)
                .show();
    }

    /**
     * Opens the picker with the pose demos as type 4, which gets the posture title.
     */
    private void showLineartPicker(Boolean ignored) {
        showMediaDialog(
                AssetDownloadHelper.getPoseDemos(),
                0, false, 4
        );
    }

    /**
     * Skipped when the fragment has gone or no prompt came back. With applyStyle, the first image
     * style of the prompt is selected if the style manager knows it. The text in the app language
     * then fills the prompt box, and the prompt is kept for the later translation and seed lookup.
     */
    private void applyRandomPrompt(RandomPrompt prompt, boolean applyStyle) {
        if (isAdded() && isAttachedCheck() && prompt != null) {
            if (applyStyle && prompt.getImageStyleInfos() != null && prompt.getImageStyleInfos().size() > 0) {
                RandomPrompt.ImageStyleInfo info = (RandomPrompt.ImageStyleInfo) prompt.getImageStyleInfos().get(0);
                if (info != null) {
                    DreamStyleItem item = DreamStyleManager.getInstance().getStyleByName(info.getStyleId());
                    if (item != null) {
                        styleViewModel.selectStyle(item, false);
                    }
                }
            }
            // Checked again because getString below needs a context.
            if (getContext() == null) {
                return;
            }
            promptViewModel.setPrompt(
                    new PromptData(prompt.getTextDict().getName(getString(R.string.language_key)), null),
                    AIEditTabType.TXT_TO_IMAGE
            );
            randomPrompt = prompt;
        }
    }

    /**
     * Registers every view-model and settings observer on the view lifecycle. Most events from
     * EditViewModel map one to one onto a picker, crop or doodle opener; the rest keep the ratio,
     * cost, style and prompt views in step.
     */
    private void observeData() {
        sharedViewModel.getTabType().observe(getViewLifecycleOwner(), this::onAutoSubmitTab);
        com.dranonix.art.generator.billing.manager.BillingManager.INSTANCE.costChangedEvent().observe(getViewLifecycleOwner(), this::onCostChanged);
        editViewModel.controlMode().observe(getViewLifecycleOwner(), this::refreshOnAspect);
        editViewModel.lineartUploadEvent().observe(getViewLifecycleOwner(), this::onLineartUpload);
        editViewModel.lineartModeEvent().observe(getViewLifecycleOwner(), this::openTxt2ImgMode);
        controlModeViewModel.getState().observe(getViewLifecycleOwner(), this::onControlImageChosen);
        editViewModel.poseHomeEvent().observe(getViewLifecycleOwner(), this::openPoseHome);
        editViewModel.poseEditEvent().observe(getViewLifecycleOwner(), this::openPoseEdit);
        editViewModel.sketchUploadEvent().observe(getViewLifecycleOwner(), this::openSketchUpload);
        editViewModel.sketchModeEvent().observe(getViewLifecycleOwner(), this::openTxt2ImgMode3);
        editViewModel.doodleEvent().observe(getViewLifecycleOwner(), this::openDoodle);
        editViewModel.controlDoodleEvent().observe(getViewLifecycleOwner(), this::onControlImageRequested);
        editViewModel.poseUploadEvent().observe(getViewLifecycleOwner(), this::showLineartPicker);
        editViewModel.poseModeEvent().observe(getViewLifecycleOwner(), this::openTxt2ImgMode4);
        editViewModel.doodleAltEvent().observe(getViewLifecycleOwner(), this::openDoodleMode1);
        editViewModel.controlDoodleAltEvent().observe(getViewLifecycleOwner(), this::openControlPose);
        editViewModel.fifthModeUploadEvent().observe(getViewLifecycleOwner(), this::openFifthModeUpload);
        editViewModel.fifthModeCropEvent().observe(getViewLifecycleOwner(), this::onFifthModeCrop);
        editViewModel.sixthModeUploadEvent().observe(getViewLifecycleOwner(), this::openSixthModeUpload);
        editViewModel.sixthModeCropEvent().observe(getViewLifecycleOwner(), this::onSixthModeCrop);
        editViewModel.seventhModeUploadEvent().observe(getViewLifecycleOwner(), this::openSimilarity);
        editViewModel.seventhModeCropEvent().observe(getViewLifecycleOwner(), this::onSeventhModeCrop);
        editViewModel.faceUploadEvent().observe(getViewLifecycleOwner(), this::onFaceUpload);
        editViewModel.ninthModeUploadEvent().observe(getViewLifecycleOwner(), this::showStyleHint);
        editViewModel.ninthModeCropEvent().observe(getViewLifecycleOwner(), this::onNinthModeCrop);
        editViewModel.aspectType().observe(getViewLifecycleOwner(), this::setCanvasAspect);
        CreateSettingsManager settings = CreateSettingsManager.INSTANCE;
        settings.observeEnhanceLevel(getViewLifecycleOwner(), level -> updateEnhanceLevel((int) level));
        settings.observeDetailEnhanceOn(getViewLifecycleOwner(), this::onStyleChooseEnabled);
        styleViewModel.selectedStyle.observe(getViewLifecycleOwner(), this::onStyleSelected);
        styleViewModel.topMargin.observe(getViewLifecycleOwner(), this::animateTopMargin);
        styleViewModel.styleRefreshRequest.observe(getViewLifecycleOwner(), this::onStyleFavoriteChanged);
        styleViewModel.styleDetailRequest.observe(getViewLifecycleOwner(), this::onStyleFavorite);
        bindViewModels();
        styleViewModel.stylePreviewRequest.observe(getViewLifecycleOwner(), this::onReferenceSelected);
        promptViewModel.prompt.observe(getViewLifecycleOwner(), this::applyPromptData);
        // The generator request's value is unboxed here and then ignored by onConfigChanged.
        promptViewModel.generatorRequest.observe(getViewLifecycleOwner(), enabled -> onConfigChanged((boolean) enabled));
        promptViewModel.randomPromptRequest.observe(getViewLifecycleOwner(), this::onSubmitRequest);
        promptViewModel.promptEdited.observe(getViewLifecycleOwner(), this::onPromptDirty);
    }

    /**
     * A price change from billing refreshes the cost shown on the create button.
     */
    private void onCostChanged(Integer cost) {
        refreshRewardUi();
    }

    /**
     * The lineart picker is the only one that uses select mode 1.
     */
    private void onLineartUpload(Boolean ignored) {
        showMediaDialog(AssetDownloadHelper.getLineartDemos(), 1, false, 1);
    }

    /**
     * The fifth, sixth, seventh and ninth crop events behave the same way: they open the crop
     * screen on the control mode's current crop at its aspect type, and do nothing when there is
     * no crop.
     */
    private void onFifthModeCrop(Boolean ignored) {
        CropImageResultBean crop = controlModeViewModel.getCropResult();
        if (crop != null) {
            new ImageCropLauncher(getActivity()).setCropResultBean(crop).setListType(0).setCropType(controlModeViewModel.getAspectType()).start();
        }
    }

    private void onSixthModeCrop(Boolean ignored) {
        CropImageResultBean crop = controlModeViewModel.getCropResult();
        if (crop != null) {
            new ImageCropLauncher(getActivity()).setCropResultBean(crop).setListType(0).setCropType(controlModeViewModel.getAspectType()).start();
        }
    }

    private void onSeventhModeCrop(Boolean ignored) {
        CropImageResultBean crop = controlModeViewModel.getCropResult();
        if (crop != null) {
            new ImageCropLauncher(getActivity()).setCropResultBean(crop).setListType(0).setCropType(controlModeViewModel.getAspectType()).start();
        }
    }

    private void onNinthModeCrop(Boolean ignored) {
        CropImageResultBean crop = controlModeViewModel.getCropResult();
        if (crop != null) {
            new ImageCropLauncher(getActivity()).setCropResultBean(crop).setListType(0).setCropType(controlModeViewModel.getAspectType()).start();
        }
    }

    /**
     * The face upload uses select mode 12 with auto fill. Type 8 also gives function code 1 and
     * the face tip in showMediaPicker.
     */
    private void onFaceUpload(Boolean ignored) {
        showMediaDialog(AssetDownloadHelper.getFaceDemos(), 12, true, 8);
    }

    /**
     * Levels 0 to 3 map to none, low, medium and high; any other value leaves the label unchanged.
     */
    private void updateEnhanceLevel(int level) {
        FragmentDreamEditBinding b = binding;
        if (b == null) {
            return;
        }
        if (level == 0) {
            b.tvDetailEnhancementLevel.setText(R.string.detail_enhance_level_label_none);
        } else if (level == 1) {
            b.tvDetailEnhancementLevel.setText(R.string.detail_enhance_level_label_low);
        } else if (level == 2) {
            b.tvDetailEnhancementLevel.setText(R.string.detail_enhance_level_label_medium);
        } else if (level == 3) {
            b.tvDetailEnhancementLevel.setText(R.string.detail_enhance_level_label_high);
        }
    }

    /**
     * Made invisible rather than dismissed, so restorePopup can bring the same tip back.
     */
    private void hideTip() {
        View tip = controlModeTipDialog;
        if (tip == null) {
            return;
        }
        tip.setVisibility(View.INVISIBLE);
    }

    /**
     * The VIP badge and the points label are shown only to non-VIP users.
     */
    private void updateVipUi() {
        if (binding == null) {
            return;
        }
        boolean vip = BillingManager.isVip();
        binding.ivVipBadge.setVisibility(vip ? View.GONE : View.VISIBLE);
        binding.tvVipPoints.setVisibility(!vip ? View.VISIBLE : View.GONE);
    }

    /**
     * Submits only when both lists are built and a style is selected, and only when the base
     * class's checkSubmitBlocked passes.
     */
    private void submitIfReady() {
        DreamStyleItem item = styleViewModel.selectedStyle.getValue();
        if (styleAdapter != null && canvasAdapter != null && item != null) {
            if (checkSubmitBlocked(false)) {
                return;
            }
            submitTask(buildTaskData());
        }
    }

    // Index of the first upload type flagged as new, or the list size if none is
    private int findFirstNewIndex() {
        List<DreamUploadImageItem> items = styleAdapter.getItems();
        int index = 0;
        if (items == null) {
            return 0;
        }
        // The empty loop body is intended: the loop only advances the index past items that are
        // not new.
        for (; index < items.size() && !items.get(index).isNew; index++) {
        }
        return index;
    }

    /**
     * Smooth-scrolls the upload list toward the first new item, found by findFirstNewIndex.
     */
    private void scrollToNewItem() {
        if (styleAdapter != null) {
            FragmentDreamEditBinding b = binding;
            if (b != null) {
                RecyclerView.LayoutManager lm = b.rvUploadImage.getLayoutManager();
                if (lm instanceof LinearLayoutManager) {
                    lm.smoothScrollToPosition(binding.rvUploadImage, new RecyclerView.State(), findFirstNewIndex());
                }
            }
        }
    }

    /**
     * Opens the style select panel through the shared view model.
     */
    private void requestPromptGenerator() {
        sharedViewModel.getShowStyleSelect().setValue(Boolean.TRUE);
    }

    /**
     * Works on a copy of the current style, so changes made for one task do not leak into the
     * shared style. Both changes apply only when the artwork has a non-zero clip skip: the clip
     * skip is copied only when the style ids match ignoring case, and a non-empty negative prompt
     * replaces the style's own in either case.
     */
    private DreamStyleItem buildStyleItem() {
        DreamStyleItem item = styleViewModel.getCurrentStyle().copyDreamStyleItem();
        Artwork artwork = styleViewModel.sourceArtwork.getValue();
        if (artwork != null && artwork.getClipSkip() != 0) {
            if (artwork.getStyleId().equalsIgnoreCase(item.getStylesId())) {
                item.clipSkip = artwork.getClipSkip();
            }
            if (!TextUtils.isEmpty(artwork.getNegativePrompt())) {
                item.negativePrompt = artwork.getNegativePrompt();
            }
        }
        return item;
    }

    /**
     * Writes prompt data into the box unless the stop-service text must stay. Text equal to what
     * is already shown is skipped, so the view model's own echo does not reset the text and its
     * highlights. Incantation ranges are highlighted in purple, and the prompt counts as not
     * edited again.
     */
    public void applyPromptData(PromptData data) {
        if (StopServiceManager.getInstance().isStopServiceActive()) {
            return;
        }
        if (binding == null) {
            return;
        }
        if (data == null) {
            return;
        }
        if (TextUtils.equals(data.getPrompt(), binding.etPrompt.getText())) {
            return;
        }
        binding.etPrompt.setText(data.getPrompt());
        List<Point> ranges = IncantationUtils.getHighlightRanges(data);
        TextViewUtil.highlightRanges(binding.etPrompt, data.getPrompt(), ranges, Color.parseColor("#A685F8"));
        promptDirty = false;
    }

    /**
     * readEnterParam needs the view models from onCreate and the binding made here. Observers are
     * registered last, so their first values find the views and adapters already built.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDreamEditBinding.inflate(getLayoutInflater());
        readEnterParam();
        setupPromptView();
        bindPromptInput();
        observeData();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The base class drives the create area through this binding; null once the view is gone.
     */
    @Override
    public TurboCreateBinding getGenerateBinding() {
        FragmentDreamEditBinding b = binding;
        if (b == null) {
            return null;
        }
        return b.createArea;
    }

    @Override
    protected int getCostPoints() {
        return computeCost();
    }

    /**
     * Clearing the binding here is what makes the null checks elsewhere stop work that outlives
     * the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Routes results by request code. 1001 carries a crop, a demo or a cropped image path. 4001
     * carries a crop for the similarity dialog or the current control mode, or else a demo. 4021
     * carries a sketch path for upload types 3 and 4. 10033 carries a style or artwork id. 10000
     * to 10002 carry crops from the mode select upload. 20000 to 20002 carry a pose id. The result
     * is consumed before routing.
     */
    @Override
    protected void onResultEvent(ActivityResultData result) {
        super.onResultEvent(result);
        if (!isAttachedCheck()) {
            return;
        }
        result.consume();
        int requestCode = result.getRequestCode();
        Intent intent = result.getData();
        if (requestCode != 1001) {
            if (requestCode != 4001) {
                if (requestCode != 4021) {
                    if (requestCode != 10033) {
                        switch (requestCode) {
                            case 10000:
                            case 10001:
                            case 10002:
                                if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("cropImageResultBean"))) {
                                    CropImageResultBean crop = JSON.parseObject(intent.getStringExtra("cropImageResultBean"),
                                            CropImageResultBean.class);
                                    if (crop != null) {
                                        controlModeViewModel.dispatch(new SelectImageAction(null, crop, crop.getCropRatio()));
                                        EventTracker.logControlImageCrop();
                                    }
                                }
                                break;
                            case 20000:
                            case 20001:
                            case 20002:
                                if (intent != null) {
                                    // A pose id of -1 means no pose came back, and nothing
                                    // changes. The aspect type falls back to the edit view model's
                                    // current one.
                                    int poseId = intent.getIntExtra("poseId", -1);
                                    int aspectType = intent.getIntExtra("aspectType", editViewModel.aspectType().getValue());
                                    if (poseId != -1) {
                                        // the saved pose's rendered picture is its control image
                                        CropImageResultBean pose = new CropImageResultBean();
                                        pose.setImagePath(PosePaths.thumbnailPath(poseId));
                                        pose.setCropImagePath(PosePaths.thumbnailPath(poseId));
                                        pose.setCropRatio(aspectType);
                                        controlModeViewModel.dispatch(new SetPoseAction(new PoseSource(poseId, pose), aspectType));
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    } else if (intent != null) {
                        handleStyleIntent(intent);
                    }
                } else if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("sketchImagePath"))
                        && editViewModel.uploadType().getValue().intValue() == 3) {
                    // Sketch upload: the returned drawing becomes the pose source without a pose
                    // id.
                    String sketchPath = intent.getStringExtra("sketchImagePath");
                    int aspectType = intent.getIntExtra("aspectType", controlModeViewModel.getAspectType());
                    CropImageResultBean crop = new CropImageResultBean();
                    crop.setImagePath(sketchPath);
                    crop.setCropRatio(aspectType);
                    controlModeViewModel.dispatch(new SetPoseAction(new PoseSource(-1, crop), aspectType));
                } else if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("sketchImagePath"))
                        && editViewModel.uploadType().getValue().intValue() == 4) {
                    // Posture upload takes the same path with its own upload type.
                    String sketchPath = intent.getStringExtra("sketchImagePath");
                    int aspectType = intent.getIntExtra("aspectType", controlModeViewModel.getAspectType());
                    CropImageResultBean crop = new CropImageResultBean();
                    crop.setImagePath(sketchPath);
                    crop.setCropRatio(aspectType);
                    controlModeViewModel.dispatch(new SetPoseAction(new PoseSource(-1, crop), aspectType));
                }
            } else if (intent != null) {
                if (!TextUtils.isEmpty(intent.getStringExtra("cropImageResultBean"))) {
                    CropImageResultBean crop = JSON.parseObject(intent.getStringExtra("cropImageResultBean"),
                            CropImageResultBean.class);
                    if (crop != null) {
                        // With the similarity dialog open, the crop only updates it through the
                        // view model.
                        BasePopupView dialog = similarityDialog;
                        if (dialog != null && dialog.isShow()) {
                            similarityViewModel.getCropImageResult().setValue(crop);
                            similarityViewModel.getImageAspectType().setValue(crop.getCropRatio());
                        } else {
                            similarityViewModel.getImageAspectType().setValue(crop.getCropRatio());
                            int controlMode = editViewModel.controlMode().getValue();
                            // Without the dialog, the control mode decides. Modes 1, 3 and 4 take
                            // the crop as control image and reopen their mode select dialog. Mode
                            // 2 opens the similarity dialog. Modes 5, 6, 7 and 9 only take the
                            // crop. Any other mode ignores it.
                            switch (controlMode) {
                                case 1:
                                case 3:
                                case 4:
                                    controlModeViewModel.dispatch(new SelectImageAction(null, crop, crop.getCropRatio()));
                                    showTxt2ImgModeSelect(controlMode);
                                    break;
                                case 2:
                                    similarityViewModel.getCropImageResult().setValue(crop);
                                    showSimilarityDialog(crop, null, crop.getCropRatio());
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                case 9:
                                    controlModeViewModel.dispatch(new SelectImageAction(null, crop, crop.getCropRatio()));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                } else {
                    // Without a crop the result is read as a demo item.
                    onDemoSelected(JSON.parseObject(intent.getStringExtra("demoItem"), DemoMediaItem.class));
                }
            }
        } else if (intent != null) {
            if (!TextUtils.isEmpty(intent.getStringExtra("cropImageResultBean"))) {
                CropImageResultBean crop = JSON.parseObject(intent.getStringExtra("cropImageResultBean"),
                        CropImageResultBean.class);
                if (crop != null) {
                    onCropResult(crop);
                }
            } else if (!TextUtils.isEmpty(intent.getStringExtra("demoItem"))) {
                onDemoSelected(JSON.parseObject(intent.getStringExtra("demoItem"), DemoMediaItem.class));
            } else if (!TextUtils.isEmpty(intent.getStringExtra("imageCropResultBean"))) {
                onImageCropped(intent.getStringExtra("imageCropResultBean"));
            }
        }
    }

    /**
     * A VIP-only style counts as locked unless it is the one style the user unlocked with the rate
     * reward.
     */
    @Override
    protected boolean isVipStyleLocked() {
        DreamStyleItem item = styleViewModel.selectedStyle.getValue();
        if (item != null) {
            DreamStyleExtraInfo info = DreamStyleManager.getInstance().getExtraInfo(item.stylesId);
            if (info != null && info.isVip() && !UserPrefs.getUnlockStyleFromRateReward().equals(item.getStylesId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Recorded so that the next onResume knows the screen is coming back from a pause.
        wasPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasPaused) {
            // Posted only on a return from a pause, not on the first resume.
            styleViewModel.resumeEvent.setValue(Boolean.TRUE);
        }
        updateRefreshUi();
        wasPaused = false;
    }

    @Override
    protected void refreshGenerateState() {
        // Adds this screen's VIP labels and create button state to the base class's refresh.
        super.refreshGenerateState();
        updateVipUi();
        refreshSubmitEnable();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The base class calls this after guardSubmit lets the press through.
     */
    @Override
    protected void onGenerateClick() {
        submitIfReady();
    }

    @Override
    protected AIEditTabType getTabType() {
        return AIEditTabType.TXT_TO_IMAGE;
    }

    /**
     * Returns an empty string when there is no view, so callers can test it with TextUtils.isEmpty
     * without a null check.
     */
    public String getPromptText() {
        FragmentDreamEditBinding b = binding;
        if (b == null) {
            return "";
        }
        return b.etPrompt.getText().toString();
    }

    /**
     * Opens the same buy-card dialog as showBuyCardPrimary, card type 3 on tab 6, differing only
     * in the source value 202 instead of 201.
     */
    @Override
    protected void showBuyCardSecondary() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            new BuyCardDialogHelper(activity).setCardType(3).setTabIndex(6).setFrom(202).show();
        }
    }

    @Override
    protected void showBuyCardPrimary() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            new BuyCardDialogHelper(activity).setCardType(3).setTabIndex(6).setFrom(201).show();
        }
    }
}
