/*
 * Holds one control-mode entry, either deserialized or built with default values, and resolves its
 * image names into files under filesDir/thumbnail/sketch or into matching asset URLs. The id
 * getter collapses several editor-style raw ids, so isEditorItem and isUploadImageItem test only
 * two values. The reference name prefers imageReference and falls back to imageDemoReference, and
 * the reference and upload path and URL all go through that choice. Empty or null names resolve to
 * an empty string rather than a bare folder path.
 */
package com.dranonix.art.generator.bean.config

import android.text.TextUtils
import com.fasterxml.jackson.annotation.JsonIgnore
import app.context.AppContext
import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName
import com.dranonix.unidream.ai.drawing.R
import assets.AssetPaths
import java.io.File
import java.io.Serializable

class ControlModeItem(
    id: String? = null,
    albumThumbnail: String? = null,
    imageReal: String? = null,
    imageGenerate: String? = null,
    imageReference: String? = null,
    generationResultList: List<ControlModeGenerationItem>? = null,
    title: LocalizedName? = null,
    demo: Boolean = true,
    needVip: Boolean = false,
    thumbRatio: Float = 1f,
    previewRatio: Float = 1f,
    demoType: String = DEMO_TYPE_DOODLE,
    configName: String? = null
) : Serializable {

    companion object {

        /**
         * These two are the only values the id getter reports for the editor-style raw ids below.
         */
        private const val ID_EDITOR = "EDITOR"//打开编辑页
        private const val ID_UPLOAD_IMAGE = "UPLOAD_IMAGE"//相册

        private const val ID_DOODLE_EDITOR = "DRAW_DOODLE"//编辑涂鸦
        private const val ID_POSE_EDITOR = "UPLOAD_POSE"//上传姿势图片
        private const val ID_LINEART_EDITOR = "DRAW_LINEART"
        private const val ID_LINEART_UPLOAD_IMAGE = "UPLOAD_DRAFT"
        const val UPLOAD_IMAGE_TYPE = 0
        const val UPLOAD_ALBUM_DEMO_TYPE = 1
        const val UPLOAD_PRESET_DEMO_TYPE = 2
        const val UPLOAD_DRAW_TYPE = 3
        const val UPLOAD_NONE_TYPE = -1

        /**
         * Only DEMO_TYPE_LINEART is tested here, by isNotLineartDemo; DEMO_TYPE_DOODLE is the
         * constructor default.
         */
        private const val DEMO_TYPE_DOODLE = "Doodle"
        private const val DEMO_TYPE_POSTURE = "Posture"
        private const val DEMO_TYPE_LINEART = "Lineart"
        private const val DEMO_TYPE_REALISM = "Realism"
        private const val DEMO_TYPE_ANIME = "Anime"

        /**
         * A null or empty name gives an empty string; otherwise, for example, a.png becomes
         * filesDir/thumbnail/sketch/a.png.
         */
        private fun getLocalPath(relativePath: String?): String {
            if (TextUtils.isEmpty(relativePath)) {
                return ""
            }
            return AppContext.context.filesDir.toString() + File.separator + "thumbnail" + File.separator + "sketch" + File.separator + relativePath
        }

        /**
         * Follows the same empty rule as getLocalPath and uses the same relative folder, so a file
         * name maps to matching local and remote locations.
         */
        private fun getUrl(relativePath: String?): String {
            if (TextUtils.isEmpty(relativePath)) {
                return ""
            }
            return AssetPaths.getUseFileUrl("thumbnail/sketch/$relativePath")
        }
    }

    val thumbRatio: Float = thumbRatio
    val previewRatio: Float = previewRatio
    var demoType: String = demoType
    // 各编辑类 id 归并为 EDITOR 或 UPLOAD_IMAGE
    var id = id
        get() {
            when (field) {
                ID_DOODLE_EDITOR -> return ID_EDITOR
                ID_POSE_EDITOR -> return ID_EDITOR
                ID_LINEART_EDITOR -> return ID_EDITOR
                ID_LINEART_UPLOAD_IMAGE -> return ID_UPLOAD_IMAGE
            }
            return field
        }
    var imageReal: String? = imageReal
    var imageGenerate: String? = imageGenerate
    var albumThumbnail: String? = albumThumbnail
    var title: LocalizedName? = title
    var demo = demo
    val needVip = needVip
    val configName = configName
    val generationResultList = generationResultList

    /**
     * Identical to getImageReferenceUrl, so it follows the imageReference and imageDemoReference
     * fallback.
     */
    @get:JsonIgnore
    val uploadImageUrl: String
        get() = getImageReferenceUrl()

    @get:JsonIgnore
    val displayTitle: String
        get() {
            // Uses multi_language_key for the lookup. The result is empty when there is no title
            // or no application context.
            if (title != null && AppContext.context != null) {
                return title!!.getName(AppContext.context.getString(R.string.multi_language_key))
            }
            return ""
        }

    /**
     * Compares the mapped id, so it is also true for raw DRAW_DOODLE, UPLOAD_POSE and
     * DRAW_LINEART.
     */
    @get:JsonIgnore
    val isEditorItem: Boolean
        get() = id == ID_EDITOR

    /**
     * True for raw UPLOAD_IMAGE and UPLOAD_DRAFT.
     */
    @get:JsonIgnore
    val isUploadImageItem: Boolean
        get() = id == ID_UPLOAD_IMAGE

    /**
     * True for any demoType other than Lineart, including the Doodle default.
     */
    @get:JsonIgnore
    val isNotLineartDemo: Boolean
        get() = demoType != DEMO_TYPE_LINEART

    /**
     * Never actually null, because getLocalPath returns an empty string for a missing name.
     */
    @JsonIgnore
    fun getImageRealLocalPath(): String? {
        return getLocalPath(imageReal)
    }

    @JsonIgnore
    fun getImageRealUrl(): String = getUrl(imageReal)

    @JsonIgnore
    fun getImageGenerateLocalPath(): String {
        return getLocalPath(imageGenerate)
    }

    @JsonIgnore
    fun getImageGenerateUrl(): String = getUrl(imageGenerate)

    @JsonIgnore
    fun getAlbumThumbnailLocalPath(): String {
        return getLocalPath(albumThumbnail)
    }

    var imageReference: String? = imageReference

    /**
     * Not a constructor parameter; it starts as null and is read only when imageReference is null
     * or empty.
     */
    var imageDemoReference: String? = null

    @JsonIgnore
    fun getAlbumThumbnailUrl(): String = getUrl(albumThumbnail)

    /**
     * For example, imageReference empty with imageDemoReference d.png gives d.png. If
     * imageReference is null or empty, whatever imageDemoReference holds is returned, even if it
     * is null.
     */
    @JsonIgnore
    fun getImageReferenceName(): String? {
        if (!TextUtils.isEmpty(imageReference)) {
            return imageReference
        }
        return imageDemoReference
    }

    /**
     * Writes only imageReference, so a non-empty name hides imageDemoReference, while null or
     * empty lets the demo name show again.
     */
    @JsonIgnore
    fun setImageReferenceName(imageName: String?) {
        imageReference = imageName
    }

    @JsonIgnore
    fun getImageReferenceLocalPath(): String {
        return getLocalPath(getImageReferenceName())
    }

    @JsonIgnore
    fun getImageReferenceUrl(): String = getUrl(getImageReferenceName())

    /**
     * Same path as getImageReferenceLocalPath, which pairs it with uploadImageUrl.
     */
    @JsonIgnore
    fun getUploadImageLocalPath(): String {
        return getImageReferenceLocalPath()
    }
}
