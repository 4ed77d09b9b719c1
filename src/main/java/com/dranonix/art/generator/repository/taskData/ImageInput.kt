package com.dranonix.art.generator.repository.taskData

/**
 * The input image and mask (local paths), the denoising strength for image to image, how the
 * image was cropped, whether it already passed the image censor, and whether it was padded to a
 * supported ratio (the result is then cropped back to the image's ratio).
 */
data class ImageInput(
    var imagePath: String? = null,
    var maskPath: String? = null,
    var denoising: Float = 0.5f,
    var cropType: Int = 0,
    var passImageCensor: Boolean = false,
    var autoFill: Boolean = false,
) {
    fun needAutoFill(): Boolean = autoFill
}
