package com.dranonix.art.generator.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * App-wide requests left for the home screen by a page that closes itself: open the art
 * photography page or SDXL drawing once the user is back.
 */
public class ShopViewModel extends ViewModel {
    private static final ShopViewModel INSTANCE = new ShopViewModel();

    public final MutableLiveData<Boolean> pendingArtPhotography = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> pendingSdxl = new MutableLiveData<>(false);

    public static ShopViewModel getInstance() {
        return INSTANCE;
    }
}
