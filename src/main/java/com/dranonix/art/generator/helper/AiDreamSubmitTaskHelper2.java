/*
 * Submits a dream-generation task, either from a ready TaskData or from a saved AiDreamDraft, and
 * turns the submitter's result codes into draft updates and on-screen messages. The public entry
 * points submitTask and submitDraft first check the point balance and whether the points can be
 * deducted. After a 250 ms main-thread delay they show a loading dialog and pass the task to
 * TaskSubmitter on a background thread, with submitCallback as the receiver. Unless canceled, the
 * callback handles ON_SUBMIT_TASK and ON_SUBMIT_TASK_ERROR on the calling thread and posts every
 * other code to the main thread, where most outcomes show a toast or dialog and then close the
 * loading dialog. The taskData field, loadingDialog and the canceled flag are shared by all these
 * paths, and taskData is assigned before any submission is scheduled, so callbacks can read it.
 */
package com.dranonix.art.generator.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.dranonix.unidream.ai.drawing.R;
import app.res.ActivityStack;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem;
import com.dranonix.art.generator.billing.manager.BillingManager2;
import com.dranonix.art.generator.dialog.BindVipDialog;
import com.dranonix.art.generator.dialog.CensorDialog;
import com.dranonix.art.generator.dialog.IllegalTextTipDialog;
import com.dranonix.art.generator.dialog.IllegalTextTipDialog2;
import com.dranonix.art.generator.dialog.LoadingDialog4;
import com.dranonix.art.generator.http.ResponseBase;
import com.dranonix.art.generator.http.polling.ImageCensorHelper;
import com.dranonix.art.generator.http.polling.PollingManager;
import com.dranonix.art.generator.http.response.AsyncAIDreamResponse;
import com.dranonix.art.generator.manager.AppLogger;
import com.dranonix.art.generator.manager.ConfigManager3;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.manager.StopServiceManager;
import com.dranonix.art.generator.manager.TextFilter;
import com.dranonix.art.generator.repository.taskData.TaskData;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;

import app.task.DreamRequestBuilder;
import app.task.TaskSubmitter;

import java.util.Arrays;
import java.util.UUID;

import event.ProjectChangedEvent;

import errors.ErrorCode;
import submit.SubmitCallback;
import submit.SubmitResult;

import censor.IllegalPromptResult;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the state of one submission at a time: each successful submitTask or draft build
 * overwrites taskData, and each showLoadingDialog call replaces loadingDialog.
 */
public class AiDreamSubmitTaskHelper2 {

    /**
     * Null until showLoadingDialog finds a live top activity. dismissLoadingDialog nulls it again,
     * while dismissLoadingAfterSubmit only hides it and keeps the reference.
     */
    private LoadingDialog4 loadingDialog;
    /**
     * Set only by the loading dialog's cancel listener and never cleared in this class, so after
     * one cancel the flag stays true for the life of the instance.
     */
    private boolean canceled = false;
    /**
     * The task being submitted. Result handlers read prompts, images and the draft id from it, and
     * retries resubmit it.
     */
    private TaskData taskData;

    /**
     * Receives the draft once the server has finished creating the task, but only while the
     * loading dialog is still visible at that point.
     */
    private final androidx.core.util.Consumer<AiDreamDraft> draftConsumer;
    /**
     * Runs on every loading-dialog dismissal. Only the four-argument constructor sets it.
     */
    private Runnable onCompleteCallback;
    private androidx.core.util.Consumer<ErrorCode> taskConsumer;

    public AiDreamSubmitTaskHelper2(Activity activity, androidx.core.util.Consumer<AiDreamDraft> draftCallback, androidx.core.util.Consumer<ErrorCode> taskCallback) {
        this.draftConsumer = draftCallback;
        this.taskConsumer = taskCallback;
    }

    /**
     * Same as the three-argument form, and also registers a callback that runs each time the
     * loading dialog is dismissed.
     */
    public AiDreamSubmitTaskHelper2(Activity activity, androidx.core.util.Consumer<AiDreamDraft> draftCallback, androidx.core.util.Consumer<ErrorCode> taskCallback, Runnable onComplete) {
        this.draftConsumer = draftCallback;
        this.taskConsumer = taskCallback;
        this.onCompleteCallback = onComplete;
    }

