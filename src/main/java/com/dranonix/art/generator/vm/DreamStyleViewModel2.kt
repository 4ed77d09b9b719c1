/*
 * Holds the UI state for one dream style entry. The style item, its display and its extra info are
 * kept as LiveData, with null allowed for the last two. A count and checked/enabled flags are kept
 * as StateLiveData, starting at 0 and false.
 */
package com.dranonix.art.generator.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import livedata.StateLiveData
import com.dranonix.art.generator.bean.config.dream.DreamStyleDisplay
import com.dranonix.art.generator.bean.config.dream.DreamStyleExtraInfo
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem

class DreamStyleViewModel2 : ViewModel() {
    private val loadingState = StateLiveData(false)
    val countState = StateLiveData(0)
    val styleItemLiveData = MutableLiveData<DreamStyleItem>()
    val styleDisplayLiveData = MutableLiveData<DreamStyleDisplay.StyleDisplay?>()
    val styleExtraInfoLiveData = MutableLiveData<DreamStyleExtraInfo?>()
    val checkedState = StateLiveData(false)
    val enabledState = StateLiveData(false)

    companion object {

    }
}
