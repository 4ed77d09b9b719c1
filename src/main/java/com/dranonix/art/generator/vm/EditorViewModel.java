/*
 * Groups an editor screen's state holders, which keep their last value, with one-shot action and
 * visibility events. Screens observe these holders directly. The only logic is refreshRetryState,
 * which chooses between showing the retry control, hiding it and marking the state as pending.
 */
package com.dranonix.art.generator.vm;

import android.graphics.PointF;

import androidx.lifecycle.ViewModel;

import livedata.ActionLiveData;
import livedata.StateLiveData;

import com.dranonix.art.generator.bean.artwork.Artwork;
import com.dranonix.art.generator.bean.config.ailab.AILabFuncBean;

public class EditorViewModel extends ViewModel {
    // UI State
    public final StateLiveData<Boolean> busy = new StateLiveData<>(false);
    /**
     * Starts true while busy starts false, so a freshly created editor reads as idle and ready.
     */
    public final StateLiveData<Boolean> ready = new StateLiveData<>(true);
    public final StateLiveData<Integer> progress = new StateLiveData<>(0);
    public final StateLiveData<Integer> count = new StateLiveData<>(0);
    public final StateLiveData<Integer> position = new StateLiveData<>(0);
    public final StateLiveData<Boolean> pending = new StateLiveData<>(false);

    // UI Actions
    public final ActionLiveData<Boolean> showLoading = new ActionLiveData<>();
    public final ActionLiveData<Boolean> showError = new ActionLiveData<>();
    public final ActionLiveData<Boolean> showEmpty = new ActionLiveData<>();
    public final ActionLiveData<AILabFuncBean> aiLabFunc = new ActionLiveData<>();
    public final ActionLiveData<Boolean> enableSave = new ActionLiveData<>();
    public final ActionLiveData<Boolean> enableExport = new ActionLiveData<>();
    public final ActionLiveData<Boolean> enableShare = new ActionLiveData<>();
    public final ActionLiveData<Boolean> enableDelete = new ActionLiveData<>();
    public final ActionLiveData<Artwork> artwork = new ActionLiveData<>();
    public final ActionLiveData<String> message = new ActionLiveData<>();
    public final ActionLiveData<Integer> code = new ActionLiveData<>();
    /**
     * Carries an action for the observer to run when the user retries.
     */
    public final ActionLiveData<Runnable> onRetry = new ActionLiveData<>();
    public final ActionLiveData<PointF> touchPoint = new ActionLiveData<>();
    public final ActionLiveData<Boolean> enableUndo = new ActionLiveData<>();

    // Visibility
    public ActionLiveData<Boolean> hintVisible = new ActionLiveData<>();
    public ActionLiveData<Boolean> toolbarVisible = new ActionLiveData<>();
    public ActionLiveData<Boolean> cropVisible = new ActionLiveData<>();
    public ActionLiveData<Boolean> guideVisible = new ActionLiveData<>();
    public ActionLiveData<Boolean> maskVisible = new ActionLiveData<>();
    public ActionLiveData<String> labelText = new ActionLiveData<>();
    public ActionLiveData<Boolean> retryVisible = new ActionLiveData<>();
    public ActionLiveData<Boolean> busyOverlay = new ActionLiveData<>();
    public ActionLiveData<Boolean> tipVisible = new ActionLiveData<>();
    public ActionLiveData<Boolean> doneVisible = new ActionLiveData<>();

    /**
     * Checks its inputs in order. When the timeout animation is needed, retry is shown and
     * pendingFromLegacy is ignored. Otherwise a false pendingFromLegacy hides retry. Only when
     * both flags are false and true respectively does it set pending to true, leaving retryVisible
     * as it was.
     */
    public void refreshRetryState(boolean isRetryTimeoutAnimNeeded, boolean pendingFromLegacy) {
        if (isRetryTimeoutAnimNeeded) {
            retryVisible.setValue(true);
            return;
        }
        if (!pendingFromLegacy) {
            retryVisible.setValue(false);
            return;
        }

        pending.setValue(true);
    }

}