    public SubmitCallback submitCallback = new SubmitCallback() {
        @Override
        public void onResult(ErrorCode errorCode, SubmitResult submitResult) {
            // Logs with a fresh Exception so that the log line carries the stack of whichever
            // thread delivered the code.
            Log.e("AiDreamSubmitTaskHelper", "accept code " + errorCode, new Exception());
            // Results are processed when not canceled, or when canceled while the dialog is still
            // up. A canceled flow with no visible dialog is dropped entirely.
            if (!onCancel() || isLoadingShowing()) {
                if (!onCancel()) {
                    switch (errorCode) {
                        case ON_SUBMIT_TASK:
                            onSubmitTask();
                            return;
                        case ON_SUBMIT_TASK_ERROR:
                            onSubmitTaskError();
                            return;
                        default:
                    }
                }

                // Every other code goes to the main thread because its handling shows toasts and
                // dialogs.
                ThreadUtils.runOnMainThread(() -> handleSubmitResult(errorCode, submitResult));
            }
        }

        private void handleSubmitResult(ErrorCode errorCode, SubmitResult submitResult) {
            // Checked again on the main thread because the dialog or the cancel flag may have
            // changed between posting and running.
            if (onCancel() && !isLoadingShowing()) {
                return;
            }
            // Without a visible loading dialog only a finished task is still processed
            if (!onCancel() && !isLoadingShowing()) {
                if (errorCode == ErrorCode.SUBMIT_TASK_FINISH) {
                    onSubmitTaskFinish();
                }
                return;
            }
            switch (errorCode) {
                case ILLEGAL:
                    FeatureLimitHelper.showIllegalTip();
                    break;
                case ILLEGAL_NETWORK_ERROR:
                case UPLOAD_IMAGE_ERROR:
                case TRANSLATE_ERROR:
                case GPT_TRANSLATE_ERROR:
                case DOWNLOAD_MASK_ERROR:
                case DOWNLOAD_DEMO_ERROR:
                case ACCEPT_TOKEN_ERROR:
                case SUBMIT_TASK_ERROR:
                case CHECK_IMAGE_ILLEGAL_ERROR:
                    ToastUtils.showToast(R.string.network_error);
                    break;
                case MEMORY_NOT_ENOUGH:
                    FeatureLimitHelper.showMemoryNotEnough();
                    break;
                // With no live top activity this returns before dismissLoadingDialog, so the
                // loading dialog stays up.
                case TASK_COUNT_UPPER_LIMIT:
                    if (ActivityStack.getTopActivity() != null && !ActivityStack.getTopActivity().isFinishing() && !ActivityStack.getTopActivity().isFinishing()) {
                        ToastUtils.showToast(ActivityStack.getTopActivity().getString(com.dranonix.unidream.ai.drawing.R.string.has_max_waiting_queue));
                        break;
                    }
                    return;
                case PROMPT_EMPTY:
                    ToastUtils.showToast("prompt can not be empty");
                    break;
                case ILLEGAL_TRANSLATE_PROMPT:
                case ILLEGAL_PROMPT:
                    // Only a result that is an IllegalPromptResult carries a suggestion. Passing
                    // null makes handleIllegalPrompt use an empty suggestion.
                    if (submitResult instanceof IllegalPromptResult) {
                        handleIllegalPrompt(errorCode, (IllegalPromptResult) submitResult);
                    } else {
                        handleIllegalPrompt(errorCode, null);
                    }
                    break;
                case DECODE_IMAGE_ERROR:
                    ToastUtils.showToast("decode image error");
                    break;
                case GENERATE_REQUEST_DATA_ERROR:
                    ToastUtils.showToast("generate data error");
                    break;
                case SUBMIT_SERVER_BUSY_ERROR:
                    FeatureLimitHelper.showServerBusy();
                    break;
                case ILLEGAL_IMAGE:
                    handleIllegalImage();
                    break;
                // Returns without dismissing because onTaskCreated closes the dialog itself in
                // notifyDraftReady, after the draft has been updated.
                case SUBMIT_TASK_FINISH:
                    onSubmitTaskFinish();
                    return;
                // Leaves the loading dialog showing; nothing else is done for this code.
                case CHECK_IMAGE_ILLEGAL_FAIL:
                    return;
                case SUBMIT_SERVER_ILLEGAL:
                    FeatureLimitHelper.showIllegalTip();
                    break;
                case SUBMIT_SERVER_TIMESTAME_ERROR:
                    // The retry action calls submitTask again with the stored taskData, so the
                    // point checks and the 250 ms delay repeat.
                    FeatureLimitHelper.showErrorDialog(com.dranonix.unidream.ai.drawing.R.string.dialog_timestape_error_content, () -> retryOnTimestampError());
                    break;
                case SUBMIT_SERVER_NETWORK_ERROR:
                    FeatureLimitHelper.showErrorDialog(com.dranonix.unidream.ai.drawing.R.string.dialog_network_error_content, () -> retryOnNetworkError());
                    break;
                case SUBMIT_SERVER_BIND_VIP_NUL:
                    BindVipDialog.showError(true, ResponseBase.BIND_VIP_ERROR_VIP_NULL.resultCode);
                    break;
                case SUBMIT_SERVER_BIND_VIP_ERROR_OUT_TIM:
                    BindVipDialog.showError(true, ResponseBase.BIND_VIP_ERROR_OUT_TIME.resultCode);
                    break;
                case SUBMIT_SERVER_BIND_VIP_NOT_EXIST:
                    BindVipDialog.showError(true, ResponseBase.BIND_VIP_ERROR_VIP_NOT_EXIST.resultCode);
                    break;
                case SUBMIT_SERVER_BIND_VIP_API:
                    BindVipDialog.showError(true, ResponseBase.BIND_VIP_ERROR_API.resultCode);
                    break;
                case SUBMIT_SERVER_BIND_VIP_SUBMIT_TASK:
                    BindVipDialog.showError(true, ResponseBase.BIND_VIP_ERROR_SUBMIT_TASK.resultCode);
                    break;
                case SUBMIT_SERVER_BIND_VIP_ILLEGAL:
                    BindVipDialog.showError(true, ResponseBase.BIND_VIP_ERROR_ILLEGAL.resultCode);
                    break;
                case SUBMIT_SERVER_BIND_VIP_OVERDUE:
                    BindVipDialog.showError(true, ResponseBase.BIND_VIP_ERROR_OVERDUE.resultCode);
                    break;

            }
            // Reached by every case that breaks and by any code the switch does not list, so those
            // outcomes all close and release the dialog.
            dismissLoadingDialog();
        }

        // While the stop-service mode is active, only the generic tip is shown. Otherwise the
        // translated prompt is used if the code is ILLEGAL_TRANSLATE_PROMPT and a translation
        // exists; for example, an empty translated output falls back to the user's own input
        // prompt.
        private void handleIllegalPrompt(ErrorCode errorCode, IllegalPromptResult submitResult) {
            if (StopServiceManager.getInstance().isStopServiceActive()) {
                FeatureLimitHelper.showIllegalTip();
            } else {
                String prompt = taskData.getPromptInput().getPrompt();
                String suggestion = (submitResult == null ? "" : submitResult.getSuggestion());
                if (errorCode == ErrorCode.ILLEGAL_TRANSLATE_PROMPT && !TextUtils.isEmpty(taskData
                        .getPromptOutput().getPrompt())) {
                    handlePromptSuggestion(taskData.getPromptOutput().getPrompt(), true, suggestion);
                } else {
                    handlePromptSuggestion(prompt, false, suggestion);
                }
            }
        }

        // Uses the same stop-service gate as prompts. Otherwise it opens the censor dialog built
        // from taskData's image data.
        private void handleIllegalImage() {
            if (StopServiceManager.getInstance().isStopServiceActive()) {
                FeatureLimitHelper.showIllegalTip();
            } else {
                showCensorDialog();
            }
        }

        // Both retry paths resubmit through the top activity, which may differ from the activity
        // that started the flow.
        private void retryOnNetworkError() {
            submitTask(ActivityStack.getTopActivity(), taskData);
        }

        private void retryOnTimestampError() {
            submitTask(ActivityStack.getTopActivity(), taskData);
        }


        // Read by TaskSubmitter as well as by onResult, which checks it more than once.
        @Override
        public boolean onCancel() {
            return canceled;
        }
    };

