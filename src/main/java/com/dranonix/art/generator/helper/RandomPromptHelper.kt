package com.dranonix.art.generator.helper

import com.dranonix.art.generator.bean.RandomPrompt
import com.dranonix.art.generator.bean.RandomPromptArea
import com.dranonix.art.generator.manager.ConfigManager2
import com.dranonix.art.generator.utils.ThreadUtils
import kotlin.random.Random

/**
 * The "random prompt" button of the text-to-image editor. Prompts and areas come from the style
 * config (ConfigManager2): an area groups prompts by their textStyleIndex and has a weight
 * (point); a draw picks an area by weight, then one of its prompts. The first draw of an editor
 * visit takes one of the default prompts. A prompt carries, per style, the seeds that give its
 * showcase pictures. Answers arrive on a worker thread; nothing is answered when no prompt fits.
 */
open class RandomPromptHelper protected constructor() {
    @Volatile
    private var prompts: List<RandomPrompt> = emptyList()

    @Volatile
    private var areas: List<RandomPromptArea> = emptyList()

    @Volatile
    private var defaults: List<RandomPrompt> = emptyList()

    protected open fun readPrompts(): List<RandomPrompt> = ConfigManager2.getInstance().randomPrompts

    protected open fun readAreas(): List<RandomPromptArea> = ConfigManager2.getInstance().randomPromptAreas

    /** Reads the lists (again); call off the main thread. */
    fun loadPrompts() {
        prompts = readPrompts()
        areas = readAreas()
        defaults = ConfigManager2.getInstance().configRepository?.getDefaultRandomPrompts() ?: emptyList()
    }

    private fun ensureLoaded() {
        if (prompts.isEmpty()) loadPrompts()
    }

    /**
     * A prompt for the editor. firstTime takes a default prompt when there is one; showcaseMode
     * keeps to prompts with showcase seeds.
     */
    fun requestPrompt(firstTime: Boolean, showcaseMode: Boolean, callback: (RandomPrompt) -> Unit) {
        ThreadUtils.runInBackground {
            ensureLoaded()
            val prompt = if (firstTime && defaults.isNotEmpty()) defaults.random() else draw(showcaseMode, null, -1)
            prompt?.let(callback)
        }
    }

    /** A prompt made for a style (its id or its script mode). */
    fun requestStylePrompt(showcaseMode: Boolean, styleId: String?, scriptType: Int, callback: (RandomPrompt) -> Unit) {
        ThreadUtils.runInBackground {
            ensureLoaded()
            draw(showcaseMode, styleId, scriptType)?.let(callback)
        }
    }

    private fun fits(prompt: RandomPrompt, showcaseMode: Boolean, styleId: String?, scriptType: Int): Boolean {
        if (prompt.isIgnoreRandom) return false
        if (showcaseMode && prompt.imageStyleInfos.isNullOrEmpty()) return false
        if (styleId == null) return true
        return prompt.imageStyleInfos?.any { it?.styleId == styleId } == true ||
            prompt.imageStyleModes?.contains(scriptType) == true
    }

    private fun draw(showcaseMode: Boolean, styleId: String?, scriptType: Int): RandomPrompt? {
        val candidates = prompts.filter { fits(it, showcaseMode, styleId, scriptType) }
        if (candidates.isEmpty()) return null
        val weighted = areas.filter { area ->
            area.point > 0 && candidates.any { area.styleIndexSet?.contains(it.textStyleIndex) == true }
        }
        if (weighted.isEmpty()) return candidates.random()
        var ticket = Random.nextInt(weighted.sumOf { it.point })
        val area = weighted.first { ticket -= it.point; ticket < 0 }
        return candidates.filter { area.styleIndexSet?.contains(it.textStyleIndex) == true }.random()
    }

    /** One of the prompt's showcase seeds for the style, -1 when it has none. */
    fun getSeed(styleId: String?, prompt: RandomPrompt?): Long {
        val seeds = prompt?.imageStyleInfos?.firstOrNull { it?.styleId == styleId }?.seeds
        if (seeds.isNullOrEmpty()) return -1L
        return seeds.random().toLong()
    }

    /** The seed of the prompt with this textStyleIndex (a draft's random prompt id). */
    fun getRandomPromptSeed(styleId: String?, promptIndex: Int): Long {
        ensureLoaded()
        return getSeed(styleId, prompts.firstOrNull { it.textStyleIndex == promptIndex })
    }

    companion object {
        private val INSTANCE = RandomPromptHelper()

        @JvmStatic
        fun getInstance(): RandomPromptHelper = INSTANCE
    }
}
