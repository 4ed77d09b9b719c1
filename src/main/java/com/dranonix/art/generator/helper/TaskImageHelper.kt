/*
 * Builds task-derived image data from TaskData. buildImageInfo fills a crop bean with source and
 * crop paths and an aspect ratio chosen by task kind, either measured from an image file or taken
 * from the requested result aspect. computeFaceRect handles exactly one detected face and takes
 * the bounding box of its landmarks and face rect in pixels. It then pads that box by 5% of each
 * image dimension and returns it normalized and clamped to 0..1.
 */
package com.dranonix.art.generator.helper

import android.text.TextUtils

import com.dranonix.art.generator.view.crop.ImageCropBean as ImageInfo
import com.dranonix.art.generator.renderModel.RatioHelper
import com.dranonix.art.generator.repository.taskData.TaskData
import com.dranonix.art.generator.repository.taskData.TaskType
import com.dranonix.art.generator.utils.BitmapUtils

import gamut.LandmarkMapper

import kotlin.math.max
import kotlin.math.min

object TaskImageHelper {

    @JvmStatic
    fun buildImageInfo(taskInfo: TaskData?): ImageInfo? {
        if (taskInfo == null) return null
        val imagePath = taskInfo.imageInput.imagePath
        val resultImageInfo: ImageInfo
        // With an image path, the ratio rules are checked in order: pre-action uses the uploaded
        // image, free ratio uses the source image, head-icon and cn-face types use the requested
        // aspect, and anything else uses the uploaded image.
        if (!TextUtils.isEmpty(imagePath)) {
            resultImageInfo = ImageInfo()
            resultImageInfo.imagePath = imagePath
            resultImageInfo.imageCropPath = taskInfo.imageOutput.cropImagePath
            resultImageInfo.actualRatio = if (taskInfo.needDreamPreAction()) {
                val imageSize = BitmapUtils.getImageSize(taskInfo.imageOutput.uploadImagePath)
                // Multiplying by 1f forces float division of width by height. For example, a
                // 1080×1920 upload gives 0.5625.
                1f * imageSize[0] / imageSize[1]
            } else if (taskInfo.isFreeRatio()) {
                val sizeOf = BitmapUtils.getImageSize(imagePath)
                1f * sizeOf[0] / sizeOf[1]
            } else if (TaskType.isHeadIconType(taskInfo.taskType)) {
                RatioHelper.valueOf(taskInfo.extraArgsInput.resultAspect)
            } else if (taskInfo.isCnFaceType()) {
                RatioHelper.valueOf(taskInfo.extraArgsInput.resultAspect)
            } else {
                val imageSize = BitmapUtils.getImageSize(taskInfo.imageOutput.uploadImagePath)
                1f * imageSize[0] / imageSize[1]
            }
        } else {
            // Without an image path only the ratio is set, and both paths keep the bean's
            // defaults.
            resultImageInfo = ImageInfo()
            resultImageInfo.actualRatio = RatioHelper.valueOf(taskInfo.extraArgsInput.resultAspect)
        }
        return resultImageInfo
    }

    @JvmStatic
    fun computeFaceRect(taskData: TaskData?): Array<Float>? {
        if (taskData == null) return null
        val detectOutput = taskData.detectOutput ?: return null
        val ptFaceArr = detectOutput.ptFaceArr
        if (ptFaceArr == null || TextUtils.isEmpty(
                taskData.imageInput.imagePath
            )
        ) {
            return null
        }
        val imagePath = taskData.imageInput.imagePath
        val imageSize = BitmapUtils.getImageSize(imagePath)
        // Zero faces or several faces both give null.
        if (ptFaceArr.faceCount == 1) {
            val faceRect = ptFaceArr.faces[0].faceRect
            val landmarkArr = ptFaceArr.faces[0].landmarks
            // The mapped points are read as interleaved x,y pixel pairs: even indexes are x and
            // odd indexes are y.
            val pointArr = LandmarkMapper.toImagePoints(landmarkArr, imageSize[0], imageSize[1])
            // The minimums start at the image size and the maximums at 0, so any point inside the
            // image replaces them.
            var minLeft = imageSize[0].toFloat()
            var minTop = imageSize[1].toFloat()
            var maxRight = 0f
            var maxBottom = 0f
            for (i in pointArr.indices) {
                if (i % 2 == 0) {
                    // Each point is truncated toward zero with toInt before it is stored.
                    if (pointArr[i] < minLeft) minLeft = pointArr[i].toInt().toFloat()
                    if (pointArr[i] > maxRight) maxRight = pointArr[i].toInt().toFloat()
                } else {
                    if (pointArr[i] < minTop) minTop = pointArr[i].toInt().toFloat()
                    if (pointArr[i] > maxBottom) maxBottom = pointArr[i].toInt().toFloat()
                }
            }
            // faceRect is stored in 0..1 units, so it is scaled to pixels before being merged with
            // the landmark box.
            minLeft = min(minLeft, faceRect[0] * imageSize[0])
            minTop = min(minTop, faceRect[1] * imageSize[1])
            maxRight = max(maxRight, faceRect[2] * imageSize[0])
            maxBottom = max(maxBottom, faceRect[3] * imageSize[1])

            // The padding is 5% of each dimension. For a 1000×800 image that is 50 px horizontally
            // and 40 px vertically.
            minLeft -= imageSize[0] * 0.05f
            minTop -= imageSize[1] * 0.05f
            maxRight += imageSize[0] * 0.05f
            maxBottom += imageSize[1] * 0.05f

            // Each value is divided back to 0..1 and clamped. For example, a left of 30 px becomes
            // -20 px after padding, then -0.02, then 0; a right of 980 px becomes 1030 px, then
            // 1.03, then 1.
            minLeft = max(0f, minLeft / imageSize[0])
            minTop = max(0f, minTop / imageSize[1])
            maxRight = min(1f, maxRight / imageSize[0])
            maxBottom = min(1f, maxBottom / imageSize[1])

            return arrayOf(minLeft, minTop, maxRight, maxBottom)
        }
        return null
    }

}