    /**
     * Does nothing; it serves as the censor dialog's completion listener, so closing that dialog
     * triggers no further action.
     */
    private static void noOp() {
    }

    /**
     * Filters the prompt at level 3, then checks whether anything is left once spaces and commas
     * are removed. For example, ", ," becomes "" and only the toast appears with no resubmit,
     * while "a, b" becomes "ab" and is kept. The filtered text, not the stripped one, is written
     * back before resubmitting.
     */
    private void applyPrompt(String prompt, boolean isTranslation) {
        String filteredText = TextFilter.getInstance().filterText(prompt, 3);

        String emptyText = filteredText.replace(" ", "").replace(",", "");
        if (TextUtils.isEmpty(emptyText)) {
            if (ActivityStack.getTopActivity() != null && !(ActivityStack.getTopActivity().isFinishing() || ActivityStack.getTopActivity().isFinishing())) {
                ToastUtils.showToast(ActivityStack.getTopActivity().getString(com.dranonix.unidream.ai.drawing.R.string.toast_sorry_clear_all_text));
            }
        } else {
            if (isTranslation) {
                // A translation-stage rejection replaces the pass-translate prompt; otherwise the
                // user's input prompt is replaced.
                taskData.getPromptInput().setPromptPassTranslate(filteredText);
            } else {
                taskData.getPromptInput().setPrompt(filteredText);
            }
            submitTask(ActivityStack.getTopActivity(), taskData);
        }
    }

