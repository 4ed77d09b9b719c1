/*
 * Submits an expand job through TaskSubmitter and, once the server has accepted it, creates one
 * draft and project for each returned task. The group id is set on the task data before the
 * submit, so createProjects reads it back for every draft; start draws a new group, while resubmit
 * and startTask reuse a given one. The afterTaskAcquired hook, the error toasts, onCancel and
 * onProject are each posted to the main thread through ThreadUtils, while createProjects itself
 * runs on the submitter's callback thread.
 */
package com.dranonix.art.generator.helper;

import com.dranonix.art.generator.bean.aiexpand.AiExpandDraft;
import com.dranonix.art.generator.bean.aiexpand.AiExpandProject;
import com.dranonix.art.generator.bean.project.BaseProject;
import com.dranonix.art.generator.http.polling.PollingManager;
import com.dranonix.art.generator.http.response.AsyncAIDreamResponse;
import com.dranonix.art.generator.http.response.AsyncAIExpandMultiResponse;
import com.dranonix.art.generator.manager.AiExpandDraftManager;
import com.dranonix.art.generator.repository.taskData.AiExpandTaskData;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.unidream.ai.drawing.R;

import java.util.UUID;

import app.task.TaskSubmitter;
import androidx.core.util.Consumer;
import errors.ErrorCode;
import submit.SubmitCallback;
import submit.SubmitResult;

/**
 * Submits an expand (outpainting) job and turns its answer into projects: the server starts one
 * task per picture (two for an expand), each becomes an AiExpandDraft of the job's group with its
 * project saved, is handed to the polling, and its project is passed to the callback on the main
 * thread. A failed submit shows the error and runs onCancel.
 */
public class AiExpandTaskRunner {
    /**
     * Receives each created project on the main thread; may be null.
     */
    private final Consumer<BaseProject> onProject;
    /**
     * Runs on the main thread after a failed submit's message; may be null, which is what the
     * one-argument constructor passes.
     */
    private final Runnable onCancel;

    public AiExpandTaskRunner(Consumer<BaseProject> onProject) {
        this(onProject, null);
    }

    public AiExpandTaskRunner(Consumer<BaseProject> onProject, Runnable onCancel) {
        this.onProject = onProject;
        this.onCancel = onCancel;
    }

    /** A new job in a new group; afterTaskAcquired runs once the server accepted it. */
    public void start(AiExpandTaskData taskData, Runnable afterTaskAcquired) {
        // The group id comes from a random UUID's low bits with the sign bit cleared, so it is
        // never negative.
        submit(taskData, UUID.randomUUID().getLeastSignificantBits() & Long.MAX_VALUE, afterTaskAcquired);
    }

    /** The job again, its pictures joining an existing group. */
    public void resubmit(AiExpandTaskData taskData, long groupId) {
        submit(taskData, groupId, null);
    }

    /**
     * Same as resubmit.
     */
    public void startTask(AiExpandTaskData taskData, long groupId) {
        submit(taskData, groupId, null);
    }

    private void submit(AiExpandTaskData taskData, long groupId, Runnable afterTaskAcquired) {
        // Set before the submit because createProjects reads the group back from this same task
        // data.
        taskData.setGroupId(groupId);
        TaskSubmitter.submitAiExpandTask(taskData, new SubmitCallback() {
            @Override
            public void onResult(ErrorCode code, SubmitResult result) {
                // These two codes make the callback return at once: no message, no projects and no
                // onCancel.
                if (code == ErrorCode.ON_SUBMIT_TASK || code == ErrorCode.ON_SUBMIT_TASK_ERROR) {
                    return;
                }
                // afterTaskAcquired is posted to the main thread while createProjects runs right
                // away on the callback's thread, so there is no fixed order between them.
                if (code == ErrorCode.SUBMIT_TASK_FINISH) {
                    if (afterTaskAcquired != null) {
                        ThreadUtils.runOnUiThread(afterTaskAcquired);
                    }
                    createProjects(taskData);
                } else {
                    ThreadUtils.runOnUiThread(() -> {
                        // Both busy codes show the queue message; every other code shows the
                        // network error.
                        if (code == ErrorCode.SUBMIT_SERVER_BUSY_ERROR || code == ErrorCode.SUBMIT_COMFYUI_TASK_SERVER_BUSY) {
                            ToastUtils.showRes(R.string.has_max_waiting_queue);
                        } else {
                            ToastUtils.showRes(R.string.network_error);
                        }
                        if (onCancel != null) {
                            onCancel.run();
                        }
                    });
                }
            }

            @Override
            public boolean onCancel() {
                return false;
            }
        });
    }

    private void createProjects(AiExpandTaskData taskData) {
        AsyncAIExpandMultiResponse response = taskData.getAiExpandResponse();
        // Without task infos nothing is created and onProject is never called.
        if (response == null || response.taskInfos == null) {
            return;
        }
        // All drafts of one answer share this edit time and the job's group id.
        long now = System.currentTimeMillis();
        for (AsyncAIDreamResponse info : response.taskInfos) {
            if (info == null || info.key == null) {
                continue;
            }
            AiExpandDraft draft = new AiExpandDraft();
            // Each draft gets its own non-negative random id.
            draft.setId(UUID.randomUUID().getLeastSignificantBits() & Long.MAX_VALUE);
            draft.setTaskId(info.key);
            draft.setGroupId(taskData.getGroupId());
            draft.setEditTime(now);
            draft.setSrcImagePath(taskData.getImagePath());
            draft.setExpandType(taskData.getExpandType());
            draft.setRatioTypeCode(taskData.getRatioTypeCode());
            draft.setScaleTypeCode(taskData.getScaleTypeCode());
            draft.setSrcNormalizedRectInExpand(taskData.getSrcNormalizedRectInExpand());
            // The project is built before the draft goes to the polling; a null project is not
            // passed on, but its draft is still polled.
            AiExpandProject project = AiExpandDraftManager.getInstance().createProjectFromTask(draft, taskData);
            PollingManager.addExpandDraft(draft);
            if (project != null && onProject != null) {
                ThreadUtils.runOnUiThread(() -> onProject.accept(project));
            }
        }
    }
}
