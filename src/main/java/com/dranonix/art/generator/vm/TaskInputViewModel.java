/*
 * Holds the task input screen's prompt, task id, status, selected step and image paths, along with
 * its one-shot events. startNewTask gives each task a random UUID, and isTaskChanged compares a
 * given id with the kept one. setImagePaths stores the original and cropped paths, and for a
 * non-VIP user who selected an image it also uses up one free image-to-text trial.
 */
package com.dranonix.art.generator.vm;

import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import livedata.ActionLiveData;
import livedata.StateLiveData;

import com.dranonix.art.generator.helper.UserPrefs;

import app.billing.BillingManager;

import java.util.UUID;

public class TaskInputViewModel extends ViewModel {
    // UI State
    public final StateLiveData<String> prompt = new StateLiveData<>("");
    public final StateLiveData<Boolean> enabled = new StateLiveData<>(false);

    public final StateLiveData<String> taskId = new StateLiveData<>("");
    public final StateLiveData<Integer> status = new StateLiveData<>(0);
    public final StateLiveData<Integer> selectedIndex = new StateLiveData<>(-1);
    public final StateLiveData<String> imagePath = new StateLiveData<>("");
    public final StateLiveData<String> cropPath = new StateLiveData<>("");
    public final StateLiveData<String> resultPath = new StateLiveData<>("");

    public final StateLiveData<Boolean> passImageCensor = new StateLiveData<>(false);
    public final StateLiveData<Boolean> uploaded = new StateLiveData<>(false);
    /** The next picked picture is for the prompt assistant's image to text. */
    public final StateLiveData<Boolean> assistantImg2TxtLiveData = new StateLiveData<>(false);

    // UI Actions
    public final ActionLiveData<String> messageEvent = new ActionLiveData<>();
    public final ActionLiveData<Boolean> toastEvent = new ActionLiveData<>();
    public final ActionLiveData<Boolean> closeEvent = new ActionLiveData<>();
    /** Image to text produced a prompt. */
    public final ActionLiveData<Boolean> img2TxtFinished = new ActionLiveData<>();

    /**
     * An empty kept id always counts as changed. For example, kept "" with "abc" gives true, and
     * kept "abc" with "abc" gives false. A null id with a non-empty kept id gives true.
     */
    public boolean isTaskChanged(final String id) {
        String taskIdKept = taskId.getValue();
        return (TextUtils.isEmpty(taskIdKept) || (!taskIdKept.equals(id)));
    }

    /**
     * Each step change also forces status to 3, whatever the status was before.
     */
    public void setStep(int step) {
        selectedIndex.setValue(step);
        status.setValue(3);
    }

    public void setImagePaths(final String imagePathKept, final String cropPathKept, boolean imageSelected) {
        imagePath.setValue(imagePathKept);
        cropPath.setValue(cropPathKept);
        // The count is read and written back one lower, with no floor applied here, so 0 trials
        // left becomes -1. VIP users and calls without a selected image leave it unchanged.
        if (!BillingManager.isVip() && imageSelected) {
            int leftNow = UserPrefs.getImageToTextFreeTrailTime();
            UserPrefs.setImageToTextFreeTrailTime(leftNow - 1);
        }
    }

    /**
     * A fresh UUID on each call means isTaskChanged with any earlier id returns true afterwards.
     */
    public void startNewTask(int status) {
        this.taskId.setValue(UUID.randomUUID().toString());
        this.status.setValue(status);
    }
}
