/*
 * Checks a decoded photo for AI hair coloring or hair style use and builds the image to upload.
 * The public entry points decode the file within MAX_SIZE and call detect, which stores the bitmap
 * in srcBm, runs preDeal and then genUploadBm. For hair coloring, preDeal finds the bounds of the
 * hair mask and the faces, and from both a square around head and hair. That square is cropped and
 * scaled into the upload image, and the face and hair mask percentages then choose the error code.
 * Every step shares the object's mutable fields (srcBm, ptFaceArr and the rect arrays), so
 * overlapping calls would overwrite each other's state.
 */
package com.dranonix.art.generator.detect.hair

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect

import com.dranonix.art.generator.detect.BitmapDetector
import com.dranonix.art.generator.detect.SimpleDetectUtil
import com.dranonix.art.generator.detect.data.PTFaceArr
import com.dranonix.art.generator.helper.AssetDownloadHelper
import com.dranonix.art.generator.helper.DetectModelHelper
import com.dranonix.art.generator.utils.BitmapUtils
import com.dranonix.art.generator.utils.DeviceUtils
import com.dranonix.art.generator.utils.FaceDetectUtils
import com.dranonix.art.generator.utils.StoragePaths

import java.io.File

import kotlin.math.max
import kotlin.math.min

/**
 * 检测头发的帮助器
 */
object AIHairDetectHelper {

    private const val MAX_FACE_DETECT_SIZE = 512

    /**
     * 不是用于头发检测
     */
    const val DETECT_NONE = 1

    /**
     * 用于AI美发
     */
    const val DETECT_FOR_HAIR_COLORING = 2

    /**
     * 用于AI发型
     */
    const val DETECT_FOR_HAIR_STYLE = 3

    private const val HAIR_STYLE_MAX_SIZE = 4096

    /**
     * Decode limit by CPU core count: up to 2 cores gives 1024, 3 or 4 gives 2048, and more gives
     * 4096, so an 8-core device decodes to at most 4096 px.
     */
    private val MAX_SIZE = DeviceUtils.getCpuCoreCount().let { coreCount ->
        if (coreCount <= 2) 1024
        else ( if (coreCount <= 4) 2048
        else 4096 )
    }

    private const val UPLOAD_SIZE = 1024

    /**
     * 原图缓存
     */
    private var srcBm: Bitmap? = null

    /**
     * Faces from the last detectFace call; only hair coloring detection replaces it, so other
     * detect types see whatever an earlier call left.
     */
    private var ptFaceArr: PTFaceArr? = null

    // 人像归一化坐标矩形，0 左，1 上, 2 右, 3 下
    private val humanNormalizedRect = floatArrayOf(1f, 1f, 0f, 0f)

    // 头发归一化坐标矩形，0 左，1 上, 2 右, 3 下
    internal val hairNormalizedRect = floatArrayOf(1f, 1f, 0f, 0f)

    // 最小的包含整个头发的正方形
    // 0 左，1 上, 2 右, 3 下
    internal val minSquareRectOfHeadAndHair = intArrayOf(0,0,0,0)

    /**
     * Growth of the human rect per side, in left, top, right, bottom order: 20% on the left, none
     * on top, 50% on the right and bottom, each measured from the rect's center.
     */
    private val hairStyleExpandRatios = arrayOf( 0.2f, 0f, 0.5f, 0.5f ).asList()

    /**
     * Scales srcBm into a 512x512 box that keeps the aspect ratio, gets a face mask from it and
     * returns the share of mask pixels in percent; the scaled copy is recycled only if it is not
     * srcBm itself.
     */
    private fun calcFacePercent(): Int {
        if ( !BitmapUtils.isValid(srcBm) ) {
            return 0
        }

        val bm = BitmapUtils.scaleBitmap(
            srcBm, MAX_FACE_DETECT_SIZE, MAX_FACE_DETECT_SIZE,
            BitmapUtils.ScaleType.FIT_CENTER, false
        )

        val ansBm = SimpleDetectUtil.getFaceMask(bm, false)
        if ( bm != srcBm ) {
            BitmapUtils.recycle(bm)
        }
        val percent = calcMaskPercent( ansBm )
        BitmapUtils.recycle(ansBm)
        return percent

    }