    /**
     * Runs on a background thread; TaskSubmitter reports back through submitCallback.
     */
    private void submitTaskData(TaskData taskData) {
        TaskSubmitter.submitTaskVariant(taskData, this.submitCallback);
    }

    public boolean isLoadingShowing() {
        return this.loadingDialog != null && this.loadingDialog.isShowing();
    }

    /**
     * If the top activity is gone, no dialog is created and loadingDialog keeps its previous
     * value, so later results are filtered as if no dialog were showing.
     */
    public void showLoadingDialog() {
        if (ActivityStack.getTopActivity() != null && !ActivityStack.getTopActivity().isFinishing() && !ActivityStack.getTopActivity().isFinishing()) {
            this.loadingDialog = new LoadingDialog4(ActivityStack.getTopActivity());
            this.loadingDialog.setListener(new LoadingDialog4.LoadingDialogListener() {
                @Override
                public void onCancel() {
                    // Only flags the cancel; the submission already started keeps running, and its
                    // results are ignored once the dialog is no longer visible.
                    canceled = true;
                }

                @Override
                public void onDismiss() {
                    if (onCompleteCallback != null) {
                        onCompleteCallback.run();
                    }
                }
            });
            this.loadingDialog.show();
        }
    }

    /**
     * A null activity skips the ConfigManager3 check. If canSubmit refuses, nothing is shown and
     * no submission happens.
     */
    private void submitAfterCheck(Activity activity, TaskData taskData) {
        if (activity == null || ConfigManager3.getInstance().canSubmit(activity, taskData)) {
            showLoadingDialog();
            ThreadUtils.runInBackground(() -> submitTaskData(taskData));
        }
    }

    /**
     * Uses the field because createDraftTask has just stored the TaskData built from the draft.
     */
    private void submitDraftTask() {
        TaskSubmitter.submitTaskVariant(this.taskData, submitCallback);
    }

