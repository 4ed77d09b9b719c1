package com.dranonix.art.generator.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.dranonix.art.generator.bean.aidream.AiDreamDraft;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the drawing's loading screen: the draft being drawn, its place in the queue, which
 * channel it waits in (channelStatus 0 submitted, 1 queueing, 2 drawing, 3 done) and what keeps
 * the page busy (paused behind another screen, a dialog open, an ad playing). Routes and actions
 * asked for while busy wait until the page is free again.
 */
public class AiDreamViewModel extends ViewModel {
    public final MutableLiveData<AiDreamDraft> draftData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> pollingActive = new MutableLiveData<>(false);
    public final MutableLiveData<Integer> channelStatus = new MutableLiveData<>(0);
    public final MutableLiveData<Integer> progressPos = new MutableLiveData<>(0);
    public final MutableLiveData<Integer> progressSec = new MutableLiveData<>(0);
    /** A route asked for while busy: 0 save, 1 recreate, 2 illegal result, 3 switch channel; -1 none. */
    public final MutableLiveData<Integer> routeAction = new MutableLiveData<>(-1);
    /** Set when the page became free after a dialog, so the waiting route is taken. */
    public final MutableLiveData<Boolean> statusData = new MutableLiveData<>();
    /** Set whenever the queue state changed, so the wait texts are drawn again. */
    public final MutableLiveData<Boolean> loadingData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showAdFlag = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> paused = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> dialogShowing = new MutableLiveData<>(false);
    /** An ad was asked for while the page was busy. */
    public final MutableLiveData<Boolean> adRequestState = new MutableLiveData<>(false);

    private final List<Runnable> pending = new ArrayList<>();
    private final Observer<Boolean> freeWatcher = busy -> runPending();

    public AiDreamViewModel() {
        paused.observeForever(freeWatcher);
        dialogShowing.observeForever(freeWatcher);
        showAdFlag.observeForever(freeWatcher);
    }

    public boolean isBusy() {
        return Boolean.TRUE.equals(paused.getValue()) || Boolean.TRUE.equals(dialogShowing.getValue())
                || Boolean.TRUE.equals(showAdFlag.getValue());
    }

    /** Runs the action now, or once the page is no longer busy. */
    public void runWhenReady(Runnable action) {
        if (isBusy()) {
            pending.add(action);
        } else {
            action.run();
        }
    }

    /** Tells the page that the queue state changed. */
    public void refreshState() {
        loadingData.setValue(true);
    }

    private void runPending() {
        if (isBusy() || pending.isEmpty()) {
            return;
        }
        List<Runnable> actions = new ArrayList<>(pending);
        pending.clear();
        for (Runnable action : actions) {
            action.run();
        }
    }

    @Override
    protected void onCleared() {
        paused.removeObserver(freeWatcher);
        dialogShowing.removeObserver(freeWatcher);
        showAdFlag.removeObserver(freeWatcher);
    }
}
