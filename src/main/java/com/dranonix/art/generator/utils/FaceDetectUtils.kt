package com.dranonix.art.generator.utils

/**
 * Runs a block only when both of its inputs are there (a face bitmap and its detected faces, a
 * picked item and the screen state, ...), with them as non-null values.
 */
object FaceDetectUtils {
    /** The item and the current UI state. */
    @JvmStatic
    inline fun <A : Any, B : Any> withUiState(a: A?, b: B?, block: (A, B) -> Unit) {
        if (a != null && b != null) block(a, b)
    }

    /** The picture and its detected faces. */
    @JvmStatic
    inline fun <A : Any, B : Any> runWithFaces(a: A?, b: B?, block: (A, B) -> Unit) {
        if (a != null && b != null) block(a, b)
    }

    /** The view model and the selection. */
    @JvmStatic
    inline fun <A : Any, B : Any> observeSelection(a: A?, b: B?, block: (A, B) -> Unit) {
        if (a != null && b != null) block(a, b)
    }
}
