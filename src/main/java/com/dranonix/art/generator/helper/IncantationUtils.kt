package com.dranonix.art.generator.helper

import android.graphics.Point
import com.dranonix.art.generator.bean.incantation.IncantationItem
import com.dranonix.art.generator.bean.incantation.IncantationWeightItem
import com.dranonix.art.generator.vm.PromptData

/**
 * A prompt made of the user's own text and keywords picked from the keyword library. Each keyword
 * stands in the text as its displayTxt ("text" or, weighted, "(text:1.2)"), keywords joined by
 * ", " after the user's text.
 */
object IncantationUtils {
    private const val SEPARATOR = ", "

    /** The keywords of a prompt (none for null). */
    @JvmStatic
    fun getWeightItems(promptData: PromptData?): List<IncantationWeightItem> =
        promptData?.incantationWeightItems?.filterNotNull() ?: emptyList()

    @JvmStatic
    fun parseWeightItems(promptData: PromptData?): List<IncantationWeightItem> = getWeightItems(promptData)

    /**
     * The prompt text after the keywords were picked anew: the previous text without its old
     * keywords, then the new ones. With replaceText (the box only showed a template's example
     * prompt) the previous text is dropped.
     */
    @JvmStatic
    fun buildPrompt(items: List<IncantationWeightItem>?, previous: PromptData?, replaceText: Boolean): String {
        var text = if (replaceText) "" else previous?.prompt ?: ""
        for (old in getWeightItems(previous)) {
            text = removeKeyword(text, old.displayTxt)
        }
        val keywords = items.orEmpty().joinToString(SEPARATOR) { it.displayTxt }
        text = text.trim().trimEnd(',').trim()
        return when {
            keywords.isEmpty() -> text
            text.isEmpty() -> keywords
            else -> text + SEPARATOR + keywords
        }
    }

    private fun removeKeyword(text: String, keyword: String): String {
        if (keyword.isEmpty()) return text
        var index = text.lastIndexOf(keyword)
        // Only a whole keyword counts, standing between separators or at either end of the text.
        while (index >= 0 && !((index == 0 || text.startsWith(SEPARATOR, index - SEPARATOR.length)) &&
                (index + keyword.length == text.length || text.startsWith(SEPARATOR, index + keyword.length)))) {
            index = text.lastIndexOf(keyword, index - 1)
        }
        if (index < 0) return text
        var start = index
        var end = index + keyword.length
        // Take one neighbouring separator with it.
        if (text.startsWith(SEPARATOR, end)) {
            end += SEPARATOR.length
        } else if (start >= SEPARATOR.length && text.startsWith(SEPARATOR, start - SEPARATOR.length)) {
            start -= SEPARATOR.length
        }
        return text.substring(0, start) + text.substring(end)
    }

    /** Where each keyword stands in the prompt text: x the start, y the end (exclusive). */
    @JvmStatic
    fun getHighlightRanges(promptData: PromptData?): List<Point> {
        val text = promptData?.prompt ?: return emptyList()
        val ranges = ArrayList<Point>()
        var from = 0
        for (item in getWeightItems(promptData)) {
            val keyword = item.displayTxt
            if (keyword.isEmpty()) continue
            var index = text.indexOf(keyword, from)
            if (index < 0) index = text.indexOf(keyword)
            if (index < 0) continue
            ranges.add(Point(index, index + keyword.length))
            from = index + keyword.length
        }
        return ranges
    }

    @JvmStatic
    fun getTagRanges(promptData: PromptData?): List<Point> = getHighlightRanges(promptData)

    /** The text a task is sent with: the prompt, or the keywords alone when there is no text. */
    @JvmStatic
    fun buildTaskPrompt(promptData: PromptData?): String {
        val text = promptData?.prompt
        if (!text.isNullOrBlank()) return text
        return getWeightItems(promptData).joinToString(SEPARATOR) { it.displayTxt }
    }

    /** The picked keywords with their weights (by keyword id; 1 when unset) as prompt text. */
    @JvmStatic
    fun buildIncantationText(items: Collection<IncantationItem>?, weights: Map<String, Float>?): String =
        items.orEmpty().joinToString(SEPARATOR) {
            IncantationWeightItem(it, weights?.get(it.id) ?: 1f).displayTxt
        }
}
