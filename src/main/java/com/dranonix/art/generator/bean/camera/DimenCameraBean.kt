/*
 * Describes one camera option loaded from JSON: its id, pro flag, denoising amount, localized name
 * and text, style id and preview items. It also resolves its thumbnail name into a path through
 * StoragePaths.
 */
package com.dranonix.art.generator.bean.camera

import com.fasterxml.jackson.annotation.JsonIgnore
import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName
import com.dranonix.art.generator.utils.StoragePaths
import java.io.File

class DimenCameraBean() {

    companion object {
        /**
         * Built with File.separator, so the thumbnail path follows the platform separator, e.g.
         * image/camera/ followed by thumbName.
         */
        private val DIR = "image" + File.separator + "camera" + File.separator
    }

    /** 相机唯一id */
    val cameraId: String = ""

    /** 相机pro */
    var pro: Boolean = false
        private set

    /** 相机降噪 */
    var denoising: Float = 0f
        private set

    /** 缩略图*/
    val thumbName: String = ""

    var nameDict: LocalizedName? = null
        private set
    var textDict: LocalizedName? = null
        private set

    val styleId: String = ""

    val videos: List<CameraDisplayItem> = listOf()

    @JsonIgnore
    fun getThumbAssetPath(): String {
        return StoragePaths.getInstance().getPath(DIR + thumbName)
    }

}
