package com.dranonix.art.generator.repository.taskData

import com.dranonix.art.generator.http.polling.ImageCensorHelper

/**
 * What the pipeline made of the input image: the cropped copy, the uploaded file and its URL, the
 * uploaded mask's URL, the tag image's URL, the image censor's answer, and whether the prompt needs the image's text.
 */
data class ImageOutput(
    var cropImagePath: String? = null,
    var uploadImagePath: String? = null,
    var uploadImageUrl: String? = null,
    var uploadMaskUrl: String? = null,
    var imgTagUrl: String? = null,
    var censorResult: ImageCensorHelper.CensorResult? = null,
    var needImg2Tex: Boolean = false,
)
