/*
 * Submits image-generation tasks, either a single TaskData or a template batch, and carries them
 * from point and permission checks through dialogs and draft bookkeeping to result polling. The
 * public entry points check the point balance, the deduction and ConfigManager3's pre-submit
 * check. They then post to the UI thread after 250 ms and hand the work to TaskSubmitter on a
 * background thread. TaskSubmitter reports back through submitListener, or through draftListener
 * for resubmits. ON_SUBMIT_TASK saves or creates the draft, ON_SUBMIT_TASK_ERROR marks it failed,
 * SUBMIT_TASK_FINISH fills in the server task id and starts polling, and other codes show a tip or
 * retry dialog. The listeners read the submission state back from the instance fields (task or
 * list, template, cancel flag, dialogs) when results arrive.
 */
package com.dranonix.art.generator.helper;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.dranonix.unidream.ai.drawing.R;
import app.res.ActivityStack;
import app.context.AppContext;
import com.dranonix.art.generator.activity.BaseDialogActivity;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.AiDreamProject;
import com.dranonix.art.generator.bean.baiducensor.BaiduCensorResult;
import com.dranonix.art.generator.bean.creativeTemplate.CreativeTemplateGroup;
import com.dranonix.art.generator.bean.creativeTemplate.mv.MvTemplateData;
import com.dranonix.art.generator.bean.project.BaseProject;
import com.dranonix.art.generator.billing.manager.BillingManager2;
import com.dranonix.art.generator.dialog.BindVipDialog;
import com.dranonix.art.generator.dialog.CensorDialog;
import com.dranonix.art.generator.dialog.IllegalTextTipDialog;
import com.dranonix.art.generator.dialog.IllegalTextTipDialog2;
import com.dranonix.art.generator.dialog.LoadingDialog;
import com.dranonix.art.generator.dialog.LoadingDialog4;
import com.dranonix.art.generator.dialog.ServerBusyDialog;
import com.dranonix.art.generator.http.ResponseBase;
import com.dranonix.art.generator.http.polling.DreamQueryPoller;
import com.dranonix.art.generator.http.polling.ImageCensorHelper;
import com.dranonix.art.generator.http.polling.PollingManager;
import com.dranonix.art.generator.http.response.AsyncAIDreamResponse;
import com.dranonix.art.generator.manager.AppLogger;
import com.dranonix.art.generator.manager.ConfigManager3;
import com.dranonix.art.generator.manager.CreativeTemplateConfigManager;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.manager.MvProjectManager;
import com.dranonix.art.generator.manager.StopServiceManager;
import com.dranonix.art.generator.manager.TextFilter;
import com.dranonix.art.generator.repository.taskData.TaskData;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.vm.AppStateHolder;
import com.dranonix.art.generator.vm.controlmode.ControlModeManager;

import app.billing.BillingManager;

import censor.IllegalPromptResult;

import event.ProjectChangedEvent;

import com.dranonix.art.generator.utils.FileUtils;

import com.dranonix.art.generator.utils.JsonUtils;

import errors.ErrorCode;
import submit.SubmitCallback;
import submit.SubmitCallbackDefaults;
import submit.SubmitResult;

import task.ResourceInfo;
import app.task.TaskSubmitter;

import app.tracking.EventTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * Holds the state of one submission flow. Callers pick the constructor for the callback they need
 * and may chain setShowLoading and setAfterSubmit before submitting.
 */
public class AiDreamSubmitTaskHelper {

  /**
   * When true, showLoadingDialog and dismissDialogs do nothing, so this class neither opens nor
   * closes its dialogs.
   */
  private final boolean silent;
  /**
   * Receives the finished draft from notifyDraftReady, but only when no projectCallback is set.
   */
  private final androidx.core.util.Consumer<AiDreamDraft> draftCallback;
  /**
   * Receives each code that handleResultCode handles past its early returns, every non-finish code
   * from draftListener, and the clear-all and ad-fail codes.
   */
  private final androidx.core.util.Consumer<ErrorCode> statusCallback;
  /**
   * Set by cancelSubmit and never cleared. Once set, onResult skips the draft bookkeeping for
   * ON_SUBMIT_TASK and its error code, and it also skips failure tracking.
   */
  private boolean cancelled = false;
  /**
   * Set by resubmitTask and never cleared; while true, saveAndSubmit leaves an already existing
   * draft of the single task unchanged.
   */
  private boolean resubmitting = false;
  /**
   * The task of the single-task flow; result handlers look up its draft through its aiDraftId.
   */
  private TaskData singleTask;
  /**
   * The batch given to submitTasks. Once non-null, currentTaskData, saveAndSubmit,
   * markSubmitFailed and runPendingSubmit all treat the run as a batch.
   */
  private List<TaskData> taskList;
  /**
   * Project creation and draft steps act only when this is 1, which every submitMv* method passes.
   */
  private int taskCount;
  private MvTemplateData mvTemplate;
  /**
   * When set, the finished drafts are attached to the batch's existing project instead of a
   * project being created or updated.
   */
  private List<Integer> extraIds;
  /**
   * Keys returned by TaskSubmitter.submitBatch, later handed to resultCallback from the censor
   * dialog.
   */
  private Set<String> resultKeys;
  private androidx.core.util.Consumer<Set<String>> resultCallback;
  private androidx.core.util.Consumer<BaseProject> projectCallback;
  private boolean loadingPending = false;
  private LoadingDialog4 loadingDialog;
  private LoadingDialog progressDialog;
  /**
   * When false, single submits show no loading dialog and isLoadingShowing reports true, so
   * results are handled as though a dialog were visible.
   */
  private boolean showLoading = true;
  /**
   * Run when the loading dialog reports onClose.
   */
  private Runnable cancelAction = null;
  /**
   * Run after ON_SUBMIT_TASK bookkeeping has been started, and only when the submission is not
   * cancelled.
   */
  private Runnable afterSubmit = null;

