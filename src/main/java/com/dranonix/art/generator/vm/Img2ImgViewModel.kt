package com.dranonix.art.generator.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dranonix.art.generator.bean.CropImageResultBean

/**
 * Image-to-image posture step: the kind of posture image (1 real photo, 2 comic, 3 skeleton), the
 * uploaded crop and its aspect ratio, shared by the mode dialog and the page that picks the image.
 */
class Img2ImgViewModel : ViewModel() {
    val postureTypeLiveData = MutableLiveData(1)
    val postureUploadImageLiveData = MutableLiveData<CropImageResultBean?>()
    val postureImageAspectRatioLiveData = MutableLiveData(0)
}
