/*
 * A serializable list entry for one control-mode generation result. It feeds the adapter's
 * ListItem contract with a localized label, a local file under
 * filesDir/control_mode/generation_result and a matching asset URL, both built from thumb.
 */
package com.dranonix.art.generator.bean.config

import com.fasterxml.jackson.annotation.JsonIgnore
import app.context.AppContext
import com.dranonix.art.generator.adapter.AdapterContracts
import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName
import com.dranonix.unidream.ai.drawing.R
import assets.AssetPaths
import java.io.File

data class ControlModeGenerationItem(

    val id: String = "",
    val thumb: String? = null,
    val name: LocalizedName? = null

) : AdapterContracts.ListContract.ListItem, java.io.Serializable {

    /**
     * Looks up the name for the language key from app resources; a null name or a null lookup
     * gives an empty string.
     */
    @JsonIgnore
    override fun getDesc(): String? {
        return name?.getName(AppContext.context.getString(R.string.language_key)) ?: ""
    }

    @JsonIgnore
    fun getIdentifier(): String? {
        return id
    }

    /**
     * The file sits under filesDir in the same relative folder the URL below uses. A null thumb is
     * concatenated as the text null.
     */
    @JsonIgnore
    override fun getImageLocalPath(): String? {
        return AppContext.context.filesDir.toString() + File.separator + "control_mode" + File.separator + "generation_result" + File.separator + thumb
    }

    @JsonIgnore
    override fun getImageUrl(): String? {
        // Uses the same relative folder as getImageLocalPath, so the URL and the local file name
        // match.
        return AssetPaths.getUseFileUrl("control_mode/generation_result/$thumb")
    }

    /**
     * Returns true for every item, whatever thumb holds.
     */
    @JsonIgnore
    override fun needDownloadImageToLocal(): Boolean {
        return true
    }
}