  /**
   * Main listener handed to TaskSubmitter. onResult may be called off the UI thread
   * (waitForDownloads calls it from a background thread), so draft writes run in the background
   * and dialog work is posted to the UI thread.
   */
  public SubmitCallback submitListener = new SubmitCallback() {
    // Reruns the submission that hit the timestamp error: the batch when both a template and a
    // list are set, otherwise the current task. Either way it goes through the normal entry
    // points, so the points and permission checks run again.
    private void retryAfterTimeError() {
      if (mvTemplate != null && taskList != null) {
        submitMvTasks(taskList, mvTemplate);
      } else {
        TaskData taskData = currentTaskData();
        submitTask(taskData);
      }
    }

    // Same retry path as retryAfterTimeError, offered from the network-error dialog.
    private void retryAfterNetworkError() {
      if (mvTemplate != null && taskList != null) {
        submitMvTasks(taskList, mvTemplate);
      } else {
        TaskData taskData = currentTaskData();
        submitTask(taskData);
      }
    }

    // Runs on the UI thread and turns a code into user feedback. Results are dropped when
    // cancelled with no dialog showing, and with no dialog and no cancel only SUBMIT_TASK_FINISH
    // is acted on. If cancelled while the dialog is still up, the code still goes through the
    // switch.
    private void handleResultCode(ErrorCode code,
        SubmitResult result) {
      if (onCancel() && !isLoadingShowing()) {
        return;
      }
      // Without a visible loading dialog only the finish event is handled
      if (!onCancel() && !isLoadingShowing()) {
        if (code == ErrorCode.SUBMIT_TASK_FINISH) {
          notifySubmitFinished();
        }
        return;
      }
      // Codes with no case here, such as ON_SUBMIT_TASK arriving after a cancel, fall straight
      // through to statusCallback and dismissDialogs.
      switch (code) {
        case ILLEGAL:
          FeatureLimitHelper.showIllegalTip();
          break;
        case ILLEGAL_NETWORK_ERROR: case CHECK_IMAGE_ILLEGAL_ERROR: case
        DOWNLOAD_DEMO_ERROR: case DOWNLOAD_MASK_ERROR: case UPLOAD_IMAGE_ERROR: case
        ACCEPT_TOKEN_ERROR: case SUBMIT_TASK_ERROR: case TRANSLATE_ERROR: case
        GPT_TRANSLATE_ERROR: case DOWNLOAD_OTHER_RES_ERROR:
          ToastUtils.showRes(R.string.network_error);
          break;
        case MEMORY_NOT_ENOUGH:
          FeatureLimitHelper.showMemoryNotEnough();
          break;
        case TASK_COUNT_UPPER_LIMIT:
          // Without a live top activity this returns early, so neither statusCallback nor
          // dismissDialogs runs for this code.
          if (ActivityStack.getTopActivity() != null && !ActivityStack.getTopActivity().isFinishing() && !ActivityStack.getTopActivity().isFinishing()) {
            ToastUtils.showText(
                ActivityStack.getTopActivity().getString(com.dranonix.unidream.ai.drawing.R.string.has_max_waiting_queue));
            break;
          }
          return;
        case PROMPT_EMPTY:
          ToastUtils.showText("prompt can not be empty");
          break;
        case ILLEGAL_PROMPT:
        // Both prompt codes go to handleIllegalPrompt; the censor JSON travels with it only when
        // the result is an IllegalPromptResult.
        case ILLEGAL_TRANSLATE_PROMPT: {
          if (result instanceof IllegalPromptResult) {
            IllegalPromptResult promptResult = (IllegalPromptResult) result;
            handleIllegalPrompt(code, promptResult);
          } else {
            handleIllegalPrompt(code, null);
          }
        }
        break;
        case ILLEGAL_IMAGE:
          handleIllegalImage();
          break;
        case DECODE_IMAGE_ERROR:
          ToastUtils.showText("decode image error");
          break;
        case GENERATE_REQUEST_DATA_ERROR:
          ToastUtils.showText("generate data error");
          break;
        case SUBMIT_SERVER_BUSY_ERROR:
          showServerBusyDialog();
          break;
        // Returns before statusCallback and dismissDialogs; the dialogs stay open until
        // notifyDraftReady or notifyProjectReady closes them at the end of runPendingSubmit.
        case SUBMIT_TASK_FINISH:
          notifySubmitFinished();
          return;
        case SUBMIT_SERVER_ILLEGAL:
          FeatureLimitHelper.showIllegalTip();
          break;
        // Timestamp and network errors offer a retry dialog whose action reruns the whole
        // submission.
        case SUBMIT_SERVER_TIMESTAME_ERROR:
          FeatureLimitHelper.showRetryDialog(
              com.dranonix.unidream.ai.drawing.R.string.dialog_timestape_error_content,
              this::retryAfterTimeError);
          break;
        case SUBMIT_SERVER_NETWORK_ERROR:
          FeatureLimitHelper.showRetryDialog(
              com.dranonix.unidream.ai.drawing.R.string.dialog_network_error_content,
              this::retryAfterNetworkError);
          break;
        // Each bind-VIP code maps to its matching ResponseBase result code for
        // BindVipDialog.showError.
        case SUBMIT_SERVER_BIND_VIP_ERROR_OUT_TIM:
          BindVipDialog.showError(true,
              ResponseBase.BIND_VIP_ERROR_OUT_TIME.resultCode);
          break;
        case SUBMIT_SERVER_BIND_VIP_NUL:
          BindVipDialog.showError(true,
              ResponseBase.BIND_VIP_ERROR_VIP_NULL.resultCode);
          break;
        case SUBMIT_SERVER_BIND_VIP_NOT_EXIST:
          BindVipDialog.showError(true,
              ResponseBase.BIND_VIP_ERROR_VIP_NOT_EXIST.resultCode);
          break;
        case SUBMIT_SERVER_BIND_VIP_API:
          BindVipDialog.showError(true,
              ResponseBase.BIND_VIP_ERROR_API.resultCode);
          break;
        case SUBMIT_SERVER_BIND_VIP_SUBMIT_TASK:
          BindVipDialog.showError(true,
              ResponseBase.BIND_VIP_ERROR_SUBMIT_TASK.resultCode);
          break;
        case SUBMIT_SERVER_BIND_VIP_ILLEGAL:
          BindVipDialog.showError(true,
              ResponseBase.BIND_VIP_ERROR_ILLEGAL.resultCode);
          break;
        case SUBMIT_SERVER_BIND_VIP_OVERDUE:
          BindVipDialog.showError(true,
              ResponseBase.BIND_VIP_ERROR_OVERDUE.resultCode);
          break;
        case GEN_HAT_MASK_ERROR:
          ToastUtils.showText("未识别到人脸");
          break;
        case NO_AD_FOR_FREE_CHANNEL:
          ToastUtils.showRes(
              com.dranonix.unidream.ai.drawing.R.string.no_more_ad_for_free_cannel);
          break;
        case LOAD_AD_FAIL_FOR_FREE_CHANNEL:
          ToastUtils.showRes(
              com.dranonix.unidream.ai.drawing.R.string.load_ad_failed_please_retry);
          break;
        case SUBMIT_COMFYUI_TASK_SERVER_BUSY: {
          if (ActivityStack.getTopActivity() != null) {
            ConfigManager3.getInstance()
                .showComfyUIBusyDialog(ActivityStack.getTopActivity());
          }
        }
        break;
      }
      // Reached by every handled code except SUBMIT_TASK_FINISH and the early return of the
      // queue-limit case, so the caller learns the outcome before the dialogs close.
      if (statusCallback != null) {
        statusCallback.accept(code);
      }
      dismissDialogs();
    }

    // Sends a failure event for the single task on every code except ON_SUBMIT_TASK,
    // SUBMIT_TASK_FINISH and CHECK_IMAGE_ILLEGAL_FAIL. Task types 0 and 1 each get their own
    // failure event, and the reason event carries the code's enum name for any type. Batches
    // without a singleTask are not tracked.
    private void reportTrack(ErrorCode code) {
      if (!onCancel() && code != null) {
        if (code != ErrorCode.ON_SUBMIT_TASK
            && code != ErrorCode.SUBMIT_TASK_FINISH && code
            != ErrorCode.CHECK_IMAGE_ILLEGAL_FAIL) {
          if (singleTask != null) {
            if (singleTask.getTaskType() == 0) {
              EventTracker.trackTextTaskFailed();
            } else if (singleTask.getTaskType() == 1) {
              EventTracker.trackImageTaskFailed();
            }
            EventTracker.trackTaskFailReason(singleTask.getTaskType(), code.name());
          }
        }
      }
    }

    // Tracking runs first, before the cancel check. ON_SUBMIT_TASK and ON_SUBMIT_TASK_ERROR are
    // handled here on the reporting thread and never reach handleResultCode; every other code is
    // posted to the UI thread.
    @Override
    public void onResult(ErrorCode code, SubmitResult result) {
      reportTrack(code);

      if (onCancel() && !isLoadingShowing()) {
        return;
      }

      if (!onCancel()) {
        switch (code) {
          case ON_SUBMIT_TASK:
            onSubmitTask();
            if (afterSubmit != null) {
              afterSubmit.run();
            }
            return;
          case ON_SUBMIT_TASK_ERROR:
            onSubmitTaskError();
            return;
        }
      }

      ThreadUtils.runOnUi(() -> {
        handleResultCode(code, result);
      });
    }

    @Override
    public boolean onCancel() {
      return cancelled;
    }
  };

