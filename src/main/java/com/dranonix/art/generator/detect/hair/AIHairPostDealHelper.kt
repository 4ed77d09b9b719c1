/*
 * Merges AI hair results back into the uploaded image. dealHairColoring cuts the head-and-hair
 * square out of the upload, overlays the result there through the mask and pastes it back into a
 * full-size copy. dealHairStyle scales the result and the mask to the upload size and overlays
 * them over the whole image. Neither method recycles the bitmaps it is given.
 */
package com.dranonix.art.generator.detect.hair

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect

import com.dranonix.art.generator.utils.BitmapProcessor
import com.dranonix.art.generator.utils.BitmapUtils

/**
 * 抠头发结果后处理帮助器
 */
object AIHairPostDealHelper {

    /**
     * 用于美发处理的结果后处理
     */
    fun dealHairColoring(
        uploadBm: Bitmap,
        resultBm: Bitmap,
        maskBm: Bitmap,
        minSquareRectOfHeadAndHair: Rect
    ) : Bitmap {
        // The crop keeps the upload's config, falling back to ARGB_8888 when there is none, and is
        // filled black before the square is drawn into it.
        var tmpBm = Bitmap.createBitmap( minSquareRectOfHeadAndHair.width(),
            minSquareRectOfHeadAndHair.height(),
            uploadBm.config ?: Bitmap.Config.ARGB_8888 )
        var canvas = Canvas(tmpBm)
        canvas.drawColor( Color.BLACK )
        var destRect = Rect( 0, 0, minSquareRectOfHeadAndHair.width(), minSquareRectOfHeadAndHair.height() )
        canvas.drawBitmap( uploadBm, minSquareRectOfHeadAndHair, destRect, null )


        // The overlay works on the crop, which for a square of (100, 200, 612, 712) is 512x512.
        var ansBm = BitmapProcessor.applyOverlayFilter( resultBm, tmpBm, maskBm, false )
        BitmapUtils.recycle(tmpBm)


        tmpBm = Bitmap.createBitmap( uploadBm.width,
            uploadBm.height,
            uploadBm.config ?: Bitmap.Config.ARGB_8888 )
        canvas = Canvas(tmpBm)
        canvas.drawBitmap(uploadBm, 0f, 0f, null)
        // Drawing the overlay back onto the same square replaces only that region of the copied
        // upload, and the rest keeps the original pixels.
        canvas.drawBitmap( ansBm, destRect, minSquareRectOfHeadAndHair, null)

        BitmapUtils.recycle(ansBm)
        return tmpBm
    }

    /**
     * 用于发型处理的结果后处理
     */
    fun dealHairStyle(uploadBm: Bitmap, resultBm: Bitmap, maskBm: Bitmap) : Bitmap{
        val widthForComputing = uploadBm.width
        val heightForComputing = uploadBm.height
        var scaledResultBm = BitmapUtils.scaleBitmap(resultBm, widthForComputing, heightForComputing,
            BitmapUtils.ScaleType.FIT_XY, false)
        // Unlike the result, the mask is scaled with FIT_CENTER, which keeps its aspect ratio.
        var scaledMaskBm = BitmapUtils.scaleBitmap(maskBm, widthForComputing, heightForComputing,
            BitmapUtils.ScaleType.FIT_CENTER, false)

        var ansBm = BitmapProcessor.applyOverlayFilter(scaledResultBm, uploadBm, scaledMaskBm, false)
        if ( scaledResultBm != resultBm ) {
            BitmapUtils.recycle(scaledResultBm)
            scaledResultBm = null
        }

        if ( scaledMaskBm != maskBm ) {
            BitmapUtils.recycle(scaledMaskBm)
            scaledMaskBm = null
        }

        // Throws a NullPointerException if the overlay filter returns null.
        return ansBm!!
    }

}
