/*
 * Submits an image-to-image camera task for a camera project. submitCameraInBackground finds the
 * camera entry on a worker thread and builds a TaskData from its style and the user's settings.
 * submitTask then checks the permission flow, the point balance and the deduction, and creates a
 * camera draft in the background. The fields taskData, cameraDraft and finishCallback carry state
 * from those steps into submitWithCallback, whose SubmitCallback result updates the camera
 * project, queues polling, runs the caller's callback and posts a ProjectChangedEvent. One helper
 * holds one task at a time, so submitTask must run before submitWithCallback.
 */
package com.dranonix.art.generator.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.res.ActivityStack;
import com.dranonix.art.generator.activity.BaseDialogActivity;
import com.dranonix.art.generator.activity.CameraTaskDisplayActivity;
import com.dranonix.art.generator.bean.aicamera.CameraDraft;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.camera.DimenCameraBean;
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem;
import com.dranonix.art.generator.billing.manager.BillingManager;
import com.dranonix.art.generator.billing.manager.BillingManager2;
import com.dranonix.art.generator.http.polling.DreamQueryPoller;
import com.dranonix.art.generator.http.polling.DreamQueryRegistry;
import com.dranonix.art.generator.http.response.AsyncAIDreamResponse;
import com.dranonix.art.generator.manager.CameraProjectManager;
import com.dranonix.art.generator.manager.ConfigManager2;
import com.dranonix.art.generator.manager.CreateSettingsManager;
import com.dranonix.art.generator.repository.taskData.Prompt;
import com.dranonix.art.generator.repository.taskData.TaskData;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.vm.ArtworkHomeViewModel;
import com.dranonix.unidream.ai.drawing.R;

import app.task.TaskDataBuilder;
import app.task.TaskSubmitter;

import java.util.List;

import event.ProjectChangedEvent;

import errors.ErrorCode;
import submit.SubmitCallback;
import submit.SubmitCallbackDefaults;
import submit.SubmitResult;

import org.greenrobot.eventbus.EventBus;
import artwork.ArtworkType;

public class CameraSubmitTaskHelper {

    /**
     * Task from the latest submitTask call; submitWithCallback submits it and updateCameraProject
     * reads its response, so it must be set before either of them runs.
     */
    private TaskData taskData;
    /**
     * Set by startTask on a worker thread and null until then; updateCameraProject does nothing
     * while it is null.
     */
    private CameraDraft cameraDraft;

    /**
     * projectId is the project name passed down from submitCameraInBackground and is matched
     * against each camera entry's id; cameraId becomes the task's draft id, where -1 means a new
     * camera.
     */
    private void submitCameraTask(String projectId, String cameraImageUrl, long cameraId, boolean jump2Result) {
        Prompt prompt = new Prompt("", "");

        CreateSettingsManager createSettingsManager = CreateSettingsManager.INSTANCE;
        // Continuous generation is on only when both the default and the advanced settings are on.
        boolean isContinuousGeneration =
                createSettingsManager.isDefaultOn() && createSettingsManager.isAdvancedOn();

        // 找到当前相机对应的数据
        List<DimenCameraBean> currentCameraBeans = ArtworkHomeViewModel.getInstance().cameraBeans.getValue();
        DimenCameraBean cameraBean = null;
        if (currentCameraBeans != null) {
            // The loop has no break, so when several entries share the id the last one wins.
            for (DimenCameraBean dimenCameraBean : currentCameraBeans) {
                if (dimenCameraBean != null && projectId.equals(dimenCameraBean.getCameraId())) {
                    cameraBean = dimenCameraBean;
                }
            }
        }
        // An unknown camera ends the call with no task, toast or callback.
        if (cameraBean == null) {
            return;
        }

        boolean billingVip = app.billing.BillingManager.isVip();
        // Quality mode is 2 for VIP users and 0 otherwise.
        int qualityMode = 0;
        if (billingVip) {
            qualityMode = 2;
        }

        DreamStyleItem ideaStyle = ConfigManager2.getInstance().getStyleById(cameraBean.getStyleId());

        // The prompt text is empty, so the camera image and the camera's style drive the task.
        TaskData newTaskData = TaskDataBuilder.INSTANCE.buildPromptTask(prompt, cameraImageUrl, 4, 0.60f, ideaStyle, true, false,
                -1, -1f, "", "", "Balanced",
                -1L, isContinuousGeneration, false, CreateSettingsManager.INSTANCE.getEnhanceLevel(), qualityMode, null, 1);

        submitTask(newTaskData, cameraId, projectId, jump2Result);
    }

