/*
 * Holds one detected face: its landmark points, bounding rectangles, detection size and optional
 * attached analysis beans. Landmarks are stored as flat x,y float pairs in detector pixels.
 * Readers can get a placeholder array when none is set, an int copy, or a cached 0..1 version
 * scaled by detectW and detectH. The secondary constructor builds a copy that owns its own arrays
 * and collections.
 */
package com.weltetec.render.bean

import android.graphics.PointF
import android.graphics.RectF

/**
 * The generated equals and hashCode use only constructor properties, and FloatArray ones compare
 * by reference, so beans with equal landmark contents in separate arrays are not equal.
 */
data class FaceInfoBean(
    private var landmark: FloatArray? = null,
    var rectF: RectF? = null,
    var boundRect: RectF? = null,
    var pointFList: List<PointF>? = null,
    var detectType: Int = 0,
    var shapeMode: Int = 0,
    var halfFaceModeMap: MutableMap<Int, Int> = mutableMapOf(),
    var transLandmarks: Boolean = false,
    var faceIndex: Int = 0,
    var detectW: Int = 0,
    var detectH: Int = 0,
    var irisPoints: FloatArray? = null,

    var acneInfoBean: AcneInfoBean? = null,
    var moleInfoBean: MoleInfoBean? = null,
    var nasInfoBean: NasInfoBean? = null,
    var skinPath: String? = null,
    var vssInfo: ImageInfo? = null,
    var maskInfoBean: MaskInfoBean? = null,

    var regionBean: RegionBean? = null,
    var angle: Float = 0f,
) {

    private var normalizedLandmark: FloatArray? = null

    /**
     * This is the length of the zero-filled array used when no landmark is set: 212 floats for
     * detectType 1, 560 for 2, and 144 for any other value.
     */
    private val detectSize: Int
        get() {
            when (detectType) {
                1 -> return 212 //人脸特征点检测 106 关键点
                2 -> return 560
            }
            return 144
        }

    /**
     * Returns the stored array itself, so writing into it does not clear the normalized cache. The
     * placeholder is new on each call and is not stored.
     */
    fun getLandmark(): FloatArray = this.landmark ?: FloatArray(detectSize)

    val landmarkInt: IntArray
        get() {
            if (landmark == null) {
                return IntArray(detectSize)
            }
            val arr = IntArray(landmark!!.size)

            for (i in landmark!!.indices) {
                // toInt truncates toward zero, so 3.9 becomes 3 and -1.5 becomes -1.
                arr[i] = landmark!![i].toInt()
            }
            return arr
        }

    /***
     * 获取 归一化 0~1 的landmark
     *
     */
    val normalLandmark: FloatArray
        get() {
            // Computed on the first read after the landmark is set and then kept, so detectW and
            // detectH must be set before that read.
            var normalized = normalizedLandmark
            if (normalized == null) {
                val points = getLandmark()
                normalized = FloatArray(points.size)
                val size = points.size / 2
                for (i in 0 until size) {
                    // Point (320, 240) with detectW 640 and detectH 480 gives (0.5, 0.5). A zero
                    // width or height gives infinite or NaN values, and a trailing odd element
                    // stays 0.
                    val x = points[i * 2] / detectW
                    val index = i * 2
                    normalized[index] = x
                    normalized[index + 1] = points[index + 1] / detectH
                }
            }
            normalizedLandmark = normalized
            return normalized
        }


    /**
     * skinPath, vssInfo, maskInfoBean and regionBean are the same references as in the source. The
     * normalized cache starts empty and is rebuilt from the copied landmark.
     */
    constructor(faceInfoBean: FaceInfoBean) : this(
        landmark = faceInfoBean.landmark?.clone(),
        rectF = faceInfoBean.rectF?.let { RectF(it) },
        boundRect = faceInfoBean.boundRect?.let { RectF(it) },
        pointFList = faceInfoBean.pointFList?.let { ArrayList(it) },
        detectType = faceInfoBean.detectType,
        shapeMode = faceInfoBean.shapeMode,
        halfFaceModeMap = HashMap(faceInfoBean.halfFaceModeMap),
        transLandmarks = faceInfoBean.transLandmarks,
        faceIndex = faceInfoBean.faceIndex,
        detectW = faceInfoBean.detectW,
        detectH = faceInfoBean.detectH,
        irisPoints = faceInfoBean.irisPoints?.clone(),
        acneInfoBean = faceInfoBean.acneInfoBean?.let { AcneInfoBean(it) },
        moleInfoBean = faceInfoBean.moleInfoBean?.let { MoleInfoBean(it) },
        nasInfoBean = faceInfoBean.nasInfoBean?.let { NasInfoBean(it) },
        skinPath = faceInfoBean.skinPath,
        vssInfo = faceInfoBean.vssInfo,
        maskInfoBean = faceInfoBean.maskInfoBean,
        regionBean = faceInfoBean.regionBean,
        angle = faceInfoBean.angle,
    )

    fun setHalfFaceMode(key: Int, value: Int) {
        this.halfFaceModeMap[key] = value
    }

    fun setLandmark(landmark: FloatArray?) {
        this.landmark = landmark
        // Clearing the cache makes the next normalLandmark read use the new points.
        this.normalizedLandmark = null
    }

    fun setLandmarkInt(intArray: IntArray) {
        this.normalizedLandmark = null
        this.landmark = FloatArray(intArray.size)
        for (i in intArray.indices) {
            landmark!![i] = intArray[i].toFloat()
        }
    }

    data class ImageInfo(
        var imageData: ByteArray? = null,
        var imagePath: String? = null,
        var width: Int = 0,
        var height: Int = 0,
        /**[x,y,w,h] */
        var rect: FloatArray? = null,
    ) {
        /**
         * Converts [x,y,w,h] to left, top, right, bottom, so [10, 20, 30, 40] gives (10, 20, 40,
         * 60). rect must be non-null with at least four entries, or this throws.
         */
        fun getRectF(): RectF {
            return RectF(
                rect!![0],
                rect!![1],
                rect!![0] + rect!![2],
                rect!![1] + rect!![3]
            )
        }
    }

    data class MaskInfoBean(
        var imageInfo: ImageInfo? = null,
        var faceRect: FloatArray? = null,
        var points: FloatArray? = null,
    )
}
