/*
 * Blends an AI removal result back into the uploaded image through a mask. linearBlend resizes the
 * result and the mask to the upload's size and filters the mask. It then passes all three bitmaps
 * to BitmapProcessor.applyBlendFilter and recycles the intermediate bitmaps it created, leaving
 * the caller's bitmaps alone. debug_checkBmAlpha only reads the alpha of every pixel.
 */
package com.dranonix.art.generator.detect

import android.graphics.Bitmap
import android.graphics.Color

import com.dranonix.art.generator.manager.AIFeatureManager
import com.dranonix.art.generator.utils.BitmapProcessor
import com.dranonix.art.generator.utils.BitmapUtils

/**
 * AI 移除结果后处理帮助器
 */
object AIRemovePostDealHelper {

    /**
     * 调试：查找透明像素的信息
     */
    private fun debug_checkBmAlpha(bitmap: Bitmap?) {
        if (bitmap == null) {
            return
        }
        val widthSrc = bitmap.width
        val heightSrc = bitmap.height
        for (y in 0 until heightSrc) {
            for (x in 0 until widthSrc) {
                Color.alpha(bitmap.getPixel(x, y))
            }
        }
    }

    /**
     * 线性融合
     */
    fun linearBlend(uploadBm: Bitmap? , resultBm: Bitmap?, maskBm: Bitmap?): Bitmap? {
        if (uploadBm == null) {
            return null
        }
        if (resultBm == null) {
            return null
        }
        if (maskBm == null) {
            return null
        }
        // A disabled feature in AIFeatureManager also returns null, the same as a missing input,
        // so the caller cannot tell the two cases apart from the result.
        if (!AIFeatureManager.getInstance().isEnabled) {
            return null
        }

        val widthForComputing = uploadBm.width
        val heightForComputing = uploadBm.height
        // FIT_XY stretches to the exact upload size, so a 512x512 result for a 1000x750 upload
        // becomes 1000x750 and the pixels of all three bitmaps line up one to one.
        var scaledResultBm = BitmapUtils.scaleBitmap(resultBm, widthForComputing, heightForComputing, BitmapUtils.ScaleType.FIT_XY, false)
        var scaledMaskBm = BitmapUtils.scaleBitmap(maskBm, widthForComputing, heightForComputing, BitmapUtils.ScaleType.FIT_XY, false)

        val blurMaskBm = BitmapProcessor.applyFilter(scaledMaskBm, false)
        // The scaled mask is freed only when the filter returned a new bitmap and scaling made a
        // copy, so neither blurMaskBm nor the caller's maskBm is recycled.
        if ( blurMaskBm != scaledMaskBm && scaledMaskBm != maskBm ) {
            BitmapUtils.recycle(scaledMaskBm)
            scaledMaskBm = null
        }

        // The blend reads the scaled result and the filtered mask, so neither may be recycled
        // before this call.
        val ansBm = BitmapProcessor.applyBlendFilter(scaledResultBm, uploadBm, blurMaskBm, false)
        // Only a copy made by scaling is recycled; when scaleBitmap returned resultBm itself, the
        // caller still owns it.
        if ( scaledResultBm != resultBm ) {
            BitmapUtils.recycle(scaledResultBm)
            scaledResultBm = null
        }
        if ( blurMaskBm != resultBm && blurMaskBm != maskBm ) {
            BitmapUtils.recycle(blurMaskBm)
        }
        return ansBm
    }

}
