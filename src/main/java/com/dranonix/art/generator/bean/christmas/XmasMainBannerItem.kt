/*
 * Describes one Christmas banner entry and turns its stored resource names into file URLs or paths
 * under an "Xmas" folder. Each URL getter returns "" when its source field is empty. Because the
 * getters are marked @JsonIgnore, Jackson does not treat these derived values as properties.
 */
package com.dranonix.art.generator.bean.christmas

import android.text.TextUtils

import com.dranonix.art.generator.App
import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName

import java.io.File

import assets.AssetPaths

import com.fasterxml.jackson.annotation.JsonIgnore

class XmasMainBannerItem {
    /**
     * Only code inside this class can change the flag; it stays false unless set there.
     */
    var isVip: Boolean=false
        private set
    val displayRes:String = ""
    val displaythumbnail:String = ""
    val thumbRes:String = ""
    val templateId:String = ""

    val displayName:LocalizedName = LocalizedName()
    val icon:String = ""
    val message:LocalizedName = LocalizedName()
    val btnText:LocalizedName = LocalizedName()

    companion object{
        // @JvmStatic lets Java read the list as a static member of the class instead of through
        // Companion.
        @JvmStatic
        val TEMPLATE_LIST_WITH_ASSETS_VIDEO:List<String> = listOf("img2img_template_369")
    }

    @JsonIgnore
    fun getIconUrl():String{
        // An empty icon returns "" rather than a URL that points at the bare "Xmas" folder; with
        // "/" as the separator, icon "a.png" resolves from "Xmas/a.png".
        if (!TextUtils.isEmpty(icon)){
            return AssetPaths.getUseFileUrl("Xmas"+File.separator+icon)
        }
        return ""
    }

    @JsonIgnore
    fun getThumbUrl():String{
        if (!TextUtils.isEmpty(thumbRes)){
            return AssetPaths.getUseFileUrl("Xmas"+File.separator+thumbRes)
        }
        return ""
    }

    @JsonIgnore
    fun getDisplayName(location:String):String{
        return displayName.getName(location)
    }

    //banner 横幅
    @JsonIgnore
    fun getBannerThumbUrl():String{
        if (!TextUtils.isEmpty(displaythumbnail)){
            return AssetPaths.getUseFileUrl("Xmas"+File.separator+displaythumbnail)
        }
        return ""
    }

    //banner 横幅视频
    @JsonIgnore
    fun getBannerThumbVideoUrl():String{
        if (!TextUtils.isEmpty(displayRes)){
            return AssetPaths.getUseFileUrl("Xmas"+File.separator+displayRes)
        }
        return ""
    }

    //banner 横幅视频
    @JsonIgnore
    fun getBannerThumbVideoLocalPath():String{
        // Builds an absolute path in the app's internal files directory, e.g. filesDir + "/Xmas/"
        // + displayRes.
        if (!TextUtils.isEmpty(displayRes)){
            return App.appContext.filesDir.toString() +
                    File.separator + "Xmas" + File.separator +displayRes
        }
        return ""
    }

    /**
     * Has no empty check, so an empty displayRes still gives "movepic/xmas_banner/" with a
     * trailing separator.
     */
    fun getBannerThumbVideoAssetsPath():String{
        return "movepic" +
                File.separator + "xmas_banner" + File.separator +displayRes
    }
}
