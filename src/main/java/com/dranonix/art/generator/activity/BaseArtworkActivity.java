/*
 * Takes the user from picking an artwork to a submitted generation task and on to the result
 * screen. openArtwork runs a chain of gates (login, availability, one-time guides, VIP,
 * permissions, points, resource downloads), and most gates that wait on a dialog or download
 * restart the chain when they finish. The upload dialog opens the media selector. The picked or
 * cropped media comes back through onActivityResult, handleCropResult turns its extras into a task
 * source, and submitGenerateTask builds and submits the task for the artwork's kind. The draft and
 * expand callbacks consume the skip flag and, when isLoggedIn is false, park their result in
 * pending fields that runPendingActions opens on the next resume. currentArtwork is the state
 * shared by all these steps, and resetPendingState clears it along with the pending fields.
 */
package com.dranonix.art.generator.activity;

import android.content.Intent;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.dranonix.art.generator.activity.enterActivityHelper.EnterAiDreamHelper;
import com.dranonix.art.generator.activity.enterActivityHelper.AIEditEnterParams;
import com.dranonix.art.generator.activity.enterActivityHelper.AiDreamLoadingEnterBuilder;
import com.dranonix.art.generator.activity.enterActivityHelper.EnterMediaIdsHelper;
import com.dranonix.art.generator.activity.enterActivityHelper.ImageCropLauncher;
import com.dranonix.art.generator.activity.enterActivityHelper.MediaSelectLauncher;
import com.dranonix.art.generator.activity.enterActivityHelper.QrCodeEnterHelper;
import com.dranonix.art.generator.activity.save.mv.MvDreamSaveActivity;
import com.dranonix.art.generator.bean.CropImageResultBean;
import com.dranonix.art.generator.bean.aiPhoto.AiProfileStyle;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.MvDraft;
import com.dranonix.art.generator.bean.aidream.MvProject;
import com.dranonix.art.generator.bean.aidream.QrCodeEditMessageType;
import com.dranonix.art.generator.bean.aiexpand.AiExpandProject;
import com.dranonix.art.generator.bean.aiprofile.AiProfileDraft;
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject;
import com.dranonix.art.generator.bean.aiprofile.AiProfileTwins;
import com.dranonix.art.generator.bean.artwork.Artwork;
import com.dranonix.art.generator.bean.config.ControlModeItem;
import com.dranonix.art.generator.bean.config.DemoMediaItem;
import com.dranonix.art.generator.bean.config.QRCodeDemoItem;
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem;
import com.dranonix.art.generator.bean.creativeTemplate.CreativeTemplateGroup;
import com.dranonix.art.generator.bean.creativeTemplate.mv.MvTemplateData;
import com.dranonix.art.generator.bean.creativeTemplate.mv.MvTemplateImage;
import com.dranonix.art.generator.bean.media.MediaDemo;
import com.dranonix.art.generator.bean.project.BaseProject;
import com.dranonix.art.generator.billing.manager.BillingManager2;

import com.dranonix.art.generator.detect.hair.AIHairDetectHelper;
import com.dranonix.art.generator.dialog.ArtPhotographyGuideDialog;
import com.dranonix.art.generator.dialog.CreativeDownloadDetectModelDialog;
import com.dranonix.art.generator.dialog.DownloadAssets3Dialog;
import com.dranonix.art.generator.dialog.HeadIconGuideDialog;
import com.dranonix.art.generator.dialog.christmas.ArtworkChooseNewYearRoomTipDialog;
import com.dranonix.art.generator.dialog.christmas.ArtworkChooseXmasRoomTipDialog;
import com.dranonix.art.generator.dialog.PrivacyDialog;
import com.dranonix.art.generator.dialog.LineArtPromptDialog;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.helper.AssetDownloadHelper;
import com.dranonix.art.generator.helper.AiExpandTaskRunner;
import com.dranonix.art.generator.helper.CreateAreaBinding;
import com.dranonix.art.generator.helper.BuyCardDialogHelper;
import com.dranonix.art.generator.helper.DetectModelHelper;
import com.dranonix.art.generator.helper.AiDreamSubmitTaskHelper;
import com.dranonix.art.generator.helper.PhotoLauncher;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.helper.ActionRunner;
import com.dranonix.art.generator.helper.PosterHelper;
import com.dranonix.art.generator.helper.CreativeTemplateHelper;
import com.dranonix.art.generator.helper.PermissionChecker;
import com.dranonix.art.generator.manager.AIFeatureManager;
import com.dranonix.art.generator.manager.ConfigManager2;
import com.dranonix.art.generator.manager.CreativeTemplateConfigManager;
import com.dranonix.art.generator.manager.AiProfileProjectManager;
import com.dranonix.art.generator.manager.ConfigManager3;
import com.dranonix.art.generator.manager.MvProjectManager;
import com.dranonix.art.generator.repository.taskData.AiExpandTaskData;
import com.dranonix.art.generator.repository.taskData.Prompt;
import com.dranonix.art.generator.repository.taskData.TaskData;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.DeviceUtils;
import com.dranonix.art.generator.utils.PermissionHelper;
import com.dranonix.art.generator.view.aiPhoto.TwinsPickerView;
import com.dranonix.art.generator.vm.AiStyleViewModel;
import com.dranonix.art.generator.vm.AppStateHolder;
import com.dranonix.art.generator.vm.AILabViewModelHolder;
import com.dranonix.art.generator.vm.ArtworkHomeViewModel;
import com.dranonix.unidream.ai.drawing.R;
import com.prilaren.gp_delivery.AssetDownloader;
import app.task.TaskDataBuilder;
import app.billing.BillingManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import androidx.core.util.Consumer;
import com.dranonix.art.generator.utils.FileUtils;
import com.dranonix.art.generator.utils.JsonUtils;
import com.dranonix.art.generator.view.crop.ImageCropBean;
import artwork.ArtworkType;
import dispose.DisposableGroup;

/**
 * Subclasses supply isLoggedIn and getContainerView, and can override canHandleResult,
 * handleTwinsReady and handleUploadedImage to take over parts of the result handling.
 */
public abstract class BaseArtworkActivity extends ViewModelBaseActivity {

    /**
     * The artwork the flow is working on. It is set once openArtworkInternal passes its first
     * gates or through setArtwork, read by the result and submit methods, and set back to null by
     * resetPendingState; most result paths return early when it is null.
     */
    private Artwork currentArtwork;
    /**
     * The showAd value given to openArtworkInternal, kept so that isVipRequired, the 5001
     * agreement result and openArtworkIfVip can reuse it after the original call has returned.
     */
    private boolean autoNextStep;
    /**
     * A result parked by a callback while isLoggedIn returned false; runPendingActions opens it on
     * the next resume, and it takes precedence there over pendingProjects and pendingStyleAlbum.
     */
    private BaseProject pendingProject;
    /**
     * The pair of expand results parked by startAiExpand while the user was logged out.
     */
    private List<BaseProject> pendingProjects;
    /**
     * The AI profile album parked by handleStyleAlbum while the user was logged out.
     */
    private AiProfileProject.StyleAlbum pendingStyleAlbum;
    /**
     * One-shot flag: each draft or expand callback reads it and sets it back to false, and a true
     * value turns off the ad when the result screen opens.
     */
    private boolean skipFlag = false;
    /**
     * Despite its name, this holds the prompt text confirmed in the line-art dialog.
     * submitGenerateTask passes it to the scribble builder, openLineartSettings uses it as the
     * prompt, and resetPendingState empties it.
     */
    private String selectedPath = "";
    /**
     * Twins picker overlay, created on the first resume by runPendingActions and added full-screen
     * to getContainerView.
     */
    private TwinsPickerView aiPhotoView;
    /**
     * File path prepared for a camera capture by resolveCachePath. onActivityResult deletes the
     * file when the capture is cancelled and hands the path to camera image processing when the
     * capture succeeds.
     */
    private String cameraImagePath = "";

    private DisposableGroup disposables = new DisposableGroup();

    private boolean loadingFlag = false;

    private boolean pausedFlag = false;

    private boolean readyFlag = false;

    //--- Permission & lifecycle methods ---------------------------------------