  /**
   * Listener used by resubmitTask. It ignores both progress codes, so no draft is created, reset
   * or marked failed. The finish code still runs runPendingSubmit, and any other code goes
   * straight to statusCallback with no tips or dialog changes.
   */
  public SubmitCallback draftListener = new SubmitCallback() {
    private void notifyFinishOrCallback(ErrorCode code) {
      if (code == ErrorCode.SUBMIT_TASK_FINISH) {
        notifySubmitFinished();
      } else {
        if (statusCallback != null) {
          statusCallback.accept(code);
        }
      }
    }

    @Override
    public void onResult(ErrorCode code, SubmitResult result) {
      // The progress codes need no action in this flow.
      if (code == ErrorCode.ON_SUBMIT_TASK || code == ErrorCode.ON_SUBMIT_TASK_ERROR) {
      } else {
        ThreadUtils.runOnUi(() -> {
          notifyFinishOrCallback(code);
        });
      }
    }

    @Override
    public boolean onCancel() {
      return SubmitCallbackDefaults.onCancel(this);
    }
  };

  /**
   * Project-callback form: finished drafts and batch projects go to callback. There is no status
   * callback, so errors reach the user only as tips and dialogs.
   */
  public AiDreamSubmitTaskHelper(
      androidx.core.util.Consumer<BaseProject> callback) {
    this.silent = false;
    this.draftCallback = null;
    this.statusCallback = null;
    this.projectCallback = callback;
  }

  /**
   * Draft-callback form with dialogs enabled.
   */
  public AiDreamSubmitTaskHelper(
      androidx.core.util.Consumer<AiDreamDraft> callback,
      androidx.core.util.Consumer<ErrorCode> statusCallback) {
    this.silent = false;
    this.draftCallback = callback;
    this.statusCallback = statusCallback;
  }

  /**
   * Same as the draft-callback form, with silent controlling whether this helper shows and closes
   * its dialogs.
   */
  public AiDreamSubmitTaskHelper(boolean silent,
      androidx.core.util.Consumer<AiDreamDraft> draftCallback,
      androidx.core.util.Consumer<ErrorCode> statusCallback) {
    this.silent = silent;
    this.draftCallback = draftCallback;
    this.statusCallback = statusCallback;
  }

  /**
   * Draft-callback form that also runs cancelAction when the loading dialog is closed.
   */
  public AiDreamSubmitTaskHelper(
      androidx.core.util.Consumer<AiDreamDraft> draftCallback,
      androidx.core.util.Consumer<ErrorCode> statusCallback,
      Runnable cancelAction) {
    this.silent = false;
    this.draftCallback = draftCallback;
    this.statusCallback = statusCallback;
    this.cancelAction = cancelAction;
  }

  /**
   * Static pre-check for callers that submit on their own. A BaseDialogActivity whose
   * checkPermissionFlow returns true takes over onReady and this returns. Otherwise the balance,
   * deduction and ConfigManager3 checks must all pass before onReady runs. Example: 3 points
   * against a demand of 5 shows the buy dialog and stops.
   */
  public static void submitWithPointCheck(Activity activity, TaskData
      taskData,
      Runnable
          onReady) {
    if (activity instanceof BaseDialogActivity) {
      if (onReady != null && ((BaseDialogActivity) activity).checkPermissionFlow(onReady)) {
        return;
      }
    }

    if (BillingManager2.Companion.getPoints() < taskData.getNeedPointDemand()) {
      ToastUtils.showRes(com.dranonix.unidream.ai.drawing.R.string.has_no_rest_point);
      BuyCardDialogHelper showBuyDialog = new BuyCardDialogHelper(activity);
      showBuyDialog.show();
      return;
    } else if (!BillingManager2.Companion.canDeduct(taskData.getNeedPointDemand())) {
      ToastUtils.showRes(
          com.dranonix.unidream.ai.drawing.R.string.toast_withholding_card_can_not_submit_tip);
      return;
    }

    boolean b =
        ConfigManager3.getInstance().checkBeforeSubmit(activity, taskData);
    if (!b) {
      return;
    }

    if (onReady != null) {
      onReady.run();
    }
  }

  /**
   * Builds the draft for one finished batch task. Every draft of a batch gets the same id, so they
   * share file names: id 42 gives 42.webp and 42.json. The upload censor JSON is copied only when
   * present and non-empty, and the submit is recorded with the scene ids, prompt and upload hosts.
   */
  public static AiDreamDraft createDraftWithTaskId(
      long aiDraftId,
      TaskData taskData, String taskId) {
    AiDreamDraft aiDreamDraft = new AiDreamDraft();
    aiDreamDraft.id = aiDraftId;
    aiDreamDraft.editTime = System.currentTimeMillis();
    aiDreamDraft.thumbnail = aiDreamDraft.id + ".webp";
    aiDreamDraft.projectJsonName = aiDreamDraft.id + ".json";
    aiDreamDraft.taskId = taskId;
    aiDreamDraft.stateCode = 2;
    aiDreamDraft.taskCommitTime = System.currentTimeMillis();
    aiDreamDraft.versionCode = 2;

    if (taskData.getImageOutput().getCensorResult() != null && !TextUtils.isEmpty(
        taskData.getImageOutput().getCensorResult().json)) {
      aiDreamDraft.uploadImgCensorConclusionJson =
          taskData.getImageOutput().getCensorResult().json;
    }

    aiDreamDraft.imageCropInfo =
        TaskImageHelper.buildImageInfo(taskData);
    aiDreamDraft.uploadImageFaceDetect =
        TaskImageHelper.computeFaceRect(taskData);
    aiDreamDraft.enPrompt = taskData.getPromptOutput().getPrompt();
    aiDreamDraft.taskData = taskData;
    ProjectImageHelper.recordTaskSubmit(
        aiDreamDraft.getProjectId(), taskId,
        taskData.getSceneIdList(),
        taskData.getPromptOutput().getPrompt(),
        taskData.getDebugTaskMessage().getUploadHost(),
        taskData.getDebugTaskMessage().getUploadHostMap()
    );

    return aiDreamDraft;
  }

  /**
   * Finish step for a batch, run in the background. With extraIds the drafts go to the first
   * task's project. Otherwise the drafts of tasks that got a response are queued for polling, and
   * a project is created when the list is empty or updated under the first task's id. Both paths
   * need taskCount 1; any other count leaves the project null, and the UI step then only closes
   * the dialogs.
   */
  private void createProjectAndSubmit() {
    BaseProject baseProject = null;
    if (extraIds != null) {
      if (taskCount == 1) {
        List<AiDreamDraft> drafts = new ArrayList<>();
        long aiDraftId = taskList.get(0).getAiDraftId();

        for (TaskData data : taskList) {
          AsyncAIDreamResponse response = data.getAiDreamResponse();
          // A task without a server response gets no draft and is not polled.
          if (response != null) {
            AiDreamDraft draft = createDraftWithTaskId(aiDraftId, data,
                response.key);
            drafts.add(draft);
          }
        }

        DreamQueryPoller.getInstance().addDreamTasks(drafts);
        baseProject = MvProjectManager.getInstance().attachAiDreamDrafts(aiDraftId, drafts, extraIds);
      }
    } else {
      List<AiDreamDraft> drafts = new ArrayList<>();
      long aiDraftId = UUID.randomUUID().getLeastSignificantBits();

      if (!taskList.isEmpty()) {
        aiDraftId = taskList.get(0).getAiDraftId();

        for (TaskData data : taskList) {
          AsyncAIDreamResponse response = data.getAiDreamResponse();
          if (response != null) {
            AiDreamDraft draft = createDraftWithTaskId(aiDraftId, data,
                response.key);
            drafts.add(draft);
          }
        }

        if (!drafts.isEmpty()) {
          DreamQueryPoller.getInstance().addDreamTasks(drafts);
        }
      }

      if (taskCount == 1) {
        // An empty list comes from the resource-only path of submitTasks, so the project is built
        // from the template with no drafts.
        if (taskList.isEmpty()) {
          baseProject =
              MvProjectManager.getInstance().createDraftFromAiDreams(drafts, mvTemplate);
        } else {
          baseProject =
              MvProjectManager.getInstance()
                  .updateDraftWithAiDreams(aiDraftId, drafts, mvTemplate);
        }
      }
    }

    final BaseProject finalProject = baseProject;
    // Callbacks and dialog closing must run on the UI thread, while this method runs in the
    // background.
    ThreadUtils.runOnUi(() -> {
      notifyProjectReady(finalProject);
    });
  }

