package com.dranonix.art.generator.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The pose editor's screen state: the skeleton and point selection modes, whether the preset
 * panel and its clear button show, and one event per toolbar button that the activity observes.
 */
public class PoseEditUiViewModel extends ViewModel {
    public final MutableLiveData<Boolean> skeletonMode = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> pointMode = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> presetPanelVisible = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> clearPresetButtonVisible = new MutableLiveData<>(false);

    public final MutableLiveData<Boolean> cancelEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> saveEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> undoEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> redoEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> clearEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> helpEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> addPoseEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> addPresetEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> toggleSkeletonModeEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> togglePointModeEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> deleteSkeletonEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> layerDownEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> layerUpEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> switchPresetEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> closePresetEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> applyPresetEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> clearPresetSelectionEvent = new MutableLiveData<>();

    /** While the preset panel shows, a touch on the canvas moves the preset pose only. */
    public boolean isPresetPoseActive() {
        return isPresetPanelShown();
    }

    public boolean isPresetPanelShown() {
        return Boolean.TRUE.equals(presetPanelVisible.getValue());
    }
}
