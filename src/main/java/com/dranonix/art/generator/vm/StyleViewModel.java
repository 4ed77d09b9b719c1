package com.dranonix.art.generator.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The category tag chosen in the home page's tag strip (TagListAdapter), shared through the
 * activity's view model provider.
 */
public class StyleViewModel extends ViewModel {
    public final MutableLiveData<String> selectedStyle = new MutableLiveData<>();
}