  /**
   * ON_SUBMIT_TASK step for a batch. With extraIds it clears the failed flag of the existing
   * project. Otherwise, for taskCount 1, it gives the first task an id if it still has -1 and
   * creates the draft under that id. Because the id is written back onto the task,
   * createProjectAndSubmit and markDraftFailed later find the same draft.
   */
  private void updateDraftForTask() {
    if (extraIds != null) {
      if (taskCount == 1) {
        long aiDraftId = taskList.get(0).getAiDraftId();
        MvProjectManager.getInstance().setSubmitFailed(aiDraftId, false);
      }
    } else {
      if (taskCount == 1) {
        long aiDraftId = UUID.randomUUID().getLeastSignificantBits();
        if (taskList.get(0).getAiDraftId() != -1) {
          aiDraftId = taskList.get(0).getAiDraftId();
        } else {
          taskList.get(0).setAiDraftId(aiDraftId);
        }

        MvProjectManager.getInstance().createNewDraft(aiDraftId,
            taskList.get(0).isComfyUITask(), mvTemplate);
      }
    }
  }

  /**
   * Uses the first task's id, the one under which updateDraftForTask created or found the draft.
   */
  private void markDraftFailed() {
    long aiDraftId = taskList.get(0).getAiDraftId();
    MvProjectManager.getInstance().setSubmitFailed(aiDraftId, true);
  }

  /**
   * Fresh draft before any server task id exists, so submitState is 0 and taskId stays unset. For
   * a line-art recolour the stored task data comes from the source draft when that draft still has
   * some; otherwise the given task data is stored.
   */
  public static AiDreamDraft createDraftFromTask(long id, TaskData
      taskData) {
    AiDreamDraft aiDreamDraft = new AiDreamDraft();
    aiDreamDraft.id = id;
    aiDreamDraft.editTime = System.currentTimeMillis();
    aiDreamDraft.thumbnail = aiDreamDraft.id + ".webp";
    aiDreamDraft.projectJsonName = aiDreamDraft.id + ".json";
    aiDreamDraft.stateCode = 2;
    aiDreamDraft.taskCommitTime = System.currentTimeMillis();
    aiDreamDraft.versionCode = 2;
    aiDreamDraft.submitState = 0;

    TaskData data = taskData;
    if (isRedrawLineartHue(data)) {
      AiDreamDraft draft = DraftManager
          .getInstance()
          .getDraft(data.getLineartTaskInput().getRedrawLineartHueAiDraftId());
      if (draft != null && draft.getTaskDataNotEmpty() != null) {
        data = draft.getTaskDataNotEmpty();
      }
    }

    aiDreamDraft.taskData = data;
    ProjectImageHelper.recordDraft(aiDreamDraft);
    return aiDreamDraft;
  }

  /**
   * Moves the finish work off the UI thread, since runPendingSubmit reads and saves drafts.
   */
  private void notifySubmitFinished() {
    ThreadUtils.runInBackground(this::runPendingSubmit);
  }

  /**
   * Creates and registers the draft for a first single submit. The id is the low 64 bits of a
   * random UUID and may be negative. It is written onto the task so that runPendingSubmit and
   * markSubmitFailed can find the draft. A failure in addDraftToList is only logged, and the draft
   * is still returned.
   */
  private AiDreamDraft createDraftProject(TaskData taskData) {
    AiDreamDraft aiDreamDraft = createDraftFromTask(UUID.randomUUID().getLeastSignificantBits(), taskData);

    taskData.setAiDraftId(aiDreamDraft.id);

    try {
      DraftManager
          .getInstance()
          .addDraftToList(aiDreamDraft, taskData);
    } catch (Exception e) {
      Log.e("AiDreamSubmitTaskHelper", "createAiDreamProject: " + e.getMessage());
    }

    return aiDreamDraft;
  }

  /**
   * Parses the censor JSON and removes the words it flags from prompt; when parsing yields null,
   * the prompt comes back unchanged.
   */
  private String filterCensoredText(String prompt, String json) {
    BaiduCensorResult result =
        JsonUtils.fromJson(json, BaiduCensorResult.class);
    if (result != null) {
      return result.deleteIllegalWords(prompt);
    }

    return prompt;
  }

  /**
   * Resets an existing draft for another submit: origin paths and download URL are cleared, the
   * edit and commit times are restamped and submitState goes to 0. It is then saved through
   * saveDraftWithCensor, and the task id is logged.
   */
  private void updateExistingDraft(TaskData taskData,
      AiDreamDraft aiDreamDraft) {
    aiDreamDraft.clearTaskOriginPath(taskData);
    aiDreamDraft.editTime = System.currentTimeMillis();
    aiDreamDraft.stateCode = 2;
    aiDreamDraft.taskCommitTime = System.currentTimeMillis();
    aiDreamDraft.clearDownloadUrl();
    aiDreamDraft.versionCode = 2;
    aiDreamDraft.submitState = 0;

    DraftManager
        .getInstance()
        .saveDraftWithCensor(aiDreamDraft, taskData);

    AppLogger
        .getInstance()
        .log("AiDreamSubmitTaskHelper", "更新工程文件 taskId：" + aiDreamDraft.taskId + " " +
            "taskCommitTime: " + aiDreamDraft.taskCommitTime);
  }

  /**
   * When a batch is set, its first task stands for the whole run, even if singleTask was set
   * earlier.
   */
  private TaskData currentTaskData() {
    TaskData taskData = singleTask;
    if (taskList != null) {
      taskData = taskList.get(0);
    }

    return taskData;
  }