    public CameraDraft getCameraDraft() {
        return cameraDraft;
    }

    /**
     * The activity argument is not kept. Dialogs and launches use ActivityStack.getTopActivity() instead.
     */
    public CameraSubmitTaskHelper(Activity activity) {
    }

    /**
     * 单独提交任务
     */
    public void submitTask(TaskData task, long aiDraftId, String projectName, boolean needSucceed) {
        // The task is stored before any check, so it stays the helper's current task even when a
        // check below ends the call.
        taskData = task;
        taskData.setAiDraftId(aiDraftId);
        boolean hasNoRestPoint = false;
        Activity currentActivity = ActivityStack.getTopActivity();
        if (currentActivity instanceof BaseDialogActivity) {
            // When the permission flow takes over it returns true and this call ends; its callback
            // re-enters submitTask through submitTaskData, which runs every check again.
            if (((BaseDialogActivity) currentActivity).checkPermissionFlow(() -> {
                submitTaskData(task, aiDraftId, projectName, needSucceed);
            })) {
                return;
            }
        }

        // Points are compared with the image-to-image cost; for example, a balance of 3 against a
        // cost of 4 counts as no points left.
        if (BillingManager2.Companion.getPoints() < BillingManager.INSTANCE.getCost(ArtworkType.IMG_TO_IMG)) {
            hasNoRestPoint = true;
        }

        // 弹购买界面
        if (hasNoRestPoint) {
            ToastUtils.showToast(R.string.has_no_rest_point);
            // The buy dialog is posted to the main looper because this method also runs on a
            // worker thread when it is called from submitCameraTask.
            new Handler(Looper.getMainLooper()).post(() -> {
                BuyCardDialogHelper buyCardDialogHelper = new BuyCardDialogHelper(ActivityStack.getTopActivity());
                buyCardDialogHelper.show();
            });
            return;
        }

        //扣款劵失败
        if (!BillingManager2.Companion.canDeduct(BillingManager.INSTANCE.getCost(ArtworkType.IMG_TO_IMG))) {
            ToastUtils.showToast(R.string.toast_withholding_card_can_not_submit_tip);
            return;
        }

        ThreadUtils.runInBackground(() -> {
            startTask(aiDraftId, task, projectName, needSucceed);
        });
    }

    private void submitTaskData(TaskData taskData, long aiDraftId, String projectName, boolean needSucceed) {
        submitTask(taskData, aiDraftId, projectName, needSucceed);
    }

    private void startTask(long aiDraftId, TaskData task, String projectName, boolean needSucceed) {

        // -1 marks a new camera, so a fresh camera draft is created; any other id adds the task to
        // that existing camera.
        if (aiDraftId == -1) {
            cameraDraft = createDraft(task, projectName);
        } else {
            cameraDraft = createDraftForTask(task, projectName);
        }

        // 刷新积分
        PointsHelper.getInstance().refreshPoints();

        // Registration happens only after cameraDraft is set.
        DreamQueryRegistry.getInstance().register(this);

        // The result page opens only when it was asked for and is not already on top, and it uses
        // the new draft's id.
        if (needSucceed) {
            Activity currentActivity = ActivityStack.getTopActivity();
            if (currentActivity instanceof CameraTaskDisplayActivity) {
                // 不用跳转了
            } else if (currentActivity != null) {
                CameraTaskDisplayActivity.launch(currentActivity, cameraDraft.id);
            }
        }

    }