    /**
     * Unlike submitAfterCheck, the loading dialog is already up here (shown by
     * prepareDraftSubmit), so a refusal must close it.
     */
    private void checkAndSubmitDraft(Activity activity) {
        if (activity == null || ConfigManager3.getInstance().canSubmit(activity, this.taskData)) {
            ThreadUtils.runInBackground(this::submitDraftTask);
        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * Builds the request on a background thread, then returns to the main thread for the canSubmit
     * check, which takes an Activity.
     */
    private void createDraftTask(AiDreamDraft taskDraft, Activity activity) {
        this.taskData = DreamRequestBuilder.build(taskDraft, null, false);
        ThreadUtils.runOnMainThread(() -> checkAndSubmitDraft(activity));
    }

    private void prepareDraftSubmit(AiDreamDraft taskDraft, Activity activity) {
        showLoadingDialog();
        ThreadUtils.runInBackground(() -> createDraftTask(taskDraft, activity));
    }

    /**
     * Same checks as submitTask, but using the draft's point demand. The TaskData is built later,
     * inside createDraftTask.
     */
    public void submitDraft(Activity activity, AiDreamDraft taskDraft) {
        if (BillingManager2.Companion.getPoints() < taskDraft.getPointsDemand()) {
            ToastUtils.showToast(com.dranonix.unidream.ai.drawing.R.string.has_no_rest_point);
            new BuyCardDialogHelper(ActivityStack.getTopActivity()).show();
        } else if (!BillingManager2.Companion.canDeduct(taskDraft.getPointsDemand())) {
            ToastUtils.showToast(com.dranonix.unidream.ai.drawing.R.string.toast_withholding_card_can_not_submit_tip);
        } else {
            ThreadUtils.runOnMainThreadDelayed(() -> prepareDraftSubmit(taskDraft, activity), 250L);
        }
    }


    /**
     * Example: with 10 points and a demand of 12, the first branch shows the toast and the
     * buy-card dialog. With enough points but a deduction refusal, only the toast shows. In both
     * cases the taskData field keeps its old value.
     */
    public void submitTask(Activity activity, TaskData taskData) {
        // 检查点数是否充足
        if (BillingManager2.Companion.getPoints() < taskData.getNeedPointDemand()) {
            ToastUtils.showToast(com.dranonix.unidream.ai.drawing.R.string.has_no_rest_point);
            new BuyCardDialogHelper(ActivityStack.getTopActivity()).show();
        } else if (!BillingManager2.Companion.canDeduct(taskData.getNeedPointDemand())) {
            // 检查抵扣次数是否足够
            ToastUtils.showToast(com.dranonix.unidream.ai.drawing.R.string.toast_withholding_card_can_not_submit_tip);
        } else {
            // 点数充足，调用接口进行提交
            this.taskData = taskData;
            ThreadUtils.runOnMainThreadDelayed(() -> submitAfterCheck(activity, taskData), 250L);
        }
    }

    /**
     * Moved off the main thread because onTaskCreated reads and saves the draft through
     * DraftManager.
     */
    private void onSubmitTaskFinish() {
        ThreadUtils.runInBackground(this::onTaskCreated);
    }

    /**
     * Looks up the draft by the id stored in taskData. A null response leaves the draft untouched,
     * but the consumer is still notified if the dialog is visible.
     */
    private void onTaskCreated() {
        AiDreamDraft draft = DraftManager.getInstance().getDraft(taskData.getAiDraftId());
        AsyncAIDreamResponse response = taskData.getAiDreamResponse();

        if (response != null) {
            updateDraftWithResponse(draft, response.key, response.seed);
            PollingManager.addDraft(draft);
            applyDreamStyleSettings(draft);
        }

        if (isLoadingShowing()) {
            ThreadUtils.runOnMainThread(() -> notifyDraftReady(draft));
        }
    }

    /**
     * Skips the consumer when no draft was found but closes the dialog either way.
     */
    private void notifyDraftReady(AiDreamDraft draft) {
        if (draftConsumer != null && draft != null) {
            draftConsumer.accept(draft);
        }
        dismissLoadingDialog();
    }

    /**
     * Marks the draft as submitted: the server key becomes taskId, the seed is stored, and
     * submitState becomes 1. Crop and face data are computed from taskData before the save.
     */
    private void updateDraftWithResponse(AiDreamDraft draft, String taskKey, long taskSeed) {
        draft.orign = null;
        draft.editTime = System.currentTimeMillis();
        draft.taskId = taskKey;
        draft.stateCode = 2;
        draft.taskCommitTime = System.currentTimeMillis();
        draft.seeds = taskSeed;
        draft.imageCropInfo = TaskImageHelper.buildImageInfo(taskData);
        draft.uploadImageFaceDetect = TaskImageHelper.computeFaceRect(taskData);
        draft.submitState = 1;
        DraftManager.getInstance().saveDraftWithCensor(draft, taskData);
        draft.taskData = taskData;
        AppLogger.getInstance().log("AiDreamSubmitTaskHelper", "更新工程文件 taskId：" + draft.taskId + " taskCommitTime: " + draft.taskCommitTime);
    }

    /**
     * Each stream returns the first listed id equal to the style's id or -1, and since all listed
     * ids are positive, "> 0" is true exactly when one matches. For example, style id 6 gives 6 >
     * 0, so model 8 is downloaded if the environment is not ready.
     */
    private void applyDreamStyleSettings(AiDreamDraft draft) {
        DreamStyleItem style = draft.getDreamStyle();
        if (style != null) {
            boolean needsModelDownload = Arrays.asList(3, 2, 6).stream()
                    .filter(type -> isSameDreamStyleId(draft, type))
                    .findFirst()
                    .orElse(-1) > 0;

            if (needsModelDownload && !DetectModelHelper.getInstance().isEnvReady()) {
                DetectModelHelper.getInstance().downloadModelById(8);
            }

            if (draft.getDreamStyle() != null) {
                boolean isFemaleHairStyle = Arrays.asList(13, 11).stream()
                        .filter(type -> isSameDreamStyle(draft, type))
                        .findFirst()
                        .orElse(-1) > 0;

                if (isFemaleHairStyle) {
                    DetectModelHelper.getInstance().isHairV3Ready();
                }

                // Runs for every draft that has a style, whether or not either id list matched.
                DetectModelHelper.getInstance().reloadModelsIfNeeded();
            }
        }
    }

    /**
     * Callers only reach this after checking that getDreamStyle is non-null.
     */
    private static boolean isSameDreamStyleId(AiDreamDraft draft, Integer id) {
        return id == draft.getDreamStyle().id;
    }


    private static boolean isSameDreamStyle(AiDreamDraft draft, Integer id) {
        return id == draft.getDreamStyle().id;
    }

    /**
     * Resets the draft for a new submission (download URLs cleared, submitState 0, censor
     * conclusion 1), attaches taskData, then saves.
     */
    private void updateDraftBeforeSubmit(TaskData taskData, AiDreamDraft draft) {
        draft.orign = null;
        draft.editTime = System.currentTimeMillis();
        draft.stateCode = 2;
        draft.taskCommitTime = System.currentTimeMillis();
        draft.clearDownloadUrl();
        draft.versionCode = 2;
        draft.submitState = 0;
        draft.taskData = taskData;
        draft.imgCensorConclusion = 1;
        DraftManager.getInstance().saveDraftWithCensor(draft, taskData);

        AppLogger.getInstance().log("AiDreamSubmitTaskHelper", "更新工程文件 taskId：" + draft.taskId + " taskCommitTime: " + draft.taskCommitTime);
    }

    /**
     * Draft work must stay off the main thread: when called on the main thread it is posted to the
     * background, otherwise it runs inline. The dismissal is posted right away, so it can happen
     * before the draft is saved.
     */
    protected void onSubmitTask() {
        Runnable runnable = this::onTaskSubmitted;
        if (ThreadUtils.isMainThread()) {
            ThreadUtils.runInBackground(runnable);
        } else {
            runnable.run();
        }
        ThreadUtils.runOnMainThread(this::dismissLoadingAfterSubmit);
    }

    /**
     * A draft id with no stored draft gets a new project, which also writes the new id back into
     * taskData.
     */
    private void onTaskSubmitted() {
        AiDreamDraft draft = DraftManager.getInstance().getDraft(taskData.getAiDraftId());
        if (draft == null) {
            createDraftProject(taskData);
        } else {
            updateDraftBeforeSubmit(taskData, draft);
        }
        PointsHelper.getInstance().refreshPoints();
    }

    /**
     * Hides the dialog but keeps the reference, so isLoadingShowing turns false and later codes
     * take the no-dialog path in handleSubmitResult.
     */
    private void dismissLoadingAfterSubmit() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismissDialog();
        }
    }