  /**
   * Writes the server task id and seed into the single task's draft once submission finishes, then
   * saves it and records the submit. lineartDraftState starts at -1. For line-art type 0 it
   * follows the step (step 0 gives 0, step 1 gives 1), and a recolour sets it to 1. Image details
   * and task data are replaced only when skipsImageInfo is false.
   */
  private void updateDraftWithTask(TaskData taskData,
      AiDreamDraft aiDreamDraft, String taskId,
      long seed) {
    aiDreamDraft.clearTaskOriginPath(taskData);
    aiDreamDraft.editTime = System.currentTimeMillis();
    aiDreamDraft.thumbnail = aiDreamDraft.id + ".webp";
    aiDreamDraft.projectJsonName = aiDreamDraft.id + ".json";
    aiDreamDraft.taskId = taskId;
    aiDreamDraft.stateCode = 2;
    aiDreamDraft.taskCommitTime = System.currentTimeMillis();
    aiDreamDraft.seeds = seed;
    aiDreamDraft.enPrompt = taskData.getPromptOutput().getPrompt();
    aiDreamDraft.clearDownloadUrl();
    // Clears the result-image censor outcome so the new result is judged afresh.
    aiDreamDraft.imgCensorConclusion = 1;
    aiDreamDraft.imgCensorConclusionJson = "";
    aiDreamDraft.lineartDraftType =
        taskData.getLineartTaskInput().getLineartTaskType();
    aiDreamDraft.lineartDraftState = -1;

    if (aiDreamDraft.lineartDraftType == 0) {
      if (taskData.getLineartTaskInput().getLineartTaskSteps() == 0) {
        aiDreamDraft.lineartDraftState = 0;
      } else if (taskData.getLineartTaskInput().getLineartTaskSteps() == 1) {
        aiDreamDraft.lineartDraftState = 1;
      }
    }

    if (!skipsImageInfo(taskData)) {
      if (taskData.getImageOutput().getCensorResult() != null &&
          !TextUtils.isEmpty(
              taskData.getImageOutput().getCensorResult().json)) {
        aiDreamDraft.uploadImgCensorConclusionJson = taskData.getImageOutput().getCensorResult().json;
      }

      aiDreamDraft.uploadImageFaceDetect =
          TaskImageHelper.computeFaceRect(taskData);
      aiDreamDraft.imageCropInfo =
          TaskImageHelper.buildImageInfo(taskData);
      aiDreamDraft.taskData = taskData;
    }

    // For a recolour the draft takes the source draft's line art and crop info, overriding what
    // was just set.
    if (isRedrawLineartHue(taskData)) {
      AiDreamDraft sourceDraft = DraftManager
          .getInstance()
          .getDraft(taskData.getLineartTaskInput().getRedrawLineartHueAiDraftId());
      if (sourceDraft != null) {
        aiDreamDraft.orignLineart = sourceDraft.orignLineart;
        aiDreamDraft.imageCropInfo = sourceDraft.imageCropInfo;
        aiDreamDraft.lineartDraftState = 1;
        AiDreamProject
            srcProject =
            DraftManager.getInstance().loadProject(sourceDraft);
        AiDreamProject
            dstProject =
            DraftManager.getInstance().loadProject(aiDreamDraft);
        if (dstProject != null && srcProject != null) {
          String srcImgPath = srcProject.getSrcPath2();
          String dstImgPath = dstProject.getSrcPath2();

          // The source image is copied into this draft's project before saveDraftWithCensor persists the
          // draft, and only if the file exists.
          if (new File(srcImgPath).exists()) {
            FileUtils.copyFile(srcImgPath, dstImgPath);
          }
        }
      }
    }

    // submitState becomes 1 here. It is 0 when a draft is created or reset, and markSubmitFailed
    // sets 2.
    aiDreamDraft.versionCode = 2;
    aiDreamDraft.addRebuildFreeCardFinished = false;
    aiDreamDraft.submitState = 1;

    DraftManager
        .getInstance()
        .saveDraftWithCensor(aiDreamDraft, taskData);

    ProjectImageHelper.recordTaskSubmit(
        aiDreamDraft.getProjectId(),
        taskId,
        taskData.getSceneIdList(),
        taskData.getPromptOutput().getPrompt(),
        taskData.getDebugTaskMessage().getUploadHost(),
        taskData.getDebugTaskMessage().getUploadHostMap());

    AppLogger
        .getInstance()
        .log("AiDreamSubmitTaskHelper", "更新工程文件 taskId：" + aiDreamDraft.taskId + " " +
            "taskCommitTime: " + aiDreamDraft.taskCommitTime);
  }

  /**
   * While the stop-service state is active, only the generic tip is shown. Otherwise the prompt is
   * rebuilt: for ILLEGAL_TRANSLATE_PROMPT with a non-empty translated prompt, that prompt is used
   * and later written back as the translated-pass prompt; else the input prompt is used.
   */
  private void handleIllegalPrompt(ErrorCode code,
      IllegalPromptResult result) {
    if (StopServiceManager.getInstance().isStopServiceActive()) {
      FeatureLimitHelper.showIllegalTip();
    } else {
      TaskData taskData = currentTaskData();
      String tip =
          result == null ? "" : result.getCensorJson();
      if (taskData != null) {
        String prompt = taskData.getPromptInput().getPrompt();
        if (code == ErrorCode.ILLEGAL_TRANSLATE_PROMPT &&
            !TextUtils.isEmpty(
                taskData.getPromptOutput().getPrompt())) {
          prompt = taskData.getPromptOutput().getPrompt();
          checkPromptAndSubmit(prompt, true, tip);
        } else {
          checkPromptAndSubmit(prompt, false, tip);
        }
      }
    }
  }

  /**
   * Lists the template resources to download: one entry (URL, path, unzip path) when taskCount is
   * 1 and the template id resolves to a template, else an empty list.
   */
  private List<ResourceInfo> buildMvResources() {
    List<ResourceInfo>
        list = new ArrayList<>();

    if (taskCount == 1) {
      if (mvTemplate != null && !TextUtils.isEmpty(
          mvTemplate.getMvTemplateId())) {
        CreativeTemplateGroup.CreativeTemplate
            template = CreativeTemplateConfigManager.getInstance()
            .getTemplateById(mvTemplate.getMvTemplateId());
        if (template != null) {
          list.add(new ResourceInfo(
              template.getResUrl(),
              template.getResPath(),
              template.getResUnZipPath()));
        }
      }
    }

    return list;
  }

  /**
   * Offers to resubmit with the flagged text removed. Confirming runs runnable on a background
   * thread, and cancelling does nothing. No dialog appears without a live top activity.
   */
  private void showIllegalTextTip(Runnable runnable) {
    if (ActivityStack.getTopActivity() == null || ActivityStack.getTopActivity().isFinishing() || ActivityStack.getTopActivity().isFinishing()) {
      return;
    }
    IllegalTextTipDialog dialog =
        new IllegalTextTipDialog(ActivityStack.getTopActivity());
    dialog.setCallback(new IllegalTextTipDialog.Callback() {
      @Override
      public void onConfirm() {
        ThreadUtils.runInBackground(() -> {
          if (runnable != null) {
            runnable.run();
          }
        });
      }

      @Override
      public void onCancel() {

      }
    });
    dialog.show();
  }

  private void showIllegalTextTipSimple() {
    if (ActivityStack.getTopActivity() == null || ActivityStack.getTopActivity().isFinishing() || ActivityStack.getTopActivity().isFinishing()) {
      return;
    }

    IllegalTextTipDialog2.showTip(ActivityStack.getTopActivity());
  }

  /**
   * While the stop-service state is active, only the generic tip is shown; otherwise the censor
   * dialog explains the rejected image.
   */
  private void handleIllegalImage() {
    if (StopServiceManager.getInstance().isStopServiceActive()) {
      FeatureLimitHelper.showIllegalTip();
    } else {
      showCensorDialog();
    }
  }

  /**
   * Shown only when a top activity exists.
   */
  private void showServerBusyDialog() {
    if (ActivityStack.getTopActivity() == null) {
      return;
    }

    ServerBusyDialog serverBusyDialog = new
        ServerBusyDialog(ActivityStack.getTopActivity());
    serverBusyDialog.show();
  }

