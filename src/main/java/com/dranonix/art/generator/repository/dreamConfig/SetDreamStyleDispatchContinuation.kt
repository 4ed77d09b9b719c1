/*
 * Replaces only the style dispatch in app state, the same field that setDreamStyleConfig writes
 * first.
 */
package com.dranonix.art.generator.repository.dreamConfig

import com.dranonix.art.generator.bean.config.dream.DreamStyleDispatch
import com.dranonix.art.generator.vm.AppStateHolder

internal fun setDreamStyleDispatch(dreamStyleDispatch: DreamStyleDispatch) {
    AppStateHolder.getInstance().styleDispatch.setValue(dreamStyleDispatch)
}