    /**
     * 计算头发的百分比
     */
    private fun calcHairPercent(faceBm: Bitmap?): Int {
        if ( !BitmapUtils.isValid(faceBm) ) {
            return 0
        }
        val maskBm = SimpleDetectUtil.getImageHairMask(faceBm)
        // The hair mask is recycled inside calcMaskPercent, so it needs no release here.
        return calcMaskPercent( maskBm )
    }

    /**
     * 计算头发区域
     */
    private fun calcHairRect(bitmap: Bitmap) {
        calcMaskNormalizedRect(bitmap, hairNormalizedRect)
    }

    private fun calcHumanNormalizedRect(bitmap: Bitmap?) {
        calcMaskNormalizedRect(bitmap, humanNormalizedRect)

        // Each edge moves away from the center by its ratio: for left 0.4 and right 0.6 the center
        // is 0.5, so left becomes 0.5 - 0.1*1.2 = 0.38 and right becomes 0.5 + 0.1*1.5 = 0.65.
        val centerX = ( humanNormalizedRect[0] + humanNormalizedRect[2] ) / 2f
        val centerY = ( humanNormalizedRect[1] + humanNormalizedRect[3] ) / 2f

        humanNormalizedRect[0] = ( humanNormalizedRect[0] - centerX ) * (1f + hairStyleExpandRatios[0]) + centerX
        humanNormalizedRect[1] = ( humanNormalizedRect[1] - centerY ) * (1f + hairStyleExpandRatios[1]) + centerY
        humanNormalizedRect[2] = centerX + ( humanNormalizedRect[2] - centerX ) * (1f + hairStyleExpandRatios[2])
        humanNormalizedRect[3] = centerY + ( humanNormalizedRect[3] - centerY ) * (1f + hairStyleExpandRatios[3])
    }

    /**
     * Writes the bounding box of all non-zero mask pixels into normalizedRect as fractions of
     * width and height; a null or invalid bitmap leaves the array with its previous values.
     */
    private fun calcMaskNormalizedRect(bitmap: Bitmap?, normalizedRect: FloatArray ) {
        if (bitmap == null) {
            return
        }

        if ( !BitmapUtils.isValid(bitmap) ) {
            return
        }

        val maskBm = bitmap
        val w = maskBm.width
        val h = maskBm.height

        // The bounds start inverted so that any mask pixel shrinks them; with no mask pixel the
        // result is (1, 1, 0, 0), the same empty value the rect arrays start with.
        var left : Int = w
        var right : Int = 0
        var top : Int = h
        var bottom : Int = 0

        for (y in 0 until h) {
            for (x in 0 until w) {
                if ( isMask(maskBm.getPixel(x,y)) ) {
                    left = min(left, x)
                    top = min(top, y)
                    right= max(right, x)
                    bottom = max( bottom, y)
                }
            }
        }

        // right and bottom are indexes of the last masked pixel, so a mask that reaches the far
        // edge of a 100 px width gives 99/100 = 0.99, not 1.
        normalizedRect.set( 0, 1f * left / w )
        normalizedRect.set( 1, 1f * top / h )
        normalizedRect.set( 2, 1f * right / w )
        normalizedRect.set( 3, 1f * bottom / h )
    }

    /**
     * 计算百分比
     */
    private fun calcMaskPercent(maskBm: Bitmap?): Int {
        if (!BitmapUtils.isValid(maskBm)) {
            return 0
        }

        // Takes ownership of the mask: it is recycled before this returns.
        val w = maskBm!!.width
        val h = maskBm.height
        var maskCount = 0
        for (y in 0 until h) {
            for (x in 0 until w) {
                if (isMask(maskBm.getPixel(x, y))) {
                    maskCount ++
                }
            }
        }
        BitmapUtils.recycle(maskBm)
        // Integer division truncates: 120000 mask pixels in a 1024x1024 mask give
        // 12000000/1024/1024 = 11.
        return maskCount * 100 / w / h
    }