  /**
   * Shows the censor dialog for the current task's upload image, prompt, mode and censor result.
   * When the dialog reports back, resultCallback receives the batch's result keys, provided both
   * are set.
   */
  private void showCensorDialog() {
    TaskData taskData = currentTaskData();
    if (taskData != null) {
      String prompt = taskData.getPromptInput().getPrompt();
      int mode = taskData.getMode();
      String imgPath =
          taskData.getImageOutput().getUploadImagePath();
      ImageCensorHelper.CensorResult
          result =
          taskData.getImageOutput().getCensorResult();
      if (ActivityStack.getTopActivity() == null || ActivityStack.getTopActivity().isFinishing() || ActivityStack.getTopActivity().isFinishing()) {
        return;
      }


      CensorDialog censor = new CensorDialog(ActivityStack.getTopActivity(), imgPath, result, prompt, mode);
      censor.setResultListener(() -> {
        notifyResultCallback();
      });
      censor.show();
    }
  }

  /**
   * With censor JSON the user only sees a tip and nothing is resubmitted; without it, a confirm
   * dialog can clean the prompt and submit again.
   */
  private void checkPromptAndSubmit(String prompt,
      boolean isTranslate, String tip) {
    if (!TextUtils.isEmpty(tip)) {
      showIllegalTextTipSimple();
    } else {
      showIllegalTextTip(() -> processPrompt(prompt, tip,
          isTranslate));
    }
  }

  /**
   * Reuses an existing progress dialog and creates one only when a top activity exists.
   */
  private void showProgressDialog() {
    if (progressDialog == null && ActivityStack.getTopActivity() != null) {
      progressDialog = new LoadingDialog(ActivityStack.getTopActivity());
    }
    progressDialog.show();
  }

  /**
   * Hands the batch and its template resources to TaskSubmitter, with submitListener receiving the
   * codes and setResultKeys storing the returned keys.
   */
  private void downloadMvResources(List<TaskData> list) {
    TaskSubmitter.submitBatch(list,
        buildMvResources(),
        submitListener,
        this::setResultKeys);
  }

  /**
   * Resource-only path for an empty batch, run in the background. It blocks until the latch, sized
   * to the resource count, reaches zero; with no resources it passes at once. hasErrors is a
   * one-element array so the download code can set it. An error reports ILLEGAL_NETWORK_ERROR;
   * otherwise SUBMIT_TASK_FINISH leads on to project creation.
   */
  private void waitForDownloads() {
    List<ResourceInfo>
        list = buildMvResources();
    boolean[] hasErrors = {false};
    CountDownLatch
        latch = new CountDownLatch(list.size());
    TaskSubmitter.downloadResources(list,
        latch, hasErrors);
    try {
      latch.await();
    } catch (InterruptedException e) {
      // An interrupt while waiting is rethrown unchecked, so no result code is reported.
      throw new RuntimeException(e);
    }

    if (hasErrors[0]) {
      // dismissDialogs is called here directly because, with showLoading true and no loading
      // dialog open, submitListener acts only on the finish code.
      submitListener.onResult(ErrorCode.ILLEGAL_NETWORK_ERROR, null);
      ThreadUtils.runOnUi(this::dismissDialogs);
    } else {
      submitListener.onResult(ErrorCode.SUBMIT_TASK_FINISH, null);
    }
  }

  /**
   * The loading dialog opens on the calling thread before the upload moves to the background.
   */
  private void prepareAndDownload(List<TaskData> taskList) {
    showLoadingDialog();
    ThreadUtils.runInBackground(() -> {
      downloadMvResources(taskList);
    });
  }

  /**
   * Permission-flow continuation: it re-enters submitTasks with the stored list, so the point
   * checks run again.
   */
  private void submitTasksAfterCheck(int taskCount) {
    submitTasks(this.taskList, taskCount);
  }

  private void setResultKeys(Set<String> keys) {
    resultKeys = keys;
  }

  /**
   * The callback fires only for a non-null project, but the dialogs close either way.
   */
  private void notifyProjectReady(BaseProject project) {
    if (projectCallback != null && project != null) {
      projectCallback.accept(project);
    }
    dismissDialogs();
  }

  private void notifyResultCallback() {
    if (resultCallback != null && resultKeys != null) {
      resultCallback.accept(resultKeys);
    }
  }

  /**
   * Runs after the user confirms. The prompt is filtered with TextFilter, using the filter type
   * mapped from the task type, and then stripped of the words named in tip when one is given.
   * Example: if filtering leaves " , ,", removing spaces and commas gives an empty string, so the
   * submit stops with a toast and ILLEGAL_PROMPT_CLEAR_ALL. Otherwise the prompt is applied on the
   * UI thread.
   */
  private void processPrompt(String prompt, String tip,
      boolean isTranslate) {
    TaskData taskData = currentTaskData();
    String filtered = "";
    if (taskData != null) {
      int taskType = taskData.getTaskType();
      filtered =
          TextFilter.getInstance().filter(prompt, TaskTypeMapper.INSTANCE.toFilterType(taskType));
      if (!TextUtils.isEmpty(tip)) {
        filtered = filterCensoredText(filtered, tip);
      }

      if (TextUtils.isEmpty(filtered.replace(" ", "").replace(",",
          ""))) {
        if (AppContext.context != null) {
          ToastUtils.showText(AppContext.context.getString(com.dranonix.unidream.ai.drawing.R.string.toast_sorry_clear_all_text));
        }
        if (statusCallback != null) {
          statusCallback.accept(ErrorCode.ILLEGAL_PROMPT_CLEAR_ALL);
        }
        return;
      }
    }

    String finalPrompt = filtered;
    ThreadUtils.runOnUi(() -> {
      applyPromptText(isTranslate, finalPrompt);
    });
  }

  private void startTaskSubmit(TaskData taskData) {
    submitTask(taskData);
  }

  /**
   * Tasks whose style reports isComfyUIStyle go through submitTaskFast and the rest through
   * submitTaskWithFlow; both report to submitListener.
   */
  private void dispatchSubmit(TaskData taskData) {
    if (taskData.getDreamStyleItem().isComfyUIStyle()) {
      TaskSubmitter.submitTaskFast(taskData,
          submitListener);
    } else {
      TaskSubmitter.submitTaskWithFlow(taskData,
          submitListener);
    }
  }

  /**
   * Writes the cleaned prompt to every task of the batch, or to the current task: as the
   * translated-pass prompt when isTranslate is set, as the input prompt otherwise. It then submits
   * again through the normal entry points, points and permission checks included.
   */
  private void applyPromptText(boolean isTranslate, String prompt) {
    if (taskList != null) {
      for (TaskData data : taskList) {
        if (isTranslate) {
          data.getPromptInput().setPromptPassTranslate(prompt);
        } else {
          data.getPromptInput().setPrompt(prompt);
        }
      }
      submitTasks(taskList, taskCount);
    } else {
      if (isTranslate) {
        currentTaskData().getPromptInput().setPromptPassTranslate(prompt);
      } else {
        currentTaskData().getPromptInput().setPrompt(prompt);
      }
      submitTask(currentTaskData());
    }
  }

  /**
   * The loading dialog opens on the calling thread; the network submit runs in the background.
   */
  private void submitWithLoading(TaskData taskData) {
    if (showLoading) {
      showLoadingDialog();
    }
    ThreadUtils.runInBackground(() -> {
      dispatchSubmit(taskData);
    });
  }

  private void submitDraftTask(AiDreamDraft draft) {
    submitTask(draft.getTaskDataNotEmpty());
  }

  private void submitProjectTask(AiDreamProject project) {
    submitTask(project.taskData);
  }

  /**
   * Looks for task data first in the draft and then in its saved project, and submits it on the UI
   * thread. If neither has any, only the dialogs are closed.
   */
  private void resubmitDraft(AiDreamDraft draft) {
    if (draft.getTaskDataNotEmpty() != null) {
      ThreadUtils.runOnUi(() -> submitDraftTask(draft));
    } else {
      AiDreamProject
          project =
          DraftManager.getInstance().loadProject(draft);
      if (project != null && project.taskData != null) {
        ThreadUtils.runOnUi(() -> submitProjectTask(project));
      } else {
        ThreadUtils.runOnUi(this::dismissDialogs);
      }
    }
  }

