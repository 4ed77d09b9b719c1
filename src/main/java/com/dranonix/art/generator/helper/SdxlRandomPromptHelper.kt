package com.dranonix.art.generator.helper

import com.dranonix.art.generator.bean.RandomPrompt
import com.dranonix.art.generator.bean.RandomPromptArea
import com.dranonix.art.generator.manager.ConfigManager2

/** The random prompts of the SDXL (template) styles: the template prompt lists of the config. */
class SdxlRandomPromptHelper private constructor() : RandomPromptHelper() {
    override fun readPrompts(): List<RandomPrompt> = ConfigManager2.getInstance().templateRandomPrompts

    override fun readAreas(): List<RandomPromptArea> = ConfigManager2.getInstance().templateRandomPromptAreas

    companion object {
        private val INSTANCE = SdxlRandomPromptHelper()

        @JvmStatic
        fun getInstance(): SdxlRandomPromptHelper = INSTANCE
    }
}
