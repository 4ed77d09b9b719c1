/*
 * Lists the user actions of dream editing as a sealed class, so a when over UserIntent can cover
 * each case without an else branch.
 */
package com.dranonix.art.generator.bean.aidream.dreamedit

import com.dranonix.art.generator.bean.config.dream.DreamStyleItem
import com.dranonix.art.generator.vm.PromptData

sealed class UserIntent {
    data class SelectDreamStyleIntent(
        val dreamStyleItem: DreamStyleItem? = null,
        val fromUser: Boolean = false
    ) : UserIntent()

    /**
     * PromptData here comes from the vm package, not the class nested in DreamEditData.
     */
    data class UpdatePromptIntent(
        val promptData: PromptData? = null
    ) : UserIntent()

    object RequestRandomPromptIntent : UserIntent()
}
