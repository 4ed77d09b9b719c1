/*
 * Holds one hair template entry, a style or a coloring, with empty-string defaults. Members marked
 * JsonIgnore are derived from the stored fields and kept out of Jackson binding. Thumb names are
 * joined to one shared relative directory and turned into an AssetPaths URL or a path under the
 * StoragePaths root. An empty name yields an empty string.
 */
package com.dranonix.art.generator.bean.arttemplate

import android.text.TextUtils
import com.fasterxml.jackson.annotation.JsonIgnore
import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName
import com.dranonix.art.generator.utils.StoragePaths
import assets.AssetPaths
import java.io.File

data class ArtTemplateHairBean(
    val templateId: String = "",
    val styleId: String = "",
    val colorId: String = "",
    val entryType: String = "", // hairStyle/hairColoring
    val ratio: String = "",
    val sortValue: Int = 0,
    val vip: Boolean = false,
    val thumb: String = "",
    val thumbVideo: String = "",
    val name: LocalizedName = LocalizedName()
) {
    companion object {
        /**
         * DIR ends in a separator so a file name can follow directly: thumb "a.png" gives
         * "ArtTemplate/Thumb/a.png" where the separator is "/".
         */
        private val DIR =
            "ArtTemplate" + File.separator + "Thumb" + File.separator
        private const val ENTRY_TYPE_HAIR_DYE = "hairColoring"
        private const val ENTRY_TYPE_HAIR_STYLE = "hairStyle"
    }

    @JsonIgnore
    fun getDisplayName(languageKey: String): String {
        return name.getName(languageKey)
    }

    @JsonIgnore
    fun isAssetFile(): Boolean {
        return false
    }

    @get:JsonIgnore
    val thumbUrl: String
        get() = if (!TextUtils.isEmpty(thumb)) {
            AssetPaths.getUseFileUrl("$DIR$thumb")
        } else {
            ""
        }

    @get:JsonIgnore
    val thumbVideoUrl: String
        get() = if (!TextUtils.isEmpty(thumbVideo)) {
            AssetPaths.getUseFileUrl("$DIR$thumbVideo")
        } else {
            ""
        }

    @get:JsonIgnore
    val videoAbsPath: String
        get() = if (!TextUtils.isEmpty(thumbVideo)) {
            StoragePaths.getInstance().getRootPath() + "$DIR$thumbVideo"
        } else {
            ""
        }

    @JsonIgnore
    fun isHairDye(): Boolean {
        // The match is exact and case-sensitive, so any other entryType, including the empty
        // default, makes both isHairDye and isHairStyle return false.
        return entryType == ENTRY_TYPE_HAIR_DYE
    }

    @JsonIgnore
    fun isHairStyle(): Boolean {
        return entryType == ENTRY_TYPE_HAIR_STYLE
    }
}
