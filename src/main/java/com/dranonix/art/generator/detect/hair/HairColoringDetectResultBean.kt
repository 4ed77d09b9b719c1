package com.dranonix.art.generator.detect.hair

import android.graphics.Bitmap
import android.graphics.RectF
import com.dranonix.art.generator.utils.BitmapUtils

/**
 * What the hair detection found on a picture: the square holding head and hair (fractions of the
 * picture), the crop to upload, the shares of hair and face in percent, the faces found, and for
 * hair colouring whether the picture fits (errCode 1 no face, 2 several, 3 face too small, 4 too
 * little hair).
 */
class HairColoringDetectResultBean {
    val minSquareRectOfHeadAndHair = RectF()
    var uploadBm: Bitmap? = null
    var hairPercent = 0
    var facePercent = 0
    var faceNum = 0
    var errCode = 0
    var validForAIHair = false

    /** Frees the upload crop. */
    fun release() {
        BitmapUtils.recycle(uploadBm)
        uploadBm = null
    }
}
