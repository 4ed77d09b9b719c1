package com.dranonix.art.generator.repository.creativeTemplate

import android.text.TextUtils
import com.dranonix.art.generator.bean.creativeTemplate.CreativeTemplateGroup
import com.dranonix.art.generator.manager.ConfigManager2
import com.fasterxml.jackson.core.type.TypeReference
import com.prilaren.templateRender.bean.StaticTemplate

/**
 * Reads a preset creative template: the template.json in the folder its resources were unpacked
 * to (shipped in the assets or fetched by CreativeTemplateHelper).
 */
object PresetTemplateLoader {

    /** The preset of presetResId; null when it has no id or its folder holds no template. */
    fun loadTemplate(presetResId: String?): StaticTemplate? {
        if (TextUtils.isEmpty(presetResId)) {
            return null
        }
        val template = CreativeTemplateGroup.CreativeTemplate()
        template.setPresetResId(presetResId)
        return ConfigManager2.getInstance()
            .loadLocalConfig(template.resUnZipPath + "template.json", object : TypeReference<StaticTemplate>() {})
    }
}
