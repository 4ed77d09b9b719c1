/*
 * Holds one hair-dye result: the smallest square around the original head and hair.
 */
package com.dranonix.art.generator.repository.taskData

import android.graphics.RectF

data class AIHairDyeOutput(
    /**
     * 原始头发和脸部的最小正方形的位置
     */
    val minSquareRectOfHeadAndHair: RectF = RectF(),
)