    private fun calcMinSquareRectOfHeadAndHair() {
        // Needs exactly one face; otherwise the square keeps the zeros that detect set.
        if (!hasSingleFace()) {
            return
        }

        FaceDetectUtils.runWithFaces(srcBm, ptFaceArr) { bitmap, faceArr  ->

            val w = bitmap.width
            val h = bitmap.height
            // Takes the union of the first face's rect and the hair rect, both used as fractions
            // and scaled by the callback bitmap's width and height.
            val left = min( faceArr.faces[0].faceRect[0], hairNormalizedRect[0] )
            val top = min( faceArr.faces[0].faceRect[1], hairNormalizedRect[1] )
            val right = max( faceArr.faces[0].faceRect[2], hairNormalizedRect[2] )
            val bottom = max( faceArr.faces[0].faceRect[3], hairNormalizedRect[3] )

            // The side is the larger of the union's pixel width and height, widened by 80/1024 of
            // itself. For w = h = 1000 and a union of 0.3..0.7 by 0.2..0.8, mWidth = 600, ex =
            // 46.875 and half = 646/2 = 323, giving 177..823 around the center 500. The square is
            // not clamped, so it can reach past the bitmap edges.
            val mWidth = max ( (1.0f * w * (right - left) ).toInt(), (h * (bottom - top)).toInt())
            val cx = (( left + right ) * w).toInt() / 2
            val cy = (( top + bottom ) * h).toInt() / 2
            val ex = 80.0f * mWidth / 1024f
            val half = ( mWidth + ex ).toInt() / 2

            minSquareRectOfHeadAndHair[0] = cx - half
            minSquareRectOfHeadAndHair[1] = cy - half
            minSquareRectOfHeadAndHair[2] = cx + half
            minSquareRectOfHeadAndHair[3] = cy + half

        }
    }

    /**
     * 进行头发相关的处理
     */
    private fun dealHair() {
        // The hair mask comes from the full srcBm, so hairNormalizedRect is relative to the whole
        // image.
        val hairMaskBm: Bitmap = SimpleDetectUtil.getImageHairMask(srcBm)

        calcHairRect(hairMaskBm)
        BitmapUtils.recycle(hairMaskBm)
    }

    private fun dealHuman() {
        val userMaskBm = SimpleDetectUtil.getHumanMask(srcBm)

        calcHumanNormalizedRect(userMaskBm)
        BitmapUtils.recycle(userMaskBm)
    }

    /**
     * 进行检测
     * @param bitmap 传入的图像
     * @param detectType 需要检测的业务类别：头发颜色/头发样式
     */
    private fun detect(bitmap: Bitmap?, detectType: Int = DETECT_NONE): HairColoringDetectResultBean {
        val resultBean = HairColoringDetectResultBean()

        if (bitmap == null) {
            return resultBean
        }

        val widthForComputing = bitmap.width
        val heightForComputing = bitmap.height
        if (widthForComputing <= 0 || heightForComputing <= 0) {
            return resultBean
        }

        srcBm = bitmap
        // Reset so that a skipped square calculation yields an empty rect instead of the previous
        // image's square.
        minSquareRectOfHeadAndHair.fill(0)

        // Must run before genUploadBm, which crops with the square computed here.
        preDeal(detectType) // 预处理

        // Converts the pixel square into fractions of the decoded size; because it is unclamped,
        // values can fall below 0 or above 1.
        resultBean.minSquareRectOfHeadAndHair.set(
            minSquareRectOfHeadAndHair[0] * 1f / widthForComputing,
            minSquareRectOfHeadAndHair[1] * 1f / heightForComputing,
            minSquareRectOfHeadAndHair[2] * 1f / widthForComputing,
            minSquareRectOfHeadAndHair[3] * 1f / heightForComputing
        )

        resultBean.uploadBm = genUploadBm(detectType)

        if (detectType == DETECT_FOR_HAIR_COLORING ) {
            // Hair percent is measured on the cropped upload image, while face percent is measured
            // on the whole srcBm.
            resultBean.hairPercent = calcHairPercent(resultBean.uploadBm)
            resultBean.facePercent = calcFacePercent()
            resultBean.validForAIHair = false
            // Error codes: 1 means no face, 2 more than one face, 3 a face covering under 1%, and
            // 4 hair covering under 10% of the upload image; validForAIHair is set only when none
            // of these applies.
            if ( ptFaceArr != null && ptFaceArr!!.faceCount >= 1 ) {
                if (ptFaceArr!!.faceCount > 1 ) {
                    // 人脸过多
                    resultBean.errCode = 2
                } else {
                    if (resultBean.facePercent < 1) {
                        // 人脸占比过小
                        resultBean.errCode = 3
                    } else {
                        if (resultBean.hairPercent < 10) {
                            // 头发过少
                            resultBean.errCode = 4
                        } else {
                            resultBean.validForAIHair = true
                        }
                    }
                }
            } else {
                // 没有人脸
                resultBean.errCode = 1
            }
            ptFaceArr?.let {
                resultBean.faceNum = it.faceCount
            }
        }

        return resultBean
    }

