package com.dranonix.art.generator.manager

import com.dranonix.art.generator.bean.aidream.AiDreamDraft

/**
 * Where generated pictures carry the AI-content label (remote config "watermark"): a config value
 * per place, 2 the text label, 3 the tag strip, anything else none (SavePagerHelper maps them).
 */
class WatermarkConfigManager private constructor() {
    private val config: ConfigManager3.WatermarkConfig
        get() = ConfigManager3.getInstance().watermarkConfig

    fun isEnabled(): Boolean = config.enabled

    fun getPreviewConfig(): Int = if (config.enabled) config.preview else 0

    fun getSaveConfig(): Int = if (config.enabled) config.save else 0

    fun getExportConfig(): Int = if (config.enabled) config.export else 0

    fun getShareConfig(): Int = if (config.enabled) config.share else 0

    /** A finished drawing is labelled as when it is saved. */
    fun getConfigForDraft(draft: AiDreamDraft): Int = getSaveConfig()

    fun getConfigOf(draft: AiDreamDraft): Int = getConfigForDraft(draft)

    companion object {
        @JvmField
        val instance = WatermarkConfigManager()

        @JvmStatic
        fun getInstance(): WatermarkConfigManager = instance
    }
}
