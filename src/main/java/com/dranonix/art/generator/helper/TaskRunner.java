/*
 * Submits one TaskData through TaskSubmitter and turns the submit's final code into one of two
 * outcomes. If the server accepted the task and a response is present, a background step settles
 * the draft id, builds the draft with the response's key, adds it to DraftManager, starts polling
 * it, refreshes points and then passes the draft to onDraft. Every other final code is passed to
 * onError.
 */
package com.dranonix.art.generator.helper;

import androidx.core.util.Consumer;

import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.http.polling.PollingManager;
import com.dranonix.art.generator.http.response.AsyncAIDreamResponse;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.repository.taskData.TaskData;
import com.dranonix.art.generator.utils.ThreadUtils;

import java.util.UUID;

import app.task.TaskSubmitter;
import errors.ErrorCode;
import submit.SubmitCallback;
import submit.SubmitResult;

/**
 * Submits one generation task without any dialog: once the server accepted it, its draft is
 * created and saved, polled for the result, and given to onDraft; any other outcome goes to
 * onError. Both run on the main thread.
 */
public class TaskRunner {
    private final Consumer<AiDreamDraft> onDraft;
    private final Consumer<ErrorCode> onError;

    public TaskRunner(Consumer<AiDreamDraft> onDraft, Consumer<ErrorCode> onError) {
        this.onDraft = onDraft;
        this.onError = onError;
    }

    public void submitTask(TaskData taskData) {
        TaskSubmitter.submitTaskWithFlow(taskData, new SubmitCallback() {
            @Override
            public void onResult(ErrorCode code, SubmitResult result) {
                // These two codes are skipped entirely, so neither onDraft nor onError hears of
                // them.
                if (code == ErrorCode.ON_SUBMIT_TASK || code == ErrorCode.ON_SUBMIT_TASK_ERROR) {
                    return;
                }
                AsyncAIDreamResponse response = taskData.getAiDreamResponse();
                // A finish code without a response also falls to the else branch, so onError
                // receives SUBMIT_TASK_FINISH itself.
                if (code == ErrorCode.SUBMIT_TASK_FINISH && response != null) {
                    ThreadUtils.runInBackground(() -> {
                        // An id of -1 means no draft yet. Otherwise the id is random, and masking
                        // with Long.MAX_VALUE clears the sign bit so it is never negative, e.g.
                        // 0xFFFF…FFFB & 0x7FFF…FFFF = 0x7FFF…FFFB.
                        long id = taskData.getAiDraftId() != -1L ? taskData.getAiDraftId()
                                : UUID.randomUUID().getLeastSignificantBits() & Long.MAX_VALUE;
                        // The id is written back, so a later submit of the same TaskData reuses
                        // this draft id.
                        taskData.setAiDraftId(id);
                        AiDreamDraft draft = AiDreamSubmitTaskHelper.createDraftWithTaskId(id, taskData, response.key);
                        DraftManager.getInstance().addDraftToList(draft, taskData);
                        PollingManager.startPolling(draft);
                        PointsHelper.getInstance().refresh();
                        // The UI gets the draft only after it is listed and polled.
                        ThreadUtils.runOnUiThread(() -> onDraft.accept(draft));
                    });
                } else {
                    ThreadUtils.runOnUiThread(() -> onError.accept(code));
                }
            }

            @Override
            public boolean onCancel() {
                return false;
            }
        });
    }
}