  /**
   * Bookkeeping for ON_SUBMIT_TASK, run off the UI thread. A batch goes to updateDraftForTask. A
   * single task gets a new draft if none exists under its id; otherwise its existing draft is
   * reset, unless resubmitting is set. The point balance is refreshed in every case.
   */
  private void saveAndSubmit() {
    if (taskList != null) {
      updateDraftForTask();
    } else {
      AiDreamDraft draft =
          DraftManager.getInstance().getDraft(singleTask.getAiDraftId());
      if (draft == null) {
        createDraftProject(singleTask);
      } else {
        if (!resubmitting) {
          updateExistingDraft(singleTask, draft);
        }
      }
    }

    PointsHelper
        .getInstance()
        .refresh();
  }

  /**
   * Notifies the loading dialog, if one exists, that the task was accepted.
   */
  private void hideLoadingDialog() {
    if (loadingDialog != null) {
      loadingDialog.onTaskSubmitted();
    }
  }

  /**
   * Failure bookkeeping. A batch flags its project as failed; a single task's draft gets
   * submitState 2, is saved, and the points are refreshed. A ProjectChangedEvent(1) is posted in
   * both cases.
   */
  private void markSubmitFailed() {
    if (taskList != null) {
      markDraftFailed();
    } else {
      AiDreamDraft draft =
          DraftManager.getInstance().getDraft(singleTask.getAiDraftId());
      draft.submitState = 2;
      DraftManager
          .getInstance()
          .saveDraftProject(draft);

      PointsHelper
          .getInstance()
          .refresh();
    }

    EventBus.getDefault()
        .post(new ProjectChangedEvent(1));
  }

  /**
   * Delivers the finished draft only while the loading dialog counts as showing, or when the
   * draft's lineartDraftState is 1. projectCallback takes precedence over draftCallback, and the
   * dialogs close after delivery.
   */
  private void notifyDraftReady(AiDreamDraft draft) {
    if (isLoadingShowing() || draft.lineartDraftState ==
        1) {
      if (projectCallback != null) {
        projectCallback.accept(draft);
      } else {
        if (draftCallback != null) {
          draftCallback.accept(draft);
        }
      }
      dismissDialogs();
    }
  }

  /**
   * Skipped when BillingManager.isVip() is true or the draft is null. Face and style drafts each
   * consume a trial under their own ControlModeManager code, 8 or 9.
   */
  private void enableDraftControlMode(AiDreamDraft draft) {
    if (BillingManager.isVip()) {
      return;
    }

    if (draft == null) {
      return;
    }

    if (draft.isCnFaceDraft()) {
      ControlModeManager.consumeTrial(8);
    } else if (draft.isCnStyleDraft()) {
      ControlModeManager.consumeTrial(9);
    }
  }

  /**
   * Records a usage for face and style drafts under the same codes, whether or not the user is
   * VIP.
   */
  private void disableDraftControlMode(AiDreamDraft draft) {
    if (draft == null) {
      return;
    }

    if (draft.isCnFaceDraft()) {
      ControlModeManager.recordUsage(8);
    } else if (draft.isCnStyleDraft()) {
      ControlModeManager.recordUsage(9);
    }
  }

  /**
   * Consumes the trial first, then records the usage.
   */
  private void applyDraftControlMode(AiDreamDraft draft) {
    enableDraftControlMode(draft);
    disableDraftControlMode(draft);
  }

  /**
   * Used when the single task's draft cannot be found at finish; it reports
   * LOAD_AD_FAIL_FOR_FREE_CHANNEL and closes the dialogs.
   */
  private void notifyAdLoadFail() {
    if (statusCallback != null) {
      statusCallback.accept(ErrorCode.LOAD_AD_FAIL_FOR_FREE_CHANNEL);
    }
    dismissDialogs();
  }

  /**
   * Finish step, run in the background. A batch goes to createProjectAndSubmit. A single task's
   * draft, created earlier by saveAndSubmit under the task's aiDraftId, gets the server key and
   * seed and starts polling only when a response exists. Delivery, tracking and trial accounting
   * happen even without a response.
   */
  private void runPendingSubmit() {
    if (taskList != null) {
      createProjectAndSubmit();
    } else {
      AiDreamDraft draft =
          DraftManager.getInstance().getDraft(singleTask.getAiDraftId());
      if (draft != null) {
        AsyncAIDreamResponse response =
            singleTask.getAiDreamResponse();
        if (response != null) {
          updateDraftWithTask(singleTask, draft,
              response.key, response.seed);
          PollingManager.startPolling(draft);
        }

        ThreadUtils.runOnUi(() -> {
          notifyDraftReady(draft);
        });

        if (draft.isTextartDraft()) {
          EventTracker.trackTextTaskSubmitted();
        } else if (draft.isImg2ImgDraft()) {
          EventTracker.trackImageTaskSubmitted();
        }

        applyDraftControlMode(draft);
      } else {
        ThreadUtils.runOnUi(() -> {
          notifyAdLoadFail();
        });
      }
    }

    PointsHelper
        .getInstance()
        .refresh();
  }

  /**
   * Submits through the flow path with draftListener, bypassing the style branch of
   * dispatchSubmit.
   */
  private void submitTaskWithListener(TaskData taskData) {
    TaskSubmitter.submitTaskWithFlow(taskData, draftListener);
  }

  /**
   * Does nothing when silent. The fields are nulled after closing so the next show builds new
   * dialogs, and the app-wide loadingShowing flag is cleared only when the loading dialog was
   * actually open.
   */
  public void dismissDialogs() {
    if (silent) {
      return;
    }

    if (loadingDialog != null &&
        loadingDialog.isShowing()) {
      loadingDialog.close();
      loadingDialog = null;
      AppStateHolder.getInstance().loadingShowing.setValue(Boolean.FALSE);
    }

    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }

