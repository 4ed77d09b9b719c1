package com.dranonix.art.generator.vm;

import androidx.lifecycle.MutableLiveData;

import com.dranonix.art.generator.bean.proDisplay.NewStyle;

/**
 * What the pro pages show, shared by the app's screens: the styles added in each update
 * (newStyle, by date), which StyleUpdateHistoryActivity lists.
 */
public final class ProDisplayViewModel {
    private static final ProDisplayViewModel INSTANCE = new ProDisplayViewModel();

    public final MutableLiveData<NewStyle> newStyle = new MutableLiveData<>();

    private ProDisplayViewModel() {
    }

    public static ProDisplayViewModel getInstance() {
        return INSTANCE;
    }
}
