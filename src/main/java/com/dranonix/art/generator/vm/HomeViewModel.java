package com.dranonix.art.generator.vm;

import androidx.lifecycle.ViewModel;

import livedata.ActionLiveData;

/**
 * Requests to the home screen (MainActivity) from dialogs shown over it.
 */
public class HomeViewModel extends ViewModel {
    /** MainActivity observes this holder and opens the art photography page. */
    public final ActionLiveData<Boolean> openArtPhotography = AppStateHolder.getInstance().openArtPhotography;
    public final ActionLiveData<Boolean> openSdxl = new ActionLiveData<>();
}
