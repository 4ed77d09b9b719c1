/*
 * Pairs a prompt with its weighted incantation items, either of which may be null.
 */
package com.dranonix.art.generator.vm

import com.fasterxml.jackson.annotation.JsonIgnore
import com.dranonix.art.generator.bean.incantation.IncantationWeightItem

data class PromptData(
    val prompt: String?,
    val incantationWeightItems: List<IncantationWeightItem>?
) {
    /**
     * Joins each item's displayTxt in List.toString form, so two items give "[a, b]" and a null
     * list gives "[]"; Jackson skips it when serializing.
     */
    @get:JsonIgnore
    val displayTextList: String
        get() {
            val list: MutableList<String> = ArrayList()
            incantationWeightItems?.forEach {
                list.add(it.displayTxt)
            }
            return list.toString()
        }

    companion object {
        @JvmStatic
        fun copy(promptData: PromptData): PromptData {
            // The item list is copied into a new list, but the items themselves are shared with
            // the source.
            return PromptData(promptData.prompt, promptData.incantationWeightItems?.toList())
        }
    }
}
