package com.dranonix.art.generator.manager

import app.context.AppContext
import com.dranonix.unidream.ai.drawing.R

/**
 * The watermark drawn on saved pictures: type 1 is the app's name as text in a wide box, type 2
 * the small corner mark. Their boxes keep these width/height ratios.
 */
object WatermarkTextManager {
    private const val TYPE1_RATIO = 160f / 20f
    private const val TYPE2_RATIO = 86f / 26f

    @JvmStatic
    fun getType1WatermarkRatio(): Float = TYPE1_RATIO

    @JvmStatic
    fun getType2WatermarkRatio(): Float = TYPE2_RATIO

    /** The text of the type 1 watermark. */
    @JvmStatic
    fun getWatermarkText(): String = AppContext.context.getString(R.string.app_name)
}
