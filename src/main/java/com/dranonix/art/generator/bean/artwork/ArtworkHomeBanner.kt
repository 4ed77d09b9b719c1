/*
 * Describes a home banner whose image file name is the localized name picked by the app's
 * language_key string resource, looked up again on every property read.
 */
package com.dranonix.art.generator.bean.artwork

import com.fasterxml.jackson.annotation.JsonIgnore
import app.context.AppContext
import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName
import com.dranonix.unidream.ai.drawing.R
import assets.AssetPaths
import java.io.File

data class ArtworkHomeBanner(
    val banner: LocalizedName = LocalizedName(),
    val bannerDir: String = "",
    val templateId: String = "",
    val function: String = ""
) {
    @get:JsonIgnore
    val bannerUrl: String
        get() = AssetPaths.getUseFileUrl(
            "artwork" + File.separator + "Banner"
                    + File.separator + bannerDir + File.separator
                    + banner.getName(AppContext.context.getString(R.string.language_key))
        )

    /**
     * Unlike bannerUrl, which passes artwork/Banner/bannerDir/name to AssetPaths, this builds a
     * direct URL into the app's bundled assets under image/banner.
     */
    @get:JsonIgnore
    val bannerAssetPath: String
        get() = "file:///android_asset/image" +
                File.separator + "banner" + File.separator + bannerDir +
                File.separator + banner.getName(AppContext.context.getString(R.string.language_key))
}
