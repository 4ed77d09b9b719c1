package com.dranonix.art.generator.repository.taskData

import android.graphics.Bitmap
import com.dranonix.art.generator.detect.data.PTFaceArr
import agegender.AgeGenderRaceResult

/**
 * 用于ai detect 的输出
 */
data class DetectOutput(
    var detectBitmap: Bitmap? = null,
    var ptFaceArr: PTFaceArr? = null,
    var ageGenderRaceGlass: AgeGenderRaceResult? = null,
)
