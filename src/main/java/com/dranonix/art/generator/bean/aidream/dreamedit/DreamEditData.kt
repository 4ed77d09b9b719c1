/*
 * Holds immutable state for dream editing as data classes nested in the companion object; every
 * field has a default, so each builds with no arguments and changes through copy.
 */
package com.dranonix.art.generator.bean.aidream.dreamedit

import android.graphics.Point
import com.dranonix.art.generator.bean.RandomPrompt
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem

class DreamEditData {
    companion object {
        /**
         * With no arguments, prompt and curDreamPromptItem are null while highlightKeys is an
         * empty list, not null.
         */
        data class PromptData(
            val prompt: String? = null,
            val selected: Boolean = false,
            val highlightKeys: List<Point> = emptyList(),
            val curDreamPromptItem: RandomPrompt? = null,
            val initUseRandomPrompt: Boolean = false
        )

        data class StyleData(
            val selectedDreamStyleItem: DreamStyleItem? = null,
            val fromUser: Boolean = false
        )

        data class BaseUIState(val isAlive: Boolean = false)

        data class InitialData(
            val useLineArtPrompt: Boolean = false
        )
    }
}
