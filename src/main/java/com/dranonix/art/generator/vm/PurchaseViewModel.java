package com.dranonix.art.generator.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dranonix.art.generator.bean.media.FileItem;

/**
 * State of the purchase appeal screen: the message typed, the picture of the purchase picked as
 * proof (none yet: null) and that picture's size.
 */
public class PurchaseViewModel extends ViewModel {
    public final MutableLiveData<String> message = new MutableLiveData<>("");
    public final MutableLiveData<FileItem> selectedImage = new MutableLiveData<>();
    public final MutableLiveData<Integer> imageWidth = new MutableLiveData<>(0);
    public final MutableLiveData<Integer> imageHeight = new MutableLiveData<>(0);
}