    /**
     * Runs any pending actions after the activity is ready again.
     * Called from onResume().
     */
    private void runPendingActions() {
        // project waiting for the user to log in
        BaseProject pp = pendingProject;
        // Only one kind of parked work is handled per resume: a single project wins over the
        // expand list, which wins over the style album. A pending project of any type other than
        // AiDreamDraft or MvDraft stays set and is checked again on the next resume.
        if (pp != null) {
            if (pp instanceof AiDreamDraft) {
                // Ads are shown to non-VIP users only; the skip flag plays no part here because it
                // was already cleared when the result was parked.
                EnterAiDreamHelper EnterAiDreamHelper = new EnterAiDreamHelper(this)
                    .setDraft((AiDreamDraft) pendingProject)
                    .setShowAdEnabled(!AILabViewModelHolder.getInstance().isVip());
                EnterAiDreamHelper.startEntry();
                resetPendingState();
            } else if (pp instanceof MvDraft) {
                EnterAiDreamHelper EnterAiDreamHelper = new EnterAiDreamHelper(this)
                    .setMvDraft((MvDraft) pendingProject)
                    .setShowAdEnabled(!AILabViewModelHolder.getInstance().isVip());
                EnterAiDreamHelper.startEntry();
                resetPendingState();
            }
        } else if (pendingProjects != null && !pendingProjects.isEmpty()) {
            // expand project list waiting for the user to log in
            long[] projectIds = new long[pendingProjects.size()];
            int idx = 0;
            for (BaseProject project : pendingProjects) {
                if (project instanceof AiExpandProject) {
                    projectIds[idx] = ((AiExpandProject) project).getId();
                }
                idx++;
            }
            new EnterMediaIdsHelper(this)
                .setDemoIds(projectIds)
                .setShowAd(!AILabViewModelHolder.getInstance().isVip())
                .start();
            resetPendingState();
        } else {
            // style album waiting for the user to log in
            AiProfileProject.StyleAlbum sa = pendingStyleAlbum;
            if (sa != null) {
                EnterAiDreamHelper EnterAiDreamHelper = new EnterAiDreamHelper(this)
                    .setStyleAlbum(sa)
                    .setShowAdEnabled(!BillingManager.isVip());
                EnterAiDreamHelper.startEntry();
                resetPendingState();
            }
        }
        // make sure the AI photo picker is initialized
        if (aiPhotoView == null) {
            initAiPhotoView();
        }
    }

    /**
     * Runs the action through the basic permission request; the second callback, clearCache, only
     * shows the media permission dialog.
     */
    protected void checkAndRun(Runnable action) {
        requestPermissionsBasic(action, () -> clearCache());
    }

    /**
     * Checks whether the requested artwork should be blocked.
     *
     * @param artwork artwork being opened
     * @return true when the artwork is currently unavailable
     */
    protected boolean isArtworkUnavailable(Artwork artwork) {
        // A null artwork is reported as available so that the caller's own null check handles it.
        // Profile artworks are checked against the profile switch, ComfyUI ones also against the
        // ComfyUI switch, and every non-profile artwork against the AI dream switch; the first
        // failing check returns true.
        if (artwork == null) {
            return false;
        }
        if (artwork.isAiProfileArtwork() && !ConfigManager3.getInstance().checkAiProfileAvailable(this)) {
            return true;
        }
        if (artwork.isComfyUI() && !ConfigManager3.getInstance().checkComfyUiAvailable(this)) {
            return true;
        }
        if (!artwork.isAiProfileArtwork() && !ConfigManager3.getInstance().checkAiDreamAvailable(this)) {
            return true;
        }
        return false;
    }

    /**
     * Starts the AI expand pipeline for the given source image.
     *
     * @param sourcePath local path of the source media.
     * @param bound composition bound rectangle.
     * @param afterTaskAcquired callback handed to the task runner.
     */
    public void startAiExpand(String sourcePath,
                              int expandType,
                              int boundWidth,
                              int boundHeight,
                              RectF bound,
                              Runnable afterTaskAcquired) {
        // The gates run in order and any failure stops the call, silently or with a dialog: the
        // source file must exist, the user must pass the login prompt, the balance must cover the
        // ComfyUI expand cost, the feature must be enabled, and the bound must exceed a third on
        // both sides.
        if (TextUtils.isEmpty(sourcePath) || !new File(sourcePath).exists()) {
            return;
        }
        if (AccountManager.getInstance().checkLoginOrPrompt(this)) {
            return;
        }
        if (!BillingManager2.Companion.hasEnoughPoints(com.dranonix.art.generator.billing.manager.BillingManager.INSTANCE.getCost(ArtworkType.AI_EXPAND_COMFY_UI))) {
            new BuyCardDialogHelper(this).show();
            return;
        }
        if (!ConfigManager3.getInstance().checkAiExpandAvailable(this)) {
            return;
        }
        if (!isRectBigEnough(bound)) {
            ToastUtils.showRes(R.string.expand_rect_out_of_range);
            return;
        }
        // The consumer below keeps its own list, so each call to startAiExpand collects its
        // results separately.
        AiExpandTaskData taskData = TaskDataBuilder.INSTANCE.buildAiExpandTask(sourcePath,
            expandType, boundWidth, boundHeight, bound);
        new AiExpandTaskRunner(new Consumer<BaseProject>() {
            private final List<BaseProject> projects = new ArrayList<>();

            @Override
            public void accept(BaseProject project) {
                // Results of other project types are ignored and do not count towards the pair.
                if (!(project instanceof AiExpandProject)) {
                    return;
                }
                projects.add(project);
                // wait until both expand results have arrived
                if (projects.size() == 2) {
                    // Read and cleared here so the skip applies to this result only; when the user
                    // is logged out, the list is parked for runPendingActions.
                    boolean present = getSkipFlag();
                    setSkipFlag(false);
                    if (!isLoggedIn()) {
                        setPendingProjects(projects);
                        return;
                    }
                    openExpandProjects(projects, present);
                }
            }
        }).start(taskData, afterTaskAcquired);
    }

    /**
     * Whether onActivityResult should process incoming results.
     *
     * @return true when results can be handled
     */
    public boolean canHandleResult() {
        // By default every result goes through; a subclass returns false to make onActivityResult
        // ignore results after calling super.
        return true;
    }

    /**
     * Runs the shared pre-check before executing the callback.
     *
     * @param next action scheduled once the check passes
     * @return true when execution was deferred
     */
    protected boolean runWithLoginCheck(Runnable next) {
        // Returns true when the action was deferred. Callers then stop and rely on next to restart
        // the flow: the agreement's result (5111) runs it.
        pendingRunnable = next;
        // The first lambda drives the loading indicator while the check runs; the second runs an
        // action after the basic permission request.
        return PermissionChecker.check(this, loading -> onVipCheckResult(loading),
            action -> runWhenLoggedIn(action), next);
    }

    private void runWhenLoggedIn(Runnable action) {
        // The action is given as both callbacks, so it runs whichever of them
        // requestPermissionsBasic calls.
        requestPermissionsBasic(action, action);
    }

    private void onVipCheckResult(Boolean data) {
        // True shows the loading indicator and false hides it; the Boolean is unboxed here, so a
        // null value would throw.
        if (data) {
            showLoading();
        } else {
            dismissLoading();
        }
    }

    //--- Result/upload flow & template submission ----------------------------

