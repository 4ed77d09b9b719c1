package com.dranonix.art.generator.task;

import android.app.Activity;
import android.text.TextUtils;

import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem;
import com.dranonix.art.generator.helper.AiDreamSubmitTaskHelper;
import com.dranonix.art.generator.http.polling.PollingManager;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.repository.taskData.TaskData;
import com.dranonix.art.generator.view.crop.ImageCropBean;

import java.util.UUID;

import app.task.TaskDataBuilder;
import app.task.TaskSubmitter;
import errors.ErrorCode;
import submit.SubmitCallback;
import submit.SubmitResult;

/**
 * The text-to-art editor's submit. The prompt as typed (displayEns) in the chosen style, with the
 * reference picture when there is one, at the canvas ratio picked (its index is the crop type),
 * goes through the task pipeline on the channel of the task type (1 normal, 2 unlocked by an ad).
 * Once the server has taken it, a draft is made for the task, polled for its result and handed to
 * the callback with the English prompt (display); the first error of the pipeline is handed on as
 * its code instead.
 * lexiconMode and boyType only shaped the prompt the editor hands in.
 */
public class DreamTaskSubmitter {
    public interface TaskCallback {
        void onSuccess(String taskId, AiDreamDraft draft, String displayEn);

        void onFailure(int code);
    }

    public TaskCallback callback;

    private final Activity activity;
    private final String displayEns;
    private final String display;
    private final DreamStyleItem style;
    private final ImageCropBean imageRef;
    private final int taskType;
    private final int ratioIndex;
    private boolean done;

    public DreamTaskSubmitter(Activity activity, String displayEns, String display, DreamStyleItem style,
                              ImageCropBean imageRef, int taskType, int ratioIndex, boolean lexiconMode,
                              boolean boyType) {
        this.activity = activity;
        this.displayEns = displayEns;
        this.display = display;
        this.style = style;
        this.imageRef = imageRef;
        this.taskType = taskType;
        this.ratioIndex = ratioIndex;
    }

    public void submit() {
        String picture = null;
        if (imageRef != null) {
            picture = TextUtils.isEmpty(imageRef.imageCropPath) ? imageRef.imagePath : imageRef.imageCropPath;
        }
        final TaskData task = TaskDataBuilder.INSTANCE.buildPromptTaskFromStyle(style, displayEns, picture);
        task.getExtraArgsInput().setResultAspect(ratioIndex);
        task.setTaskChannel(taskType);
        task.setAiDraftId(UUID.randomUUID().getLeastSignificantBits());
        TaskSubmitter.submitTaskWithFlow(task, new SubmitCallback() {
            @Override
            public void onResult(ErrorCode code, SubmitResult result) {
                if (code == ErrorCode.ON_SUBMIT_TASK || done) {
                    return;
                }
                done = true;
                if (code == ErrorCode.SUBMIT_TASK_FINISH && task.getAiDreamResponse() != null) {
                    String taskId = task.getAiDreamResponse().key;
                    AiDreamDraft draft = AiDreamSubmitTaskHelper.createDraftWithTaskId(task.getAiDraftId(), task, taskId);
                    DraftManager.getInstance().addDraftToList(draft, task);
                    PollingManager.startPolling(draft);
                    if (callback != null) callback.onSuccess(taskId, draft, display);
                } else if (callback != null) {
                    callback.onFailure(code.getCode());
                }
            }

            @Override
            public boolean onCancel() {
                return activity.isFinishing();
            }
        });
    }
}
