/*
 * Submits an AI profile task, then creates or updates the project draft it belongs to, starts
 * polling its style albums and hands one album back to the caller. startTask stores the task data,
 * shows a pending loading state and submits on a background thread through the inherited
 * taskListener. onStart runs openProject on a background thread; openProject uses the submit
 * response stored in that same task data. The album hand-off happens on the UI thread and ends
 * with finishTask. The error dialog retries with the last task data.
 */
package com.dranonix.art.generator.helper;

import android.app.Activity;

import com.dranonix.art.generator.bean.aiPhoto.AiProfileStyle;
import com.dranonix.art.generator.bean.aiprofile.AiProfileDraft;
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject;
import com.dranonix.art.generator.http.polling.AiProfilePoller;
import com.dranonix.art.generator.http.response.AiProfileSubmitTaskResponse;
import com.dranonix.art.generator.manager.AiProfileProjectManager;
import com.dranonix.art.generator.repository.taskData.TaskAiProfileData;
import com.dranonix.art.generator.utils.ThreadUtils;

import androidx.core.util.Consumer;
import errors.ErrorCode;
import app.task.TaskSubmitter;
import dialog.MessageDialog;

import java.util.List;
import java.util.UUID;

public class AiProfileTaskHandler extends BaseTaskHandler<TaskAiProfileData> {
    /**
     * Set by startTask and read by every later step, including retries and openProject.
     */
    private TaskAiProfileData taskData;
    /**
     * Receives the album matching the first requested style; when null, no album is delivered.
     */
    private Consumer<AiProfileProject.StyleAlbum> styleCallback;

    public AiProfileTaskHandler(Activity activity, Consumer<AiProfileProject.StyleAlbum> styleCallback,
            Consumer<ErrorCode> callback) {
        super(activity, callback);
        this.styleCallback = styleCallback;
    }

    private void openProject() {
        // With a submit response, a missing draft is created and an existing draft gets its styles
        // updated; without a response, the looked-up draft is loaded unchanged.
        AiProfileDraft draft = AiProfileProjectManager.getInstance().findDraftById(taskData.getAiDraftId());
        AiProfileSubmitTaskResponse response = taskData.getAiProfileSubmitTaskResponse();
        if (response != null) {
            if (draft == null) {
                draft = createDraft(response.getSubmitResults());
            } else {
                updateDraftStyles(draft, response.getSubmitResults());
            }
        }

        AiProfileProject project = AiProfileProjectManager.getInstance().loadProject(draft);
        // Polling of every album starts before the UI thread hands an album to the caller.
        AiProfilePoller.getInstance().startPolling(project.styleAlbums);
        ThreadUtils.runOnUiThread(() -> {
            selectStyleAlbum(project);
        });
    }

    /**
     * When exactly one style was requested and the project already has an album with that style
     * id, that album's task is updated with the new results. Otherwise all requested styles are
     * appended as new albums. E.g. resubmitting style A to a project holding A updates A, while
     * submitting A and B appends both.
     */
    private void updateDraftStyles(AiProfileDraft draft, List<AiProfileSubmitTaskResponse.SubmitResult> submitResults) {
        AiProfileProject project = AiProfileProjectManager.getInstance().loadProject(draft);
        // Without a loadable project or album list, the draft is left as it is.
        if (project == null || project.styleAlbums == null) {
            return;
        }

        if (taskData.getStyles().size() == 1) {
            for (AiProfileProject.StyleAlbum album : project.styleAlbums) {
                if (taskData.getStyles().get(0).getStyleId().equals(album.aiProfileStyle.getStyleId())) {
                    AiProfileProjectManager.getInstance()
                            .updateAlbumTask(draft, taskData.getStyles().get(0), submitResults);
                    return;
                }
            }
        }

        AiProfileProjectManager.getInstance().appendSubmittedAlbums(draft, taskData.getStyles(), submitResults);
    }

    private AiProfileDraft createDraft(List<AiProfileSubmitTaskResponse.SubmitResult> submitResults) {
        AiProfileDraft draft = new AiProfileDraft();
        // The id is the low 64 bits of a random UUID and also names the project file, e.g. id 42
        // gives "42.json".
        draft.id = UUID.randomUUID().getLeastSignificantBits();
        draft.editTime = System.currentTimeMillis();
        draft.uploadImg = taskData.getImagePath();
        draft.twinsPath = taskData.getTwinsPath();
        draft.projectJsonName = draft.id + ".json";

        // Albums for every requested style are created together with the project, from the same
        // submit results.
        AiProfileProjectManager.getInstance().createProjectWithAlbums(draft, taskData.getStyles(), submitResults);
        return draft;
    }

    private void retryTask() {
        // Before the first startTask there is nothing to resubmit.
        if (taskData == null) {
            return;
        }
        startTask(taskData);
    }

    public void startTask(TaskAiProfileData aiPhotoTaskData) {
        this.taskData = aiPhotoTaskData;

        showLoading();

        // setPending is called only if showLoading left the base class with a loading dialog.
        if (loadingDialog != null) {
            loadingDialog.setPending();
        }

        // Submission runs off the UI thread; its outcome comes back through the inherited
        // taskListener.
        ThreadUtils.runBackground(() -> {
            saveTaskData(aiPhotoTaskData);
        });
    }

    private void saveTaskData(TaskAiProfileData aiPhotoTaskData) {
        TaskSubmitter.submitAiProfileTask(aiPhotoTaskData, taskListener);
    }

    @Override
    protected void onError(ErrorCode errorCode) {

    }

    private void selectStyleAlbum(AiProfileProject project) {
        List<AiProfileProject.StyleAlbum> styleAlbums = project.styleAlbums;
        if (styleAlbums != null && styleAlbums.size() > 0) {
            // Only the first requested style is matched, and the loop stops at the first album
            // with that style id.
            if (styleCallback != null && taskData.getStyles().size() > 0) {
                AiProfileStyle style = taskData.getStyles().get(0);
                for (AiProfileProject.StyleAlbum info : project.styleAlbums) {
                    if (info.aiProfileStyle.getStyleId().equals(style.getStyleId())) {
                        styleCallback.accept(info);
                        break;
                    }
                }
            }
        }
        // Runs whether or not a match or a callback existed, so the task always finishes here.
        finishTask();
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected void showErrorDialog(String text) {
        MessageDialog dialog = new MessageDialog(activity, text);
        // Confirming the dialog resubmits the same task data.
        dialog.setListener(() -> retryTask());
        dialog.show();
    }

    @Override
    protected void onFinish() {

    }

    @Override
    protected void onDismiss() {

    }

    @Override
    protected void onStart() {
        // Draft and project file work stays off the UI thread; only the album selection returns to
        // it.
        ThreadUtils.runBackground(() -> {
            openProject();
        });
    }
}