    /**
     * 检测人脸
     */
    private fun detectFace() {
        ptFaceArr = BitmapDetector.detectFace(srcBm, 0, false)
    }

    /**
     * 生成用于美发的上传头发的图像，会基于头部和头发区域切割和保持一定比例的正方形图像
     */
    private fun genHairColoringUploadBm(): Bitmap? {
        // Only the horizontal edge is read because the rect is square; the zero rect left when
        // there is no single face yields null.
        val resEdge = minSquareRectOfHeadAndHair[2] - minSquareRectOfHeadAndHair[0]
        if (resEdge <= 0) {
            return null
        }
        val bm = Bitmap.createBitmap(resEdge, resEdge, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bm)
        // Black shows in any part of the square that receives no source pixels.
        canvas.drawColor(Color.BLACK)
        canvas.drawBitmap(srcBm!!,
            Rect(
                minSquareRectOfHeadAndHair[0],
                minSquareRectOfHeadAndHair[1],
                minSquareRectOfHeadAndHair[2],
                minSquareRectOfHeadAndHair[3]
            ),
            Rect(0,0,resEdge,resEdge),
            null
        )

        // Stretched to UPLOAD_SIZE square whatever the size of the cropped square; the unscaled
        // crop is freed only when scaling made a new bitmap.
        val scaledBm = BitmapUtils.scaleBitmap(bm, UPLOAD_SIZE, UPLOAD_SIZE, BitmapUtils.ScaleType.FIT_XY, false)
        if ( scaledBm != bm ) {
            BitmapUtils.recycle(bm)
        }

        return scaledBm
    }

    /**
     * 生成用于AI发型的上传头发的图像，直接使用原图
     */
    private fun genHairStyleUploadBm(): Bitmap? {
        // Returns srcBm itself, not a copy, so the upload image for hair style is the decoded
        // bitmap.
        return srcBm
    }

    private fun genUploadBm(detectType: Int) : Bitmap? {
        if (!BitmapUtils.isValid(srcBm)) {
            return null
        }
        var ansBm : Bitmap? = null
        when(detectType) {
            DETECT_FOR_HAIR_COLORING -> {
                ansBm = genHairColoringUploadBm()
            }

            DETECT_FOR_HAIR_STYLE -> {
                ansBm = genHairStyleUploadBm()
            }
        }
        return ansBm
    }

    private fun hasSingleFace(): Boolean {
        return ptFaceArr?.let {
            it.faceCount == 1
        }?: false
    }

    private fun isMask(pixel: Int): Boolean {
        // Any non-zero ARGB value counts, so even a fully transparent pixel with colour bits set,
        // such as 0x00FFFFFF, is treated as mask.
        return pixel != 0
    }

