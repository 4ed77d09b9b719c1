package com.dranonix.art.generator.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * What the prompt AI panel of a template screen is doing: the panel's step (state / stateData,
 * -1 closed), how far it is expanded (the keyboard's bottom, -1 with no keyboard up), the prompt it produced, where it was opened from, and the
 * screen's generate request (generateState 1); promptPanelState is the panel's step under the
 * name the template screen sets.
 */
public class ArtworkActionViewModel extends ViewModel {
    public final MutableLiveData<Integer> state = new MutableLiveData<>(-1);
    public final MutableLiveData<Integer> stateData = new MutableLiveData<>(-1);
    public final MutableLiveData<Integer> expandTypeData = new MutableLiveData<>(-1);
    public final MutableLiveData<Integer> fromTypeData = new MutableLiveData<>(0);
    public final MutableLiveData<String> prompt = new MutableLiveData<>();
    public final MutableLiveData<String> promptData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> finishedClosed = new MutableLiveData<>(false);
    public final MutableLiveData<Integer> generateState = new MutableLiveData<>(0);
    public final MutableLiveData<Integer> promptPanelState = stateData;
}