    /**
     * Handles the outcome from the cropping flows.
     */
    private void handleCropResult(Intent intent) {
        // With no current artwork, only an uploaded image can be handled, and only by a subclass
        // through handleUploadedImage; anything else is dropped.
        if (currentArtwork == null) {
            if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("imageCropResultBean"))) {
                String path = intent.getStringExtra("imageCropResultBean");
                String twinsPath = intent.getStringExtra("twinsPath");
                if (handleUploadedImage(path, twinsPath)) {
                    return;
                }
            }
            return;
        }

        Artwork artwork = currentArtwork;
        // Extras are checked in a fixed order and only the first non-empty one is used, so an
        // intent that carries both cropImageResultBean and doodlePath is treated as a crop result.
        Object result = null;
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("cropImageResultBean"))) {
            String json = intent.getStringExtra("cropImageResultBean");
            result = JSON.parseObject(json, CropImageResultBean.class);
        } else if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("postureStyleItem"))) {
            String json = intent.getStringExtra("postureStyleItem");
            result = JSON.parseObject(json, ControlModeItem.class);
        } else if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("demoItem"))) {
            String json = intent.getStringExtra("demoItem");
            result = JSON.parseObject(json, DemoMediaItem.class);
        } else if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("doodlePath"))) {
            String path = intent.getStringExtra("doodlePath");
            // A doodle result without aspectType falls back to 4.
            int aspect = intent.getIntExtra("aspectType", 4);
            result = new ImageCropBean(path, aspect);
        } else if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("qrcodeDemoStyleItem"))) {
            // A QR demo picked for any other kind of artwork leaves result null and ends at the
            // null check below.
            if (artwork.isAiQrCodeArtwork()) {
                String json = intent.getStringExtra("qrcodeDemoStyleItem");
                QRCodeDemoItem demo = JSON.parseObject(json, QRCodeDemoItem.class);
                if (demo != null) {
                    submitQrCodeTask(demo.getContent());
                }
                return;
            }
        } else if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("imageCropResultBean"))) {
            String imagePath = intent.getStringExtra("imageCropResultBean");
            String twinsPath = intent.getStringExtra("twinsPath");
            String qrContent = intent.getStringExtra("qrcodeInfo");
            // The order matters: the subclass hook gets the image first, then profile artworks
            // start a profile task with the artwork's style, and QR artworks submit the returned
            // QR content. Only the remaining artworks keep the path as the task source.
            if (handleUploadedImage(imagePath, twinsPath)) {
                return;
            } else if (artwork.isAiProfileArtwork()) {
                startAiProfileTask(-1, imagePath, twinsPath, AiStyleViewModel.getInstance().findStyleById(artwork.getAiPhotographStyleId()));
                return;
            } else if (artwork.isAiQrCodeArtwork()) {
                submitQrCodeTask(qrContent);
                return;
            } else {
                result = imagePath;
            }
        } else if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("mvImagePaths"))) {
            String json = intent.getStringExtra("mvImagePaths");
            result = JsonUtils.fromJson(json, MvTemplateData.class);
        }

        // Null here means that no known extra was present or that the JSON did not parse to an
        // object.
        if (result == null) {
            return;
        }

        // Only scribble artworks in the LINEART_OP category go through chooseSceneSource; a
        // scribble artwork in LINEART_3D, like any non-scribble artwork, is submitted straight
        // away.
        if (!currentArtwork.isScribbleArtwork() || !"LINEART_OP".equals(ArtworkHomeViewModel.getInstance().findCategoryOf(currentArtwork))) {
            submitGenerateTask(result);
            return;
        }

        chooseSceneSource(result);
    }

    private void submitQrCodeTask(String content) {
        // Stops on empty content, on a missing current artwork, or on an artwork without QR
        // settings. The task uses the QR prompt with an empty first Prompt field, the no-style
        // item, the QR weight and input mode 0.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Artwork artwork = currentArtwork;
        if (artwork == null) {
            return;
        }
        Artwork.Qrcode qrcode = artwork.getQrcode();
        if (qrcode == null) {
            return;
        }
        Prompt prompt = new Prompt("", qrcode.getPrompt());
        DreamStyleItem styleItem = DreamStyleItem.createNoStyleItem();
        QrCodeEditMessageType messageType = new QrCodeEditMessageType();
        messageType.content = content;
        messageType.weight = qrcode.getWeight();
        messageType.isUseStyleItemDefaultPrompt = true;
        messageType.prompt = qrcode.getPrompt();
        messageType.inputMode = 0;
        TaskData taskData = TaskDataBuilder.INSTANCE.buildQrCodeTask(prompt, 0, styleItem, true, -1L,
            messageType, currentArtwork, 0, null);
        // The second argument is null, and the created draft comes back through
        // onQrCodeDraftCreated.
        new AiDreamSubmitTaskHelper(draft -> onQrCodeDraftCreated(draft), null).submitSingleTaskWithPoints(this, taskData);
    }

    /**
     * Besides the usual skip and login handling, the new draft id is posted to AppStateHolder
     * after the result screen is launched; for a logged-out user the draft is parked and no id is
     * posted.
     */
    private void onQrCodeDraftCreated(AiDreamDraft draft) {
        boolean present = getSkipFlag();
        setSkipFlag(false);
        if (!isLoggedIn()) {
            setPendingProject(draft);
            return;
        }
        // The ad is shown only when neither the skip flag nor VIP status turns it off; for
        // example, skip false and a non-VIP user give showAd true.
        EnterAiDreamHelper.launch(this, draft, !present && !AILabViewModelHolder.getInstance().isVip());
        resetPendingState();
        AppStateHolder.getInstance().qrCodeDraftId.postValue(draft.id);
    }

    private void chooseSceneSource(Object result) {
        // Demo media skips the prompt dialog. Other sources ask for a prompt, which is stored in
        // selectedPath before the code either opens the line-art settings screen or, on the reward
        // path, submits directly.
        if (result instanceof DemoMediaItem) {
            submitGenerateTask(result);
        } else {
            LineArtPromptDialog dialog = new LineArtPromptDialog(this, result);
            dialog.setCallback(new LineArtPromptDialog.PromptListener() {
                @Override
                public void onPromptConfirmed(String cleaned) {
                    selectedPath = cleaned;
                    openLineartSettings(result);
                }

                @Override
                public void onRewardPromptConfirmed(String cleaned) {
                    selectedPath = cleaned;
                    submitGenerateTask(result);
                }
            });
            dialog.show();
        }
    }

    /**
     * Builds the task for the current artwork's kind and submits it. The draft comes back to
     * onProjectGenerated with the artwork captured at this point, so later changes to
     * currentArtwork do not reach that callback.
     */
    public void submitGenerateTask(Object source) {
        Artwork artwork = currentArtwork;
        if (artwork == null) {
            return;
        }
        AiDreamSubmitTaskHelper helper = new AiDreamSubmitTaskHelper(project -> onProjectGenerated(artwork, project));

        TaskData taskData;
        if (currentArtwork.isScribbleArtwork()) {
            // Scribble, art photography and interior design need a source; a null source stops
            // without submitting.
            if (source == null) {
                return;
            }
            taskData = TaskDataBuilder.INSTANCE.buildScribbleTask(this,
                currentArtwork, source, selectedPath, null, -1);
        } else if (currentArtwork.isArtPhotographyArtwork()) {
            if (source == null) {
                return;
            }
            // The cast needs a String source, such as the path handleCropResult takes from
            // imageCropResultBean; any other type throws ClassCastException.
            String input = (String) source;
            if (currentArtwork.needHatDetect()) {
                taskData = TaskDataBuilder.INSTANCE.buildHatTask(this, currentArtwork, input);
            } else {
                taskData = TaskDataBuilder.INSTANCE.buildArtPhotographyTask(this, currentArtwork, input, null, 6);
            }
        } else if (currentArtwork.isInteriorDesignArtwork()) {
            if (source == null) {
                return;
            }
            String input = (String) source;
            taskData = TaskDataBuilder.INSTANCE.buildInteriorDesignTask(this, currentArtwork, input);
        } else if (currentArtwork.isAiHairArtwork()) {
            // Unlike the branches above, a source that is not a String returns here without an
            // error.
            if (!(source instanceof String)) {
                return;
            }
            String imagePath = (String) source;
            taskData = TaskDataBuilder.INSTANCE.buildAiHairTask(currentArtwork.aiHairParams, imagePath);
        } else {
            // The generic path unwraps the image path from crop, doodle and demo results; other
            // values, such as a plain path, MV template data or null, go to the builder unchanged.
            Object data = source;
            if (source instanceof CropImageResultBean) {
                data = ((CropImageResultBean) source).getCropImagePath();
            } else if (source instanceof ImageCropBean) {
                data = ((ImageCropBean) source).imageCropPath;
            } else if (source instanceof DemoMediaItem) {
                data = ((DemoMediaItem) source).getTaskImagePath();
            }
            taskData = TaskDataBuilder.INSTANCE.buildImage2ImageTask(this, currentArtwork, data);
        }
        // MV templates use the MV submission instead of the single-task submit, and that path may
        // not use the task just built.
        if (currentArtwork.isMvTemplate()) {
            fillMvTemplateTasks(helper, source, taskData);
        } else {
            helper.submitSingleTaskWithPoints(this, taskData);
        }
    }

    private void fillMvTemplateTasks(AiDreamSubmitTaskHelper helper,
                                     Object source,
                                     TaskData mvTasks) {
        MvTemplateData templateData;
        // A full template from the MV picker is rebuilt into a task list by buildMvTasks, and the
        // prebuilt task is not used.
        if (source instanceof MvTemplateData) {
            templateData = (MvTemplateData) source;
            List<TaskData> taskDataList = TaskDataBuilder.INSTANCE.buildMvTasks(this,
                currentArtwork, templateData, -1);
            helper.submitMvTasks(taskDataList, templateData);
            return;
        }

        List<MvTemplateImage> images = new ArrayList<>();
        CropImageResultBean cropResult = null;
        if (source instanceof CropImageResultBean) {
            cropResult = (CropImageResultBean) source;
        }
        // Otherwise the single task is wrapped in a one-image template so that the MV submission
        // has template data; a source that is not a crop result leaves the image's crop result
        // null.
        images.add(new MvTemplateImage(cropResult, "UserInput 1", 1, "", true));
        templateData = new MvTemplateData(currentArtwork.getCreativeTemplateId(), images);
        List<TaskData> taskDataList = new ArrayList<>();
        taskDataList.add(mvTasks);
        helper.submitMvTasks(taskDataList, templateData);
    }

    /**
     * Submits every task of an edited MV template for the current MV artwork and hands the
     * callback the set of strings returned by the submit helper; nothing happens unless the
     * current artwork is an MV template.
     */
    public void generateMvTemplate(MvTemplateData data,
                                   Consumer<Set<String>> callback) {
        Artwork artwork = currentArtwork;
        if (artwork == null || !artwork.isMvTemplate()) {
            return;
        }
        AiDreamSubmitTaskHelper helper = new AiDreamSubmitTaskHelper(project -> onMvProjectGenerated(project));

        // deep copy of the template data
        String json = JsonUtils.toJson(data);
        MvTemplateData templateData = JsonUtils.fromJson(json, MvTemplateData.class);
        // A failed JSON round trip gives null and stops the submission.
        if (templateData == null) {
            return;
        }

        List<TaskData> taskDataList = TaskDataBuilder.INSTANCE.buildMvTasks(this, currentArtwork, templateData, -1);
        helper.submitMvTasksWithCallback(taskDataList, templateData, callback::accept);
    }

    /**
     * Drafts publish their id first, and scribble drafts are also marked as entered and saved on a
     * background thread. The skip flag is then consumed, and the project is either parked for a
     * logged-out user or opened.
     */
    private void onProjectGenerated(Artwork artwork, BaseProject project) {
        if (project instanceof AiDreamDraft) {
            AppStateHolder.getInstance().generatedDraftId.postValue(((AiDreamDraft) project).id);
            if (artwork.isScribbleArtwork()) {
                ThreadUtils.runBackground(() -> markDraftEntered(project));
            }
        }
        boolean present = getSkipFlag();
        setSkipFlag(false);
        if (!isLoggedIn()) {
            setPendingProject(project);
            return;
        }
        continueWithProject(project, present);
    }

    /**
     * The same hand-off as onProjectGenerated, without the draft bookkeeping.
     */
    private void onMvProjectGenerated(BaseProject project) {
        boolean present = getSkipFlag();
        setSkipFlag(false);
        if (!isLoggedIn()) {
            setPendingProject(project);
            return;
        }
        continueWithProject(project, present);
    }

    private void openExpandProjects(List<BaseProject> projects, boolean present) {
        // The ad flag is worked out before the empty check; with no projects, nothing opens.
        boolean showAd = !present && !AILabViewModelHolder.getInstance().isVip();
        if (projects == null || projects.isEmpty()) {
            return;
        }
        BaseProject project = projects.get(0);
        // The first project's type decides how the whole list is read; entries of the other type
        // leave id 0 in their slot.
        if (project instanceof AiExpandProject) {
            long[] mediaIds = new long[projects.size()];
            boolean stillProcessing = false;
            for (int i = 0; i < projects.size(); i++) {
                BaseProject item = projects.get(i);
                if (item instanceof AiExpandProject) {
                    AiExpandProject expandProject = (AiExpandProject) item;
                    mediaIds[i] = expandProject.getId();
                    // A task state of 0 counts as still running, and one such entry is enough to
                    // open the loading screen instead of the results; for example, states 1 and 0
                    // open loading with channel type 1.
                    if (expandProject.getTaskState() == 0) {
                        stillProcessing = true;
                    }
                }
            }
            if (stillProcessing) {
                new AiDreamLoadingEnterBuilder(this)
                    .setChannelType(1)
                    .setProjectIds(mediaIds)
                    .openLoading();
            } else {
                new EnterMediaIdsHelper(this)
                    .setDemoIds(mediaIds)
                    .setShowAd(showAd)
                    .start();
            }
            return;
        }

        long[] mediaIds = new long[projects.size()];
        boolean stillProcessing = false;
        for (int i = 0; i < projects.size(); i++) {
            BaseProject item = projects.get(i);
            if (item instanceof AiDreamDraft) {
                AiDreamDraft draft = (AiDreamDraft) item;
                mediaIds[i] = draft.id;
                // Drafts use stateCode, where 0 has the same meaning.
                if (draft.stateCode == 0) {
                    stillProcessing = true;
                }
            }
        }
        if (stillProcessing) {
            new AiDreamLoadingEnterBuilder(this)
                .setChannelType(1)
                .setProjectIds(mediaIds)
                .openLoading();
        } else {
            new EnterMediaIdsHelper(this)
                .setDemoIds(mediaIds)
                .setShowAd(showAd)
                .start();
        }
    }

    /**
     * AiDreamDraft results open at once and clear the pending state. MvDraft results first look up
     * their MV project off the main thread and leave the pending state as it is. Other project
     * types do nothing.
     */
    private void continueWithProject(BaseProject project, boolean present) {
        boolean showAd = !present && !AILabViewModelHolder.getInstance().isVip();
        if (project instanceof AiDreamDraft) {
            EnterAiDreamHelper.launch(this, (AiDreamDraft) project, showAd);
            // The template id is read from currentArtwork before resetPendingState clears it; the
            // async callback needs only the project.
            if (currentArtwork != null && !TextUtils.isEmpty(currentArtwork.getCreativeTemplateId())) {
                CreativeTemplateConfigManager.getInstance().getTemplateAsync(currentArtwork.getCreativeTemplateId(), template -> bindProjectTemplate(project, template));
            }
            resetPendingState();
        } else if (project instanceof MvDraft) {
            ThreadUtils.runBackground(() -> openMvProject(project, showAd));
        }
    }

    /**
     * Runs on a background thread and hands the lookup result, which may be null, back to the main
     * thread.
     */
    private void openMvProject(BaseProject project, boolean showAd) {
        MvProject mvProject = MvProjectManager.getInstance().findProjectOfDraft((MvDraft) project);
        ThreadUtils.runOnUi(() -> openMvSave(mvProject, project, showAd));
    }

    private void openMvSave(MvProject mvProject, BaseProject project, boolean showAd) {
        // The activity may have closed while the lookup ran, so this is checked before anything
        // starts.
        if (isActivityDead() || mvProject == null) {
            return;
        }
        MvDraft draft = (MvDraft) project;
        // Task state 0 opens the MV save screen for the project id; any other state enters the
        // draft through EnterAiDreamHelper.
        if (draft.taskState == 0) {
            Intent intent = new Intent(this, MvDreamSaveActivity.class);
            intent.putExtra("INPUT_FROM_MVPROJECT", mvProject.id);
            startActivity(intent);
        } else {
            EnterAiDreamHelper EnterAiDreamHelper = new EnterAiDreamHelper(this)
                .setMvDraft(draft)
                .setShowAdEnabled(showAd);
            EnterAiDreamHelper.startEntry();
        }
    }

    /**
     * A null template stops here. The draft id comes from parsing the project's base id as a long,
     * so a non-numeric id throws NumberFormatException. The download is only started, and the id
     * is bound without waiting for it.
     */
    private static void bindProjectTemplate(BaseProject project, CreativeTemplateGroup.CreativeTemplate template) {
        if (template == null) {
            return;
        }
        // A template whose files are not ready yet is downloaded before being bound to the draft.
        if (!CreativeTemplateHelper.getInstance().isTemplateReady(template.getTemplateId())) {
            CreativeTemplateHelper.getInstance().downloadTemplate(template);
        }
        long draftId = Long.parseLong(project.getBaseProjectId());
        CreativeTemplateHelper.getInstance().addDraftTemplateId(draftId, template.getTemplateId());
    }

    /**
     * Clears every hand-off field, including currentArtwork; autoNextStep is left as it was.
     */
    private void resetPendingState() {
        pendingProject = null;
        pendingStyleAlbum = null;
        skipFlag = false;
        selectedPath = "";
        currentArtwork = null;
        pendingProjects = null;
    }

    //--- Buy / upload flow --------------------------------------------------

    private boolean checkVipForArtwork(Artwork artwork, boolean showAd) {
        // Returns true when it has shown the buy dialog, and the caller must then stop. No dialog
        // appears when the flag is false, when the artwork needs no VIP, or when the user is
        // already VIP.
        if (!showAd || !artwork.needVip()) {
            return false;
        }
        if (AILabViewModelHolder.getInstance().isVip()) {
            return false;
        }

        if (isVipRequired()) {
            new BuyCardDialogHelper(this)
                .setTemplateId(artwork.getTemplateId())
                .show();
        } else {
            new BuyCardDialogHelper(this)
                .setTemplateId(artwork.getTemplateId())
                .show();
        }
        return true;
    }

    private boolean isVipRequired() {
        // Needs currentArtwork to be set. Wallpaper artworks always give true. Otherwise the
        // result is true only when autoNextStep is set and the artwork is none of image-to-image,
        // QR or hair; with autoNextStep false, the result is false unless the artwork is a
        // wallpaper.
        return (autoNextStep && !currentArtwork.isImage2ImageArtwork() && !currentArtwork.isAiQrCodeArtwork()
            && !currentArtwork.isAiHairArtwork())
            || currentArtwork.wallpaper;
    }

    /**
     * Entry point with defaults: ad allowed, camera shown, face selection allowed and direct size
     * editing off.
     */
    public void openArtwork(Artwork artwork) {
        openArtworkWithDialog(artwork, true);
    }

    /**
     * The restart paths after downloads and dialogs come back through here, so they return with
     * the camera shown and face selection allowed, whatever was passed before.
     */
    public void openArtworkWithDialog(Artwork artwork, boolean showAd) {
        openArtworkWithOptions(artwork, showAd, true);
    }

    public void openArtworkWithOptions(Artwork artwork, boolean showAd, boolean showCamera) {
        openArtworkInternal(artwork, showAd, showCamera, true, false);
    }

    /**
     * The gates run in order and each one can stop the open: login prompt, availability, one-time
     * guide, null artwork, VIP. The artwork and showAd are stored before the VIP check so that the
     * buy flow and later results can see them.
     */
    public void openArtworkInternal(Artwork artwork, boolean showAd, boolean showCamera, boolean allowSelectFace, boolean directlyEditImgSize) {
        if (AccountManager.getInstance().checkLoginOrPrompt(this)) {
            return;
        }
        if (isArtworkUnavailable(artwork)) {
            return;
        }
        // The guide dialog's confirm calls openArtwork again; the tip flag is already stored by
        // then, so the second pass gets past this gate.
        if (showArtworkGuideIfNeeded(artwork)) {
            return;
        }
        if (artwork == null) {
            return;
        }
        currentArtwork = artwork;
        autoNextStep = showAd;
        if (checkVipForArtwork(artwork, showCamera)) {
            return;
        }
        // The remaining checks run after the basic permission request.
        checkAndRun(() -> openArtworkAfterChecks(artwork, showAd, showCamera, allowSelectFace, directlyEditImgSize));
    }

    private boolean showArtworkGuideIfNeeded(Artwork artwork) {
        // Each guide is shown once, tracked by its preference flag, which is set as soon as the
        // dialog appears. Greeting artworks never get a guide.
        if (artwork == null) {
            return false;
        }
        if (artwork.isSfGreeting()) {
            return false;
        }
        if (artwork.isArtPhotographyArtwork()) {
            // Art photography has two guides: type 1 for hat-detect artworks and type 0 for the
            // rest. Once its own guide has been shown, an art photography artwork never reaches
            // the head icon check.
            if (!UserPrefs.isArtworkChristmasHatTipShown() && artwork.needHatDetect()) {
                showArtPhotoGuide(artwork, 1);
                UserPrefs.setArtworkChristmasHatTipShown(true);
                return true;
            }
            if (!artwork.needHatDetect() && !UserPrefs.isArtworkArtPhotographyTipShown()) {
                showArtPhotoGuide(artwork, 0);
                UserPrefs.setArtworkArtPhotographyTipShown(true);
                return true;
            }
            return false;
        }
        if (artwork.isHeadIconTemplate() && !UserPrefs.isArtworkHeadIconTipShown()) {
            showHeadIconGuide(artwork, 0);
            UserPrefs.setArtworkHeadIconTipShown(true);
            return true;
        }
        return false;
    }

    private void showHeadIconGuide(Artwork artwork, int type) {
        // Confirming the dialog restarts the open flow.
        HeadIconGuideDialog.show(this, type, () -> openArtworkFromConfirm(artwork));
    }

    // manual skip toggle
    public void setSkipFlag(boolean skip) {
        // The next draft or expand callback to run reads the flag and clears it.
        this.skipFlag = skip;
    }

    public boolean getSkipFlag() {
        return skipFlag;
    }

    /**
     * Parked results are opened by runPendingActions on resume.
     */
    public void setPendingProject(BaseProject project) {
        this.pendingProject = project;
    }

    public void setPendingProjects(List<BaseProject> projects) {
        this.pendingProjects = projects;
    }

    public void setPendingStyleAlbum(AiProfileProject.StyleAlbum album) {
        this.pendingStyleAlbum = album;
    }

    /**
     * Lets callers set the artwork used for result handling without going through the open gates.
     */
    public void setArtwork(Artwork artwork) {
        this.currentArtwork = artwork;
    }

    /**
     * Passed as the first callback of requestPermissionsAdvanced in loadTemplateState; the camera
     * result branch later reads the path stored here.
     */
    private void resolveCachePath() {
        cameraImagePath = CreateAreaBinding.createCameraImagePath(this);
    }

    /**
     * Takes the path as an argument, so it still works on the background thread after the field
     * has been cleared.
     */
    private static void deleteCacheFile(String path) {
        FileUtils.delete(new File(path));
    }

    // --- lifecycle ---
    @Override
    protected void onResume() {
        // Each resume launches any work parked while the user was logged out and creates the twins
        // picker the first time.
        super.onResume();
        runPendingActions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picker exists only if a resume has happened.
        if (aiPhotoView != null) {
            aiPhotoView.refreshTwins();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A subclass can switch off all the result handling below, including the camera clean-up.
        if (!canHandleResult()) {
            return;
        }

        // camera capture was cancelled, remove the unused image file
        if (resultCode == RESULT_CANCELED && requestCode == CreateAreaBinding.REQUEST_CAMERA && !TextUtils.isEmpty(cameraImagePath)) {
            // The path is copied to a local before the field is cleared, so the background delete
            // still has it.
            String path = cameraImagePath;
            ThreadUtils.runBackground(() -> deleteCacheFile(path));
            cameraImagePath = null;
        }

        // Everything below needs RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Codes 1001 and 4001 both carry crop-style extras. Code 5001 is the agreement result, and
        // a positive answer reopens the current artwork with the stored showAd and the camera
        // hidden.
        if (requestCode == 1001 ||
            requestCode == 4001) {
            handleCropResult(intent);
        } else if (requestCode == CreateAreaBinding.REQUEST_CAMERA) {
            if (!TextUtils.isEmpty(cameraImagePath)) {
                // The processed camera image leads to the crop screen through
                // showAspectRatioPickerOnUi.
                CreateAreaBinding.processCameraImage(this,
                    cameraImagePath, () -> showAspectRatioPickerOnUi());
            }
        } else if (requestCode == 5001) {
            if (intent != null && intent.getBooleanExtra("agreement", false)) {
                openArtworkWithOptions(currentArtwork, autoNextStep, false);
            }
        }

        // Runs for any OK result, whatever the request code, after the branch above: a templateId
        // extra that matches a known artwork opens it with the ad on and the camera hidden.
        if (intent != null) {
            String templateId = intent.getStringExtra("templateId");
            if (!TextUtils.isEmpty(templateId)) {
                Artwork template = ArtworkHomeViewModel.getInstance().findArtworkByTemplateId(templateId);
                if (template != null) {
                    openArtworkWithOptions(template, true, false);
                }
            }
        }
    }


    /**
     * The template upload opens only after AIFeatureManager.prepare calls back, and
     * scheduleTemplateApply posts it to the main thread.
     */
    private void runAfterModelCheck(boolean showCamera, boolean allowSelectFace, Artwork artwork) {
        AIFeatureManager.getInstance()
            .prepare(() -> scheduleTemplateApply(showCamera, allowSelectFace, artwork));
    }

    /**
     * Opens the upload dialog and records the template id as a keyword.
     */
    private void enterTemplateUpload(boolean showCamera, boolean allowSelectFace, Artwork artwork) {
        showUploadDialog(showCamera, allowSelectFace);
        ArtworkHomeViewModel.getInstance().addKeyword(artwork.getTemplateId());
    }

    /**
     * Runs after the basic permission request. Profile artworks take their own path, VIP-only
     * cases open the poster, and too few points open the buy dialog. Each missing resource starts
     * its download and returns, and the download callback restarts the whole open flow through
     * openArtworkWithDialog.
     */
    private void openArtworkAfterChecks(Artwork artwork, boolean showAd, boolean showCamera, boolean allowSelectFace, boolean directlyEditImgSize) {
        if (artwork == null) {
            return;
        }
        if (artwork.isAiProfileArtwork()) {
            handleProfileArtwork(artwork);
            return;
        }
        if (isVipRequired()) {
            PosterHelper.open(this, artwork);
            return;
        }
        if (!BillingManager2.Companion.hasEnoughPoints(
            com.dranonix.art.generator.billing.manager.BillingManager.INSTANCE.getPointsDemand(artwork))) {
            new BuyCardDialogHelper(this).setTemplateId(artwork.getTemplateId()).show();
            return;
        }
        if (artwork.isArtPhotographyArtwork()) {
            // Art photography needs every detect model, its demos, and either the cutout pack or
            // device cutout support.
            boolean assetsReady = DetectModelHelper.getInstance().isAllModelsReady()
                && AssetDownloadHelper.isDemosDownloaded(AssetDownloadHelper.getArtPhotographyDemos())
                && (AssetDownloader.INS.isCutoutPackReady()
                || DeviceUtils.isCutoutSupported());
            if (!assetsReady) {
                PhotoLauncher.ensureResourcesReady(this,
                    () -> reopenArtworkWithDownloads(artwork, showAd));
                return;
            }
        }
        if (artwork.isInteriorDesignArtwork()) {
            if (!AssetDownloadHelper.isDemosDownloaded(AssetDownloadHelper.getInteriorDesignDemos())) {
                PhotoLauncher.ensureTypeResourcesReady(this, 5, () -> reopenArtwork(artwork, showAd));
                return;
            }
        } else if (artwork.isMvTemplate()) {
            if (!AIFeatureManager.getInstance().isMvReady()) {
                ActionRunner.runAfterMvDownload(this, () -> openArtworkAfterDetect(artwork, showAd));
                return;
            }
        } else if (!TextUtils.isEmpty(artwork.getCreativeTemplateId())) {
            if (!CreativeTemplateHelper.getInstance().isTertiaryReady()) {
                CreativeDownloadDetectModelDialog.show(this, 0,
                    () -> openArtworkAfterDownload(artwork, showAd));
                return;
            }
        } else if (artwork.isAiHairArtwork()) {
            if (!AIHairDetectHelper.INSTANCE.hasDownloadedNeededResources()) {
                // the models, then the hair pack (which the check also asks for)
                PhotoLauncher.ensureTypeResourcesReady(this, 6, () -> AssetDownloadHelper.downloadIfNeeded(this, AssetDownloadHelper.getModelNames(),
                    getString(R.string.screens_downloading_resources), false, () -> openArtworkAfterHair(artwork, showAd)));
                return;
            }
        }
        // A true result means the check deferred the flow and will run openArtworkAfterStyle
        // itself later.
        if (runWithLoginCheck(() -> openArtworkAfterStyle(artwork, showAd))) {
            return;
        }
        // Image-to-image, QR and hair artworks go on to the upload dialog, with a detect-model
        // download first for hat and head icon variants. Every other artwork is checked again and,
        // when the check does not defer, submitted at once with a null source.
        if (artwork.isImage2ImageArtwork() || artwork.isAiQrCodeArtwork() || artwork.isAiHairArtwork()) {
            if (artwork.needHatDetect()) {
                if (!CreativeTemplateHelper.getInstance().isTertiaryReady()) {
                    CreativeDownloadDetectModelDialog.show(this, 2,
                        () -> openArtworkAfterHatDetect(artwork, showAd, showCamera, allowSelectFace, directlyEditImgSize));
                    return;
                }
                showUploadDialog(allowSelectFace, directlyEditImgSize);
                ArtworkHomeViewModel.getInstance().addKeyword(artwork.getTemplateId());
            } else if (artwork.isHeadIconTemplate()) {
                Runnable afterDownload = () -> runAfterModelCheck(allowSelectFace, directlyEditImgSize, artwork);
                if (!CreativeTemplateHelper.getInstance().isQuaternaryReady()) {
                    CreativeDownloadDetectModelDialog.show(this, 3, afterDownload);
                } else {
                    afterDownload.run();
                }
            } else {
                Runnable afterDownloaded = () -> enterTemplateUpload(allowSelectFace, directlyEditImgSize, artwork);
                // QR artworks go through the QR download dialog before the upload dialog.
                if (artwork.isAiQrCodeArtwork()) {
                    QrCodeEnterHelper.showDownloadDialog(this, afterDownloaded);
                } else {
                    afterDownloaded.run();
                }
            }
        } else if (!runWithLoginCheck(() -> openArtworkDirect(artwork))) {
            // The null source reaches submitGenerateTask, where kinds that need a source return
            // and the generic branch builds an image-to-image task from null.
            submitGenerateTask(null);
        }
    }

    /**
     * These wrappers restart the open flow with the given showAd, so every gate runs again and the
     * camera and face selection flags go back to their defaults.
     */
    private void reopenArtworkWithDownloads(Artwork artwork, boolean showAd) {
        openArtworkWithDialog(artwork, showAd);
    }

    private void reopenArtwork(Artwork artwork, boolean showAd) {
        openArtworkWithDialog(artwork, showAd);
    }

    private void openArtworkAfterHair(Artwork artwork, boolean showAd) {
        openArtworkWithDialog(artwork, showAd);
    }

    private void openArtworkAfterDownload(Artwork artwork, boolean showAd) {
        openArtworkWithDialog(artwork, showAd);
    }

    private void openArtworkAfterDetect(Artwork artwork, boolean showAd) {
        openArtworkWithDialog(artwork, showAd);
    }

    private void openArtworkAfterStyle(Artwork artwork, boolean showAd) {
        openArtworkWithDialog(artwork, showAd);
    }

    /**
     * Restarts without the ad.
     */
    private void openArtworkDirect(Artwork artwork) {
        openArtworkWithDialog(artwork, false);
    }

    /**
     * Unlike the wrappers above, this keeps all four flags.
     */
    private void openArtworkAfterHatDetect(Artwork artwork, boolean showAd, boolean showCamera, boolean allowSelectFace, boolean directlyEditImgSize) {
        openArtworkInternal(artwork, showAd, showCamera, allowSelectFace, directlyEditImgSize);
    }

    /**
     * The same steps as enterTemplateUpload, reached through the model-prepare path.
     */
    private void applyTemplateAndDownload(boolean showCamera, boolean allowSelectFace, Artwork artwork) {
        showUploadDialog(showCamera, allowSelectFace);
        ArtworkHomeViewModel.getInstance().addKeyword(artwork.getTemplateId());
    }

    /**
     * Posted to the main thread because it shows a dialog.
     */
    private void scheduleTemplateApply(boolean showCamera, boolean allowSelectFace, Artwork artwork) {
        ThreadUtils.runOnUi(() -> applyTemplateAndDownload(showCamera, allowSelectFace, artwork));
    }

    /**
     * Restarts with the showAd stored by the last openArtworkInternal call.
     */
    private void openArtworkIfVip(Artwork artwork) {
        openArtworkWithDialog(artwork, autoNextStep);
    }

    /**
     * The loaded template is not used directly; showUploadDialog looks it up again by id.
     */
    private void applyMvTemplate(boolean showCamera,
                                 boolean allowSelectFace,
                                 CreativeTemplateGroup.CreativeTemplate template) {
        showUploadDialog(showCamera, allowSelectFace);
    }

    //--- Upload flow --------------------------------------------------------

    /**
     * Opens an AI profile artwork, or the buy dialog when it cannot be used yet.
     */
    private void handleProfileArtwork(Artwork artwork) {
        // Without profile access, the buy dialog opens with enter code 12 and the profile flag; a
        // null artwork gets nothing.
        if (!BillingManager2.Companion.canUseAiProfile()) {
            if (artwork != null) {
                new BuyCardDialogHelper(this)
                    .setEnterCode(12)
                    .setFromAiProfile(true)
                    .setTemplateId(artwork.getTemplateId())
                    .show();
            }
            return;
        }
        // A deferred check reruns through openArtworkIfVip with the stored showAd.
        if (runWithLoginCheck(() -> openArtworkIfVip(artwork))) {
            return;
        }
        // Missing detect models open the download dialog, whose callback restarts the flow through
        // openArtwork.
        if (!DetectModelHelper.getInstance().isAllModelsReady()) {
            DownloadAssets3Dialog.show(this, () -> openArtworkFromList(artwork));
            return;
        }
        // Shows the twins picker overlay; a twins selection there continues the profile flow.
        setLoadingView(true);
        ArtworkHomeViewModel.getInstance().addKeyword(artwork.getTemplateId());
    }

    private void openArtworkFromList(Artwork data) {
        openArtwork(data);
    }

    private void openArtworkFromConfirm(Artwork artwork) {
        openArtwork(artwork);
    }

    /**
     * Collects the media selector settings for the current artwork and opens the selector, or the
     * privacy dialog first. Two seasonal template ids get their own tip dialogs instead.
     */
    private void showUploadDialog(boolean showCamera, boolean allowSelectFace) {
        Artwork artwork = currentArtwork;
        if (artwork == null) {
            return;
        }

        if ("christmas_decoration_template_1".equals(artwork.getTemplateId())) {
            showXmasRoomTip(artwork);
            return;
        }
        if ("new_outdoor_template_1".equals(artwork.getTemplateId())) {
            showNewYearRoomTip(artwork);
            return;
        }

        List<MediaDemo> demos = new ArrayList<>();
        // The hyper mode picks the demos first, and Doodle and Scribble share the doodle demos. An
        // artwork that matches none of the cases gets an empty list.
        if ("Pose".equals(artwork.getHyperMode())) {
            demos.addAll(AssetDownloadHelper.getPoseDemos());
        } else if ("Lineart".equals(artwork.getHyperMode())) {
            demos.addAll(AssetDownloadHelper.getLineartDemos());
        } else if ("Doodle".equals(artwork.getHyperMode())) {
            demos.addAll(AssetDownloadHelper.getDoodleDemos());
        } else if ("Scribble".equals(artwork.getHyperMode())) {
            demos.addAll(AssetDownloadHelper.getDoodleDemos());
        } else if (artwork.isAiQrCodeArtwork()) {
            demos.addAll(AssetDownloadHelper.getQrCodeDemos());
        } else if (artwork.isArtPhotographyArtwork()) {
            demos.addAll(AssetDownloadHelper.getArtPhotographyDemos());
        } else if (artwork.isInteriorDesignArtwork()) {
            demos.addAll(AssetDownloadHelper.getInteriorDesignDemos());
        } else if (artwork.isImage2ImageArtwork()
            && !artwork.isArtPhotographyArtwork()
            && !artwork.isMvTemplate()
            && !artwork.isSfGreeting()) {
            demos.addAll(AssetDownloadHelper.getImage2ImageDemos());
        }

        // The title is the QR upload text, else the art photography text, else the plain album
        // title; hat detection, and failing that Christmas cabin templates, override it.
        String title = getString(artwork.isAiQrCodeArtwork()
            ? R.string.title_upload_qrcode
            : (artwork.isArtPhotographyArtwork()
            ? R.string.Album_art_photography_text1
            : R.string.Album));
        if (artwork.needHatDetect()) {
            title = getString(R.string.Album_christmas_hat_text);
        } else if (artwork.isChristmasCabinTemplate()) {
            title = getString(R.string.album_christmas_cabin_text);
        }

        // QR uploads never offer the camera.
        boolean showCam = artwork.isAiQrCodeArtwork() ? false : showCamera;
        String tip = null;
        String mvTemplateId = null;
        float minFaceLimit = -1f;
        int enterCode = 0;
        int aspectType = -1;
        int mode = -1;
        int tipType = 0;

        // Each kind sets its own enter code, face limit and tip type; aspect type stays -1 in
        // every branch, and mode changes only in the default branch.
        if (artwork.isAiQrCodeArtwork()) {
            enterCode = 14;
            minFaceLimit = -1f;
            aspectType = -1;
            mode = -1;
            tipType = 0;
            mvTemplateId = null;
        } else if (artwork.isArtPhotographyArtwork()) {
            // Detection models are prepared and downloaded asynchronously before the selector
            // opens. Hat artworks get a face limit of 0.035, and others keep -1.
            DetectModelHelper.getInstance().prepare();
            DetectModelHelper.getInstance().downloadDefaultModelsAsync();
            enterCode = 16;
            mvTemplateId = null;
            minFaceLimit = artwork.needHatDetect() ? 0.035f : -1f;
            aspectType = -1;
            mode = -1;
            tipType = 6;
        } else if (artwork.isInteriorDesignArtwork()) {
            enterCode = 31;
            mvTemplateId = null;
            minFaceLimit = -1f;
            aspectType = -1;
            mode = -1;
            tipType = 10;
        } else if (artwork.isMvTemplate()) {
            // Uses the cached template when there is one. Otherwise it loads the template
            // asynchronously and returns, and applyMvTemplate calls back into this method on the
            // main thread.
            CreativeTemplateGroup.CreativeTemplate template = CreativeTemplateConfigManager.getInstance().getTemplateById(artwork.getCreativeTemplateId());
            if (template == null) {
                CreativeTemplateConfigManager.getInstance().getTemplateAsync(artwork.getCreativeTemplateId(), loaded -> ThreadUtils.runOnUiThread(() -> applyMvTemplate(showCam, allowSelectFace, loaded)));
                return;
            }
            // A template without MV album data shows an error toast and stops.
            if (template.getMvExtraData() == null || template.getMvExtraData().getAlbumMapDatas() == null) {
                ToastUtils.showText("模板配置异常");
                return;
            }
            mvTemplateId = artwork.getCreativeTemplateId();
            enterCode = 19;
            minFaceLimit = -1f;
            aspectType = -1;
            mode = -1;
            tipType = 0;
        } else if (artwork.isAiHairArtwork()) {
            enterCode = 32;
            mvTemplateId = null;
            minFaceLimit = -1f;
            aspectType = -1;
            mode = -1;
            tipType = 11;
        } else {
            // Plain artworks use enter code 10 and take the mode from a copy of the artwork's
            // style, keeping -1 when the artwork has no style.
            enterCode = 10;
            DreamStyleItem dreamStyleItem = ConfigManager2.getInstance().getStyleOfArtwork(artwork);
            if (dreamStyleItem != null) {
                DreamStyleItem copy = dreamStyleItem.copyDreamStyleItem();
                mode = copy.getMode();
            }
        }

        String hyperStyleId = artwork.getStyleId();
        String styleId = hyperStyleId;
        // Two styles have separate image-to-image variants; for example, "wanted" is looked up as
        // "wanted_imgToImg".
        if ("old_newspaper".equals(hyperStyleId) || "wanted".equals(hyperStyleId)) {
            styleId = hyperStyleId + "_imgToImg";
        }
        DreamStyleItem styleItem = ConfigManager2.getInstance().getStyleById(styleId);
        boolean showPreTip = true;
        // A style's own album tip replaces the generic pre-album tip.
        if (styleItem != null && !TextUtils.isEmpty(styleItem.getAlbumTip())) {
            showPreTip = false;
            tip = styleItem.getAlbumTip();
        }

        // Before privacy consent, the selector opens only after the user agrees; the final copies
        // exist because a lambda can capture only effectively final locals. That path goes through
        // launchCreateTask, which fixes the aspect type at -1 and sets no points demand.
        if (!UserPrefs.isPrivacyAgreed()) {
            PrivacyDialog dialog = new PrivacyDialog(this);
            int finalEnterCode = enterCode;
            String finalMvTemplateId = mvTemplateId;
            float finalMinFaceLimit = minFaceLimit;
            int finalMode = mode;
            String finalTitle = title;
            int finalTipType = tipType;
            String finalTip = tip;
            boolean finalShowPreTip = showPreTip;
            dialog.setOnAgree(() -> startUploadFlow(this, finalEnterCode, finalMvTemplateId, finalMinFaceLimit, demos, finalMode, finalTitle, finalTipType, showCam, allowSelectFace, finalTip, finalShowPreTip));
            dialog.show();
        } else {
            new MediaSelectLauncher(this, enterCode)
                .setMvTemplateId(mvTemplateId)
                .setMinFaceLimit(minFaceLimit)
                .setAspectType(aspectType)
                .setPointsDemand(com.dranonix.art.generator.billing.manager.BillingManager.INSTANCE.getPointsDemand(artwork))
                .setDemos(demos)
                .setArtWorkMode(mode)
                .setTitle(title)
                .setShowTipType(tipType)
                .setShowCamera(showCam)
                .setEnterCameraDirectly(allowSelectFace)
                .setAlbumTip(tip)
                .setShowPreAlbumTip(showPreTip)
                .setArtworkId(artwork.getTemplateId())
                .startWithPermission();
        }
    }

    //--- Lineart / prompt section -------------------------------------------

    private void openLineartSettings(Object backResult) {
        // Stops when the artwork has no category; the style found for the artwork is then read
        // directly.
        String algorithm = ArtworkHomeViewModel.getInstance().findCategoryOf(currentArtwork);
        if (algorithm == null) {
            return;
        }

        DreamStyleItem styleItem = ConfigManager2.getInstance().getStyleOfArtwork(currentArtwork);
        String fixStyleId = styleItem.getStylesId();
        DreamStyleItem lora = ConfigManager2.getInstance().getStyleOfArtworkById(currentArtwork);

        boolean showNSFW = false;
        int imageRes;
        boolean bold;

        // The category sets the screen options: LINEART_3D and LINEART_COLOR are bold with image
        // option 2 and no NSFW switch; LINEART_OP is not bold, shows NSFW and uses 1; any other
        // category is bold, shows NSFW and uses 2.
        if ("LINEART_3D".equals(algorithm)) {
            bold = true;
            imageRes = 2;
        } else if ("LINEART_COLOR".equals(algorithm)) {
            bold = true;
            imageRes = 2;
        } else if ("LINEART_OP".equals(algorithm)) {
            bold = false;
            showNSFW = true;
            imageRes = 1;
        } else {
            bold = true;
            showNSFW = true;
            imageRes = 2;
        }

        // The prompt is the text confirmed in the line-art dialog, and the source is the original
        // result from handleCropResult.
        AIEditEnterParams.EnterBuilders.lineartBuilder()
            .withImageRes(imageRes)
            .withPrompt(selectedPath)
            .withSource(backResult)
            .withShowNsfw(showNSFW)
            .withBold(bold)
            .withStyleId(fixStyleId)
            .withControlWeight(currentArtwork.getControlWeight())
            .withLoraStyleId(lora != null ? lora.stylesId : null)
            .build()
            .start(this);
    }

    //--- Ai profile (twins) hooks -------------------------------------------

    private void initAiPhotoView() {
        // The picker starts hidden and is shown through setLoadingView.
        aiPhotoView = new TwinsPickerView(this);
        aiPhotoView.setVisibility(View.INVISIBLE);
        aiPhotoView.setCb(new TwinsPickerView.PickerCallBack() {
            @Override
            public void onSelect(AiProfileTwins twins) {
                // A subclass may take the selection; otherwise the profile data is loaded off the
                // main thread.
                if (BaseArtworkActivity.this.handleTwinsReady(twins)) {
                    return;
                }

                ThreadUtils.runBackground(() -> loadAndApply(twins));
            }

            @Override
            public void onCancel() {
                // Cancelling the picker opens the media selector with enter code 12, the camera
                // enabled and tip type 4.
                new MediaSelectLauncher(BaseArtworkActivity.this, 12)
                    .setShowDialog(true)
                    .setShowCamera(true)
                    .setShowTipType(4)
                    .startWithPermission();
            }

            private void loadAndApply(AiProfileTwins twins) {
                // Needs currentArtwork with a profile style id; without one, nothing happens.
                if (TextUtils.isEmpty(currentArtwork.getAiPhotographStyleId())) {
                    return;
                }

                AiProfileDraft draft = AiProfileProjectManager.getInstance().findDraftById(twins.projectId);
                AiProfileProject project = AiProfileProjectManager.getInstance().findProjectById(twins.projectId);
                AiProfileStyle style = AiStyleViewModel.getInstance().findStyleById(currentArtwork.getAiPhotographStyleId());

                // All three lookups run on the background thread, and the result is applied on the
                // main thread.
                ThreadUtils.runOnUi(() -> tryApplyStyle(project, style, draft));
            }

            private void tryApplyStyle(AiProfileProject project, AiProfileStyle style, AiProfileDraft draft) {
                // The activity may have been destroyed while the lookups ran.
                if (isActivityDead()) {
                    return;
                }
                if (project == null || project.styleAlbums == null || style == null || draft == null) {
                    return;
                }

                // If the project already has an album of this style, a toast names the style in
                // the current language and no task starts.
                for (AiProfileProject.StyleAlbum album : project.styleAlbums) {
                    if (currentArtwork.getAiPhotographStyleId().equals(album.aiProfileStyle.getStyleId())) {
                        ToastUtils.showIn(getContentRoot(),
                            String.format(
                                getString(R.string.Activity_artwork_detail_has_same_style_tip),
                                style.getName().getName(getString(R.string.language_key))
                            )
                        );
                        return;
                    }
                }
                // Starts a task for the existing project with the draft's uploaded image and twins
                // path.
                startAiProfileTask(project.id, draft.uploadImg, draft.twinsPath, style);
            }
        });
        getContainerView().addView(aiPhotoView, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ));
    }

    /**
     * Lets subclasses consume a twins selection; return true to stop the default handling.
     */
    protected boolean handleTwinsReady(AiProfileTwins twins) {
        // The default leaves the selection to the built-in lookup.
        return false;
    }

    /**
     * Lets subclasses consume an uploaded image; return true to stop the default handling.
     */
    protected boolean handleUploadedImage(String imagePath, String sourcePath) {
        // The default returns false, so handleCropResult goes on with its own handling.
        return false;
    }

    /**
     * Forwards the loading state to the twins picker.
     */
    protected void setLoadingView(boolean visible) {
        // Does nothing until the picker is created on resume.
        if (aiPhotoView == null) {
            return;
        }
        aiPhotoView.toggleVisibility(visible);
    }

    /**
     * Displays the art photography guide dialog of the given type.
     */
    private void showArtPhotoGuide(Artwork artwork, int type) {
        // Confirming restarts the open flow; dismissing does nothing.
        ArtPhotographyGuideDialog.show(this, type, new ArtPhotographyGuideDialog.Callback2() {
            @Override
            public void onConfirm() {
                openArtwork(artwork);
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Shows the art photography guide dialog of type 3.
     */
    protected void showArtPhotoGuideDefault(Artwork artwork) {
        showArtPhotoGuideWithArtwork(artwork, 3);
    }

    /**
     * Shows the art photography guide dialog for a specific artwork.
     */
    protected void showArtPhotoGuideWithArtwork(Artwork artwork, int type) {
        // Like showArtPhotoGuide, but the dialog is built for the given artwork; confirming
        // restarts the open flow.
        ArtPhotographyGuideDialog.showForArtwork(this, type, artwork, new ArtPhotographyGuideDialog.Callback2() {
            @Override
            public void onConfirm() {
                openArtwork(artwork);
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Kicks off the ai profile task without a completion callback.
     */
    protected void startAiProfileTask(long projectId, String thumb, String uploadImg, AiProfileStyle style) {
        startAiProfileTaskWithCallback(projectId, thumb, uploadImg, style, null);
    }

    /**
     * Extended ai profile task with callback.
     */
    protected void startAiProfileTaskWithCallback(long projectId, String thumb, String uploadImg,
        AiProfileStyle style, Runnable callback) {
        // A null style stops here. The single style is wrapped in a list, and the task uses the
        // given project id, which is -1 when handleCropResult calls it.
        if (style == null) {
            return;
        }
        java.util.List<AiProfileStyle> styles = new java.util.ArrayList<>();
        styles.add(style);

        new com.dranonix.art.generator.helper.AiProfileTaskHandler(this,
            album -> handleStyleAlbum(callback, album),
            null)
            .startTask(
                new com.dranonix.art.generator.repository.taskData.TaskAiProfileData(
                    thumb, uploadImg, styles, projectId));
    }

    /** Shared style album handling for twins flows. */
    private void handleStyleAlbum(Runnable callback, AiProfileProject.StyleAlbum album) {
        // The loading overlay is hidden first in every case. A logged-out user gets the album
        // parked for runPendingActions, and the callback does not run on that path.
        setLoadingView(false);
        if (!isLoggedIn()) {
            setPendingStyleAlbum(album);
            return;
        }
        new EnterAiDreamHelper(this)
            .setStyleAlbum(album)
            .setShowAdEnabled(!BillingManager.isVip())
            .startEntry();
        // Cleared after entry so that a later resume does not open the album again.
        setPendingStyleAlbum(null);
        if (callback != null) {
            callback.run();
        }
    }

    private void setupAnalytics() {
        // Passed as the second callback of requestPermissionsAdvanced in loadTemplateState; it
        // only shows the permission dialog.
        PermissionHelper.showPermissionDialog(this, true);
    }

    /**
     * The draft, expand and album callbacks check this before opening the result screen, and false
     * parks the result.
     */
    public abstract boolean isLoggedIn();

    /**
     * The container that receives the full-screen twins picker.
     */
    public abstract ViewGroup getContainerView();

    /**
     * Marks a scribble draft as entered and saves it.
     */
    private static void markDraftEntered(BaseProject project) {
        // Called only for AiDreamDraft projects, from onProjectGenerated on a background thread;
        // enterAc is set to 1 before the draft file is saved.
        AiDreamDraft mutable = (AiDreamDraft) project;
        mutable.enterAc = 1;
        com.dranonix.art.generator.manager.DraftManager.getInstance().saveDraftFile(mutable);
    }

    /**
     * Opens the media selector once the privacy dialog was accepted.
     */
    public static void startUploadFlow(BaseArtworkActivity activity, int enterCode, String mvTemplateId, float minFaceLimit, List demos, int mode, String title, int tipType, boolean showCamera, boolean allowSelectFace, String tip, boolean showPreTip) {
        // Static entry point used by the privacy dialog's agree callback.
        activity.launchCreateTask(enterCode, mvTemplateId, minFaceLimit, demos, mode, title, tipType, showCamera, allowSelectFace, tip, showPreTip);
    }

    private void launchCreateTask(int enterCode, String mvTemplateId, float minFaceLimit, List demos, int mode, String title, int tipType, boolean showCamera, boolean allowSelectFace, String tip, boolean showPreTip) {
        // The privacy agreement is stored before launching, so later uploads skip the privacy
        // dialog.
        if (currentArtwork == null) {
            return;
        }
        UserPrefs.setPrivacyAgreed(true);
        new MediaSelectLauncher(this, enterCode)
            .setMvTemplateId(mvTemplateId)
            .setMinFaceLimit(minFaceLimit)
            .setAspectType(-1)
            .setDemos(demos)
            .setArtWorkMode(mode)
            .setTitle(title)
            .setShowTipType(tipType)
            .setShowCamera(showCamera)
            .setEnterCameraDirectly(allowSelectFace)
            .setAlbumTip(tip)
            .setShowPreAlbumTip(showPreTip)
            .setArtworkId(currentArtwork.getTemplateId())
            .startWithPermission();
    }

    //--- Aspect ratio picker/sorting ----------------------------------------

    /**
     * Posts the aspect ratio chooser to the main thread while the activity is alive.
     */
    private void showAspectRatioPickerOnUi() {
        // Callback from camera image processing; a closing activity ignores it.
        if (!isDestroyed() && !isFinishing()) {
            runOnUiThread(() -> showAspectRatioPicker());
        }
    }

    /**
     * Opens the crop screen for the captured camera image.
     */
    private void showAspectRatioPicker() {
        if (currentArtwork == null || isDestroyed()) {
            return;
        }
        // Head icon templates get no crop screen.
        if (currentArtwork.isHeadIconTemplate()) {
            return;
        }
        // The crop ratio follows the artwork's aspect type.
        CropImageResultBean cameraImage = new CropImageResultBean();
        cameraImage.setImagePath(cameraImagePath);
        cameraImage.setCropRatio(currentArtwork.getImageAspectType());
        new ImageCropLauncher(this)
            .setCropResultBean(cameraImage)
            .setCropType(0)
            .start();
    }

    /**
     * Whether both sides of the rectangle exceed a third.
     */
    private boolean isRectBigEnough(RectF rect) {
        // 0.33333334F is the float nearest one third, and the check is strict: width 0.4 with
        // height 0.5 passes, width 0.3 fails, and an exact float third fails too.
        return rect.width() > 0.33333334F
            && rect.height() > 0.33333334F;
    }

    private void showXmasRoomTip(Artwork artwork) {
        // Taking a photo goes to loadTemplateState for permissions and a camera path. Choosing the
        // album opens the selector with enter code 10, the artwork's aspect type, the room demos
        // and the style's mode.
        ArtworkChooseXmasRoomTipDialog.show(this)
            .setCb(new ArtworkChooseXmasRoomTipDialog.Callback() {
                @Override
                public void onTakePhoto() {
                    loadTemplateState();
                }

                @Override
                public void onChooseAlbum() {
                    List<MediaDemo> demos = AssetDownloadHelper.getXmasRoomDemos();
                    DreamStyleItem demoStyleItem = ConfigManager2.getInstance().getStyleOfArtwork(artwork);
                    new MediaSelectLauncher(BaseArtworkActivity.this, 10)
                        .setAspectType(artwork.getImageAspectType())
                        .setDemos(demos)
                        .setArtWorkMode(demoStyleItem.mode)
                        .setTitle(getString(R.string.Album))
                        .startWithPermission();
                }
            });
    }

    private void showNewYearRoomTip(Artwork artwork) {
        // The same as the Christmas tip, with New Year demos and the artwork's points demand as
        // well.
        ArtworkChooseNewYearRoomTipDialog.show(this)
            .setCb(new ArtworkChooseNewYearRoomTipDialog.Callback() {
                @Override
                public void onTakePhoto() {
                    loadTemplateState();
                }

                @Override
                public void onChooseAlbum() {
                    List<MediaDemo> demos = AssetDownloadHelper.getNewYearRoomDemos();
                    DreamStyleItem demoStyleItem = ConfigManager2.getInstance().getStyleOfArtwork(artwork);
                    new MediaSelectLauncher(BaseArtworkActivity.this, 10)
                        .setAspectType(artwork.getImageAspectType())
                        .setDemos(demos)
                        .setPointsDemand(com.dranonix.art.generator.billing.manager.BillingManager.INSTANCE.getPointsDemand(artwork))
                        .setArtWorkMode(demoStyleItem.mode)
                        .setTitle(getString(R.string.Album))
                        .startWithPermission();
                }
            });
    }

    private void loadTemplateState() {
        // The first callback stores a fresh camera path, and the second shows the permission
        // dialog.
        requestPermissionsAdvanced(() -> resolveCachePath(), () -> setupAnalytics());
    }

    /**
     * Shows the dialog for denied permissions.
     */
    private void clearCache() {
        // Only shows the media permission dialog; checkAndRun passes it as the second callback.
        PermissionHelper.showMediaPermissionDialog(this);
    }

}
