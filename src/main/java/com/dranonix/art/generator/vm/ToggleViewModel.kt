/*
 * Holds a single on/off flag, starting false, as observable state.
 */
package com.dranonix.art.generator.vm

import androidx.lifecycle.ViewModel
import livedata.StateLiveData

class ToggleViewModel : ViewModel() {
    /**
     * 单开关状态
     */
    val flagState = StateLiveData(false)
}