  /**
   * True while the loading dialog is open. With setShowLoading(false) it is always true, so result
   * handling does not depend on a dialog that was never shown.
   */
  public boolean isLoadingShowing() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      return true;
    }
    return !showLoading;
  }

  /**
   * Returns this so the call can be chained before a submit.
   */
  public AiDreamSubmitTaskHelper setShowLoading(boolean showLoading) {
    this.showLoading = showLoading;
    return this;
  }

  public AiDreamSubmitTaskHelper setAfterSubmit(Runnable afterSubmit) {
    this.afterSubmit = afterSubmit;
    return this;
  }

  /**
   * Does nothing when silent, when the dialog is already showing, or without a live top activity.
   * The instance is reused: cancelling in the dialog sets the cancel flag, and closing it runs
   * cancelAction. Showing also sets the app-wide loadingShowing flag.
   */
  public void showLoadingDialog() {
    if (silent) {
      return;
    }

    if (loadingDialog != null && loadingDialog.isShowing()) {
      return;
    }

    if (ActivityStack.getTopActivity() != null) {
      if (ActivityStack.getTopActivity().isFinishing() || ActivityStack.getTopActivity().isFinishing()) {
        return;
      }
    } else {
      return;
    }

    if (loadingDialog == null) {
      loadingDialog = new
          LoadingDialog4(ActivityStack.getTopActivity());
    }

    loadingDialog.setListener(new LoadingDialog4.LoadingDialogListener() {
      @Override
      public void onCancel() {
        cancelSubmit();
      }

      @Override
      public void onClose() {
        if (cancelAction != null) {
          cancelAction.run();
        }
      }
    });

    if (loadingPending) {
      loadingDialog.setPending();
    }

    loadingDialog.show();
    AppStateHolder.getInstance().loadingShowing.setValue(Boolean.TRUE);
  }

  /**
   * Batch entry with a template. It always uses taskCount 1, which is what lets the project be
   * created.
   */
  public void submitMvTasks(List<TaskData> taskList,
      MvTemplateData mvTemplate) {
    this.mvTemplate = mvTemplate;
    submitTasks(taskList, 1);
  }

  /**
   * Same as submitMvTasks, and also stores the callback that receives the result keys from the
   * censor dialog.
   */
  public void submitMvTasksWithCallback(List<TaskData> taskList,
      MvTemplateData mvTemplate, androidx.core.util.Consumer<Set<String>> callback) {
    this.mvTemplate = mvTemplate;
    this.resultCallback = callback;
    submitTasks(taskList, 1);
  }

  /**
   * Same as submitMvTasks, but the drafts are attached to an existing project using extraIds.
   */
  public void submitMvTasksWithIds(List<TaskData> taskList,
      MvTemplateData mvTemplate, List<Integer> extraIds) {
    this.mvTemplate = mvTemplate;
    this.extraIds = extraIds;
    submitTasks(taskList, 1);
  }

  /**
   * Batch entry. An empty list skips the points and permission checks and only downloads the
   * template resources behind the progress dialog. Otherwise the first task's point demand is
   * checked against the balance and the deduction, and a BaseDialogActivity may take over with
   * submitTasksAfterCheck. The upload then starts on the UI thread after 250 ms.
   */
  public void submitTasks(List<TaskData> taskList, int taskCount) {
    this.taskList = taskList;
    this.taskCount = taskCount;

    if (taskList.isEmpty()) {
      showProgressDialog();
      ThreadUtils.runInBackground(this::waitForDownloads);
      return;
    }

    if (BillingManager2.Companion.getPoints() < taskList.get(0).getNeedPointDemand()) {
      ToastUtils.showRes(com.dranonix.unidream.ai.drawing.R.string.has_no_rest_point);
      BuyCardDialogHelper showBuyDialog = new BuyCardDialogHelper(ActivityStack.getTopActivity());
      showBuyDialog.show();
      return;
    } else if (!BillingManager2.Companion.canDeduct(taskList.get(0).getNeedPointDemand())) {
      ToastUtils.showRes(
          com.dranonix.unidream.ai.drawing.R.string.toast_withholding_card_can_not_submit_tip);
      return;
    }

    Runnable onReady = () -> {
      submitTasksAfterCheck(taskCount);
    };

    if (ActivityStack.getTopActivity() instanceof BaseDialogActivity) {
      boolean b = ((BaseDialogActivity) ActivityStack.getTopActivity()).checkPermissionFlow(onReady);
      if (b) {
        return;
      }
    }

    ThreadUtils.runOnUiDelayed(() -> prepareAndDownload(taskList), 250L);
  }

  /**
   * Single-task entry. Here the permission flow comes before the points, deduction and
   * ConfigManager3 checks, and each failing check shows its own tip and stops. singleTask is
   * stored before any check, so results and retries refer to this task.
   */
  public void submitSingleTaskWithPoints(Activity activity,
      TaskData taskData) {
    this.singleTask = taskData;

    Runnable onReady = () -> {
      startTaskSubmit(taskData);
    };

    if (activity instanceof BaseDialogActivity) {
      if (((BaseDialogActivity) activity).checkPermissionFlow(onReady)) {
        return;
      }
    }

    if (BillingManager2.Companion.getPoints() < taskData.getNeedPointDemand()) {
      ToastUtils.showRes(com.dranonix.unidream.ai.drawing.R.string.has_no_rest_point);
      BuyCardDialogHelper showBuyDialog = new BuyCardDialogHelper(activity);
      showBuyDialog.show();
      return;
    } else if (!BillingManager2.Companion.canDeduct(taskData.getNeedPointDemand())) {
      ToastUtils.showRes(
          com.dranonix.unidream.ai.drawing.R.string.toast_withholding_card_can_not_submit_tip);
      return;
    }

    boolean b =
        ConfigManager3.getInstance().checkBeforeSubmit(activity, taskData);
    if (!b) {
      return;
    }
    ThreadUtils.runOnUiDelayed(() -> submitWithLoading(taskData), 250L);
  }

  /**
   * Checks the draft's own point demand, then shows the loading dialog and finds its task data in
   * the background. The actual submit then goes through submitTask and its checks.
   */
  public void resubmitDraftWithPoints(AiDreamDraft aiDreamProject) {
    if (aiDreamProject == null) {
      return;
    }

    if (BillingManager2.Companion.getPoints() < aiDreamProject.getPointsDemand()) {
      ToastUtils.showRes(com.dranonix.unidream.ai.drawing.R.string.has_no_rest_point);
      BuyCardDialogHelper showBuyDialog = new BuyCardDialogHelper(ActivityStack.getTopActivity());
      showBuyDialog.show();
      return;
    } else if (!BillingManager2.Companion.canDeduct(aiDreamProject.getPointsDemand())) {
      ToastUtils.showRes(
          com.dranonix.unidream.ai.drawing.R.string.toast_withholding_card_can_not_submit_tip);
      return;
    }

    showLoadingDialog();
    ThreadUtils.runInBackground(() -> {
      resubmitDraft(aiDreamProject);
    });
  }

  /**
   * Uses the current top activity for the permission and pre-submit checks.
   */
  public void submitTask(TaskData taskData) {
    submitSingleTaskWithPoints(ActivityStack.getTopActivity()
        , taskData);
  }

  /**
   * Keeps draft writes off the UI thread: they are posted to the background when called from the
   * main thread and run inline otherwise. The loading dialog is notified on the UI thread without
   * waiting for the save.
   */
  protected void onSubmitTask() {
    Runnable saveTask = () -> {
      saveAndSubmit();
    };

    if (ThreadUtils.isMainThread()) {
      ThreadUtils.runInBackground(saveTask);
    } else {
      saveTask.run();
    }

    ThreadUtils.runOnUi(() -> {
      hideLoadingDialog();
    });
  }

  /**
   * Only sets the flag; the loading dialog's cancel action calls this.
   */
  public void cancelSubmit() {
    cancelled = true;
  }

  /**
   * Same threading rule as onSubmitTask, applied to the failure bookkeeping.
   */
  protected void onSubmitTaskError() {
    Runnable markTask = () -> {
      markSubmitFailed();
    };

    if (ThreadUtils.isMainThread()) {
      ThreadUtils.runInBackground(markTask);
    } else {
      markTask.run();
    }
  }

  /**
   * Resubmits a task with draftListener on a background thread, without the points and permission
   * checks of submitTask. Setting resubmitting keeps saveAndSubmit from resetting an existing
   * draft.
   */
  public void resubmitTask(TaskData taskData) {
    this.singleTask = taskData;
    resubmitting = true;
    ThreadUtils.runInBackground(() -> {
      submitTaskWithListener(taskData);
    });
  }

  /** The task recolours an earlier line-art drawing (its draft id is set). */
  private static boolean isRedrawLineartHue(TaskData data) {
    return data != null && data.getLineartTaskInput().getRedrawLineartHueAiDraftId() != -1L;
  }

  /** The task works on a picture a draft already has, so the draft keeps its image details. */
  private static boolean skipsImageInfo(TaskData data) {
    return isRedrawLineartHue(data) || (data != null && data.isLineartAllTaskStage2());
  }
}