    /**
     * Same threading rule as onSubmitTask, but the loading dialog is left as it is.
     */
    protected void onSubmitTaskError() {
        Runnable runnable = this::onSubmitError;
        if (ThreadUtils.isMainThread()) {
            ThreadUtils.runInBackground(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Changes submitState only on the draft object returned by DraftManager, then notifies
     * listeners through ProjectChangedEvent with argument 1.
     */
    private void onSubmitError() {
        AiDreamDraft draft = DraftManager.getInstance().getDraft(taskData.getAiDraftId());
        draft.submitState = 2; // 提交失败

        PointsHelper.getInstance().refreshPoints();

        EventBus.getDefault().post(new ProjectChangedEvent(1));
    }


    /**
     * The id is the low 64 bits of a random UUID, and the file names derive from it; for example,
     * id 42 gives "42.webp" and "42.json". The id is written back into taskData before the draft
     * is added to the list.
     */
    private AiDreamDraft createDraftProject(TaskData taskData) {
        AiDreamDraft draft = new AiDreamDraft();
        draft.id = UUID.randomUUID().getLeastSignificantBits();

        draft.editTime = System.currentTimeMillis();
        draft.thumbnail = draft.id + ".webp";
        draft.projectJsonName = draft.id + ".json";

        draft.stateCode = 2;
        draft.taskCommitTime = System.currentTimeMillis();
        draft.versionCode = 2;
        draft.submitState = 0;
        draft.taskData = taskData;

        taskData.setAiDraftId(draft.id);
        try {
            DraftManager.getInstance().addDraftToList(draft, taskData);
        } catch (Exception e) {
            // A failure to add the draft is only logged; the draft object is still returned.
            Log.e("AiDreamSubmitTaskHelper", "createAiDreamProject: " + e.getMessage());
        }
        return draft;
    }

    /**
     * Fixed strength of 2 passed to CensorDialog.
     */
    private int getDefaultStrength() {
        return 2;
    }

    /**
     * Returns silently when there is no live top activity, and the loading dialog is then still
     * closed by handleSubmitResult.
     */
    private void showCensorDialog() {
        if (ActivityStack.getTopActivity() == null || ActivityStack.getTopActivity().isFinishing() || ActivityStack.getTopActivity().isFinishing()) {
            return;
        }

        String prompt = taskData.getPromptInput().getPrompt();
        int strength = getDefaultStrength();

        String imagePath = taskData.getImageInput().getImagePath();
        ImageCensorHelper.CensorResult censorResult = taskData.getImageOutput().getCensorResult();
        CensorDialog censorDialog = new CensorDialog(ActivityStack.getTopActivity(), imagePath, censorResult, prompt, strength);

        censorDialog.setOnCompleteListener(AiDreamSubmitTaskHelper2::noOp);

        censorDialog.show();
    }

    /**
     * A non-empty suggestion opens the second dialog, which offers no resubmit path. An empty one
     * opens a dialog whose confirm filters and resubmits the prompt.
     */
    private void handlePromptSuggestion(String prompt, boolean isTranslation, String suggestion) {
        if (!TextUtils.isEmpty(suggestion)) {
            showIllegalTextDialog2();
        } else {
            showIllegalTextDialog(() -> applyPrompt(prompt, isTranslation));
        }
    }

    private void showIllegalTextDialog(Runnable listener) {
        if (ActivityStack.getTopActivity() == null || ActivityStack.getTopActivity().isFinishing() || ActivityStack.getTopActivity().isFinishing()) {
            return;
        }

        IllegalTextTipDialog illegalTextTipDialog = new IllegalTextTipDialog(ActivityStack.getTopActivity());
        illegalTextTipDialog.setListener(new IllegalTextTipDialog.OnIllegalTextListener() {
            @Override
            public void onConfirm() {
                // The listener runs on a background thread, so applyPrompt and the resubmit it
                // triggers start off the main thread.
                ThreadUtils.runInBackground(() -> runIfPresent(listener));
            }

            private static void runIfPresent(Runnable listener2) {
                if (listener2 != null) {
                    listener2.run();
                }
            }

            @Override
            public void onDismiss() {
            }
        });
        illegalTextTipDialog.show();
    }

    private void showIllegalTextDialog2() {
        if (ActivityStack.getTopActivity() == null || ActivityStack.getTopActivity().isFinishing() || ActivityStack.getTopActivity().isFinishing()) {
            return;
        }

        IllegalTextTipDialog2.showDialog(ActivityStack.getTopActivity());
    }

    /**
     * Releases the dialog and nulls the field, so the next flow must call showLoadingDialog to get
     * a new one.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.release();
            loadingDialog = null;
        }
    }
}
