package com.dranonix.art.generator.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the enhance screen: the picture being enhanced (its copy in the work folder) and the
 * chosen enhance mode (-1 none yet, 0 basic, 1 HD+, 2 ultra).
 */
class EnhanceViewModel : ViewModel() {

    sealed class UiState {
        /** A mode change; playAnimation is false when the screen falls back to an earlier mode. */
        data class EnhanceModeState(val mode: Int, val playAnimation: Boolean = true) : UiState()
    }

    /** Empty until the picture's copy is written: the screen reads it as a path at once. */
    val imagePathLiveData = MutableLiveData("")

    val enhanceModeLiveData = MutableLiveData(UiState.EnhanceModeState(-1))
}
