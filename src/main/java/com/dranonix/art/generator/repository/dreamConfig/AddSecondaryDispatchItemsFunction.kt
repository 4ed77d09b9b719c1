/*
 * Appends all secondary dispatch items to the end of the given mutable style list, keeping
 * duplicates, through a reusable function object.
 */
package com.dranonix.art.generator.repository.dreamConfig

import com.dranonix.art.generator.bean.config.dream.DreamStyleItem

internal object AddSecondaryDispatchItemsFunction : (MutableList<DreamStyleItem>, List<DreamStyleItem>) -> Unit {
    override fun invoke(dreamStyleItems: MutableList<DreamStyleItem>, dreamStyleSecondaryDispatch: List<DreamStyleItem>) {
        dreamStyleItems.addAll(dreamStyleSecondaryDispatch)
    }
}
