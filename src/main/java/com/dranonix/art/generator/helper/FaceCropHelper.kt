package com.dranonix.art.generator.helper

import android.graphics.Bitmap
import android.graphics.RectF

import com.dranonix.art.generator.detect.SimpleDetectUtil
import com.dranonix.art.generator.repository.taskData.DetectOutput
import com.dranonix.art.generator.utils.BitmapUtils

object FaceCropHelper {

    /** Crops a square region around the face with the forehead included; falls back to the scaled source bitmap. */
    fun cropFaceOrOriginal(src: Bitmap?, detectOutput: DetectOutput): Bitmap? {
        // The fallback recycles src only when scale returned a different bitmap, so the bitmap
        // handed back is never the one just recycled.
        return cropFaceWithForehead(src, detectOutput)
            ?: BitmapUtils.scale(src, 1f, false)
                .also { scaled -> if (scaled != src) BitmapUtils.recycle(src) }
    }

    /** Returns the square face crop rect (including forehead), clamped to the bitmap bounds; null when invalid. */
    private fun cropSquareRect(srcBm: Bitmap?, rectF: Array<Float>?): RectF? {
        if (!BitmapUtils.isValid(srcBm) || rectF == null || rectF.size < 4 || srcBm == null) return null

        val w = srcBm.width
        val h = srcBm.height

        // De-normalize the face rect from 0-1 range to bitmap pixel space.
        val rect = RectF(
            rectF[0] * w,
            rectF[1] * h,
            rectF[2] * w,
            rectF[3] * h
        )

        // Expand to a square whose side is twice the larger face side length.
        val maxFaceLen = maxOf(rect.width(), rect.height())
        // Square side length cannot exceed the bitmap's short side.
        val expandLen = minOf(maxFaceLen * 2f, minOf(w, h).toFloat())

        // Keep the face rect center as the square center.
        val centerX = rect.centerX()
        val centerY = rect.centerY()

        rect.left = centerX - expandLen / 2f
        rect.right = centerX + expandLen / 2f
        rect.top = centerY - expandLen / 2f
        rect.bottom = centerY + expandLen / 2f

        // Clamp first at left and right, then shift vertically.
        if (rect.left < 0) {
            rect.offset(-rect.left, 0f)
        } else if (rect.right > w) {
            rect.offset(w - rect.right, 0f)
        }

        // Then handle top and bottom.
        if (rect.top < 0) {
            rect.offset(0f, -rect.top)
        } else if (rect.bottom > h) {
            rect.offset(0f, h - rect.bottom)
        }

        return rect
    }

    /** Crops the bitmap to a main-face square region with forehead; null when invalid. */
    fun cropFaceWithForehead(src: Bitmap?, detectOutput: DetectOutput): Bitmap? {
        if (!BitmapUtils.isValid(src) || src == null) return null

        // Only crop when exactly one face was detected.
        if (detectOutput.ptFaceArr?.faceCount != 1) return null

        // Get the extended face frame (including forehead).
        val faceRect = SimpleDetectUtil.getFaceRectWithForehead(detectOutput.ptFaceArr, src.width, src.height)
        // When no rect can be built, src is recycled here before returning null.
        val rect = cropSquareRect(src, arrayOf(faceRect.left, faceRect.top, faceRect.right, faceRect.bottom)) ?: run {
            BitmapUtils.recycle(src)
            return null
        }

        // Float edges are truncated toward zero by toInt.
        return BitmapUtils.crop(
            src,
            rect.left.toInt(),
            rect.top.toInt(),
            rect.width().toInt(),
            rect.height().toInt(),
            true
        )
    }
}
