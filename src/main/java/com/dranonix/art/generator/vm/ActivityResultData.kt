package com.dranonix.art.generator.vm

import android.content.Intent

/**
 * Arguments of one activity result. The data is null when no Intent came back.
 */
data class ActivityResultData(
    val requestCode: Int,
    val resultCode: Int,
    val data: Intent?,
) {
    /** Set by the tab that handled the result, so no other tab acts on it. */
    var consumed: Boolean = false
        private set

    fun consume() {
        consumed = true
    }
}
