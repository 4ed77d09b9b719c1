package com.dranonix.art.generator.bean.incantation

import com.dranonix.art.generator.vm.PromptData

/**
 * The keywords picked in the keyword library, handed back to the editor together with the prompt
 * the editor had when the library opened.
 */
data class IncantationChangeItem(
    val incantationItems: List<IncantationWeightItem>,
    val promptData: PromptData?,
)
