package com.dranonix.art.generator.helper

import agegender.AgeGenderRaceResult
import com.dranonix.art.generator.bean.aidream.AiDreamProject
import com.dranonix.art.generator.http.request.ClassificationInfo
import com.dranonix.art.generator.repository.taskData.TaskData
import com.dranonix.art.generator.utils.JsonUtils
import kotlin.math.roundToInt
import kotlin.math.sqrt

/** Values of the new-style request worked out from the task. */
object RequestParamHelper {

    /**
     * Width and height of the picture for a result aspect (AiDreamProject's crop types): about
     * 1024² pixels for SDXL styles and 512² for the others, in steps of 64.
     */
    @JvmStatic
    fun getCanvasResolution(resultAspect: Int, isSdxl: Boolean): IntArray {
        val base = if (isSdxl) 1024 else 512
        val ratio = AiDreamProject.getImageActualRatio(resultAspect.toFloat())
        val width = (base * sqrt(ratio) / 64).roundToInt() * 64
        val height = (base / sqrt(ratio) / 64).roundToInt() * 64
        return intArrayOf(width, height)
    }

    /** The detected face's attributes as the request's JSON (gender 1 male, 0 other). */
    @JvmStatic
    fun buildClassificationInfo(result: AgeGenderRaceResult): String {
        val info = ClassificationInfo()
        info.age = result.age
        info.gender = if (result.isMale()) 1 else 0
        info.race = result.getRace()
        return JsonUtils.toJson(info) ?: ""
    }

    /** How close to the input image the result stays, 0-100: the opposite of the denoising. */
    @JvmStatic
    fun getSimilarityDegree(taskData: TaskData): Int =
        ((1f - taskData.imageInput.denoising) * 100).roundToInt().coerceIn(0, 100)

    /** The control net of a control mode (DreamStyleHelper's numbering), null for none. */
    @JvmStatic
    fun getControlNetType(model: Int): String? = when (model) {
        0, 1, 14 -> "openpose"
        3, 4, 5, 6 -> "lineart"
        8, 9 -> "depth"
        10, 11 -> "canny"
        12, 13 -> "softedge"
        2, 7 -> "scribble"
        15 -> "ip_adapter_face"
        16 -> "ip_adapter_style"
        else -> null
    }

    @JvmStatic
    fun getSdxlControlNetType(model: Int): String? = getControlNetType(model)?.let { it + "_xl" }
}
