/*
 * Loads the AI hair templates from a bundled config once, caches them in memory, and answers
 * lookups against that cache. The lookups find a template id from style and color ids, and a
 * localized display name from a template id. Both go through getHairTemplates, so whichever runs
 * first triggers the load.
 */
package com.dranonix.art.generator.manager

import android.text.TextUtils
import com.dranonix.art.generator.App
import com.dranonix.art.generator.bean.arttemplate.ArtTemplateHairBean
import com.dranonix.art.generator.bean.artwork.AiHairParams
import com.dranonix.art.generator.repository.dreamConfig.DreamConfigRepository3
import com.dranonix.unidream.ai.drawing.R
import com.fasterxml.jackson.core.type.TypeReference

object AiHairTemplateManager {
    private val cachedHairTemplates = ArrayList<ArtTemplateHairBean>()

    fun getHairTemplates(): List<ArtTemplateHairBean> {
        synchronized(cachedHairTemplates) {
            // If loading yields null, the cache stays empty, so the next call tries again.
            if (cachedHairTemplates.isEmpty()) {
                val templates = DreamConfigRepository3.loadConfig(
                    "config/ArtTemplate/art_template_ai_hair.json",
                    object : TypeReference<List<ArtTemplateHairBean>>() {}
                )
                templates?.let { cachedHairTemplates.addAll(it) }
            }
        }
        return cachedHairTemplates.toList()
    }

    fun getTemplateIdForParams(aiHairParams: AiHairParams?): String {
        // A template matches when each id is equal or both sides are null or empty, so null params
        // match only templates with both ids empty; with no match the result is an empty string.
        return getHairTemplates().firstOrNull {
            (it.styleId == aiHairParams?.styleId || (TextUtils.isEmpty(it.styleId) && TextUtils.isEmpty(aiHairParams?.styleId))) &&
                    (it.colorId == aiHairParams?.colorId || (TextUtils.isEmpty(it.colorId) && TextUtils.isEmpty(aiHairParams?.colorId)))
        }?.templateId ?: ""
    }

    fun getDisplayNameByTemplateId(hairBeanTemplateId: String?): String {
        return getHairTemplates().firstOrNull { it.templateId == hairBeanTemplateId }?.let {
            it.getDisplayName(App.appContext.getString(R.string.language_key))
        } ?: "AI美发"
    }
}