    private CameraDraft createDraftForTask(TaskData task, String projectName) {
        return CameraProjectManager.getInstance().createCameraDraftForTask(task, projectName);
    }

    private CameraDraft createDraft(TaskData task, String projectName) {
        return CameraProjectManager.getInstance().createCameraDraft(task, projectName);
    }

    private Runnable finishCallback;

    /**
     * 提交任务回调
     */
    public SubmitCallback listener = new SubmitCallback() {
        @Override
        public void onResult(ErrorCode errorCode, SubmitResult submitResult) {
            updateCameraProject(errorCode);
        }

        @Override
        public boolean onCancel() {
            return SubmitCallbackDefaults.onCancel(this);
        }
    };

    private void updateCameraProject(ErrorCode errorCode) {
        // taskData must already be set by submitTask, because its response is read before the
        // draft check.
        AsyncAIDreamResponse aiDreamResponse = taskData.getAiDreamResponse();
        if(cameraDraft == null) {
            return;
        }
        // A finished submission with a response becomes a dream draft keyed by the response key,
        // is queued for polling and is recorded as a success with the response's sec value.
        // ON_SUBMIT_TASK leaves the project unchanged, and any other code, or a finish without a
        // response, is recorded as a failure.
        if (errorCode == ErrorCode.SUBMIT_TASK_FINISH && aiDreamResponse!=null) {
            AiDreamDraft aiDreamDraft = AiDreamSubmitTaskHelper.createDraftWithTaskId(cameraDraft.id, taskData, aiDreamResponse.key);
            DreamQueryPoller.getInstance().addDreamTask(aiDreamDraft);
            CameraProjectManager.getInstance().updateProject(cameraDraft.id, aiDreamDraft, true, errorCode,aiDreamResponse.sec);
        } else if (errorCode != ErrorCode.ON_SUBMIT_TASK) {
            // 其余非提交中的状态视为失败
            CameraProjectManager.getInstance().updateProject(cameraDraft.id, null, false, errorCode,-1);
        }

        Log.e("CameraSubmitTaskHelper", "updateCameraProject: "+errorCode.name() );

        // The callback and the event run for every code, ON_SUBMIT_TASK included, as long as a
        // draft exists.
        if (finishCallback != null) {
            finishCallback.run();
        }

        EventBus.getDefault().post(new ProjectChangedEvent(6, cameraDraft.id));

    }

    /**
     * Submits the stored taskData, so submitTask must have run first; the callback runs on each
     * result that reaches updateCameraProject with a draft set.
     */
    public void submitWithCallback(Runnable callback) {
        finishCallback = callback;

        TaskSubmitter.submitTaskWithFlow(taskData, listener);

    }

    /**
     * 提交相机任务，完成后跳转结果页
     *
     * @param cameraId       -1 表示新建相机，否则根据相机 id 来新增这个任务
     */
    public void submitCameraProject(long cameraId, String cameraImageUrl, String projectName) {
        submitCameraInBackground(cameraId, cameraImageUrl, projectName, true);
    }

    public void submitCameraInBackground(long cameraId, String cameraImageUrl, String projectName, boolean jump2Result) {
        // An empty name drops the request, since the name is the id used to find the camera entry.
        if (TextUtils.isEmpty(projectName)) {
            return;
        }

        ThreadUtils.runInBackground(() -> submitCameraTask(projectName, cameraImageUrl, cameraId, jump2Result));
    }

    /**
     * 创建新的相机
     */
    public void submitNewCameraProject(String cameraImageUrl, String projectName, boolean jump2Result) {
        submitCameraInBackground(-1, cameraImageUrl, projectName, jump2Result);
    }

}
