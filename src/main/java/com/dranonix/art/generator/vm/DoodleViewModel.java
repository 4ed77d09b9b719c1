package com.dranonix.art.generator.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the doodle screen: which sketch it draws (0 a sketch, 1 line art), whether the ratio is
 * being cropped, whether the demo entry is hidden, and a signal each time a pen stroke is added.
 */
public class DoodleViewModel extends ViewModel {
    public final MutableLiveData<Integer> sketchType = new MutableLiveData<>(0);
    public final MutableLiveData<Boolean> cropMode = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> entryHidden = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> drawChanged = new MutableLiveData<>(false);
}