    /**
     * 预处理
     */
    private fun preDeal(detectType: Int) {
        if ( !BitmapUtils.isValid(srcBm) ) {
            return
        }

        when(detectType) {
            DETECT_FOR_HAIR_COLORING -> {
                dealHair()
                detectFace()
                calcMinSquareRectOfHeadAndHair()
            }
        }
    }

    /**
     * 压缩发型上传图像
     * @param uploadBm 待压缩的图像
     * @return 压缩图像的路径
     */
    fun compressHairStyleUploadBm( uploadBm: Bitmap): String {
        var quality = 100
        // Quality follows the raw in-memory size: under 500 KB gives 100, under 1 MB 95, under 3
        // MB 85, and anything larger 75; a 1024x1024 ARGB_8888 bitmap is 4,194,304 bytes and gets
        // 75.
        val byteCount = uploadBm.byteCount
        if (byteCount < 500E3) {
            quality = 100
        } else if ( byteCount < 1E6 ) {
            quality = 95
        } else if (byteCount < 3E6) {
            quality = 85
        } else {
            quality = 75
        }

        // A folder named with the current millisecond sits under tempDir, so calls in different
        // milliseconds get different paths, while the file name is always image.jpg.
        val compressHairStyleUploadImagePath = StoragePaths.getInstance().tempDir +
            File.separator + "hair_compress_" + System.currentTimeMillis() +
                File.separator + "image.jpg"

        BitmapUtils.saveBitmap(uploadBm, "jpg", compressHairStyleUploadImagePath, quality)
        return compressHairStyleUploadImagePath
    }

    /**
     * 获取用于AI美发的错误码
     */
    fun getErrorCodeForAIHair(imagePath: String?): Int {
        val uploadBm = BitmapUtils.decodeSampled(imagePath, MAX_SIZE, MAX_SIZE)
        val resultBean = detect(uploadBm, DETECT_FOR_HAIR_COLORING)
        val ansCode = resultBean.errCode
        // The bean is released here because only its error code is returned.
        resultBean.release()

        BitmapUtils.recycle(uploadBm)
        return ansCode
    }

    /**
     * 获取美发检测的结果
     */
    fun getHairColoringDetectResultBean(imagePath: String?): HairColoringDetectResultBean {
        val uploadBm = BitmapUtils.decodeSampled(imagePath, MAX_SIZE, MAX_SIZE)
        val resultBean = detect(uploadBm, DETECT_FOR_HAIR_COLORING)

        // The decoded bitmap can be recycled because the bean's upload image is a separately
        // created crop; the caller owns the returned bean.
        BitmapUtils.recycle(uploadBm)
        return resultBean
    }

    /**
     * 获取发型检测的结果
     */
    fun getHairStyleDetectResultBean(imagePath: String?): HairColoringDetectResultBean {
        val uploadBm = BitmapUtils.decodeSampled(imagePath, MAX_SIZE, MAX_SIZE)
        val resultBean = detect(uploadBm, DETECT_FOR_HAIR_STYLE)

        // Reference check: for hair style the bean's upload image is the decoded bitmap itself,
        // which must stay alive for the caller.
        if (resultBean.uploadBm !== uploadBm) {
            BitmapUtils.recycle(uploadBm)
        }
        return resultBean
    }

    /**
     * 使用抠头发功能需要的模型
     */
    fun getNeededModels() : Set<String> {
        return setOf(
            "vnn_so",
            "face_mask[1.0.0].vnnmodel", // 人脸
            "face_mobile[1.0.0].vnnmodel",
            "c16cda7048908362_271.dat",
            "0eecce2bf2c6cf35_271.dat",
        )
    }

    /**
     * 检测头发相关的资源是否已经下载
     */
    fun hasDownloadedNeededResources() : Boolean {
        // All four checks must pass: the environment, both MNN models and every model named by
        // AssetDownloadHelper.
        return DetectModelHelper.getInstance().isEnvReady &&
                DetectModelHelper.getInstance().isMnnC16Ready &&
                DetectModelHelper.getInstance().isMnn0eecReady &&
                AssetDownloadHelper.isAllModelsReady(AssetDownloadHelper.getModelNames())
    }
}
