package com.dranonix.art.generator.repository.dreamConfig

import com.dranonix.art.generator.bean.config.dream.DreamPreAction
import com.dranonix.art.generator.bean.config.dream.DreamStyleDispatch
import com.dranonix.art.generator.bean.config.dream.DreamStyleDisplay
import com.dranonix.art.generator.bean.config.dream.DreamStyleExtraInfo
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem
import com.dranonix.art.generator.bean.config.dream.DreamStyleKeywordMode
import com.dranonix.art.generator.vm.AppStateManager
import java.util.HashMap

/**
 * Publishes a whole dream style config to AppStateManager in one pass.
 */
internal fun setDreamStyleConfig(
    dreamStyleDispatch: DreamStyleDispatch,
    dreamStyleItemMap: HashMap<String, DreamStyleItem>,
    dreamStyleHideItemMap: HashMap<String, DreamStyleItem>,
    dreamStyleSecondaryDispatch: List<DreamStyleItem>,
    dreamStyleExtraInfoMap: HashMap<String, DreamStyleExtraInfo>,
    keywordModes: List<DreamStyleKeywordMode>,
    dreamColorThemeStyleList: List<DreamStyleItem>,
    dreamStyleDisplay: DreamStyleDisplay,
    dreamPreActions: List<DreamPreAction>,
    dreamXlStyleIdList: List<String>
) {
    AppStateManager.getInstance().dreamStyleDispatch.setValue(dreamStyleDispatch)
    AppStateManager.getInstance().dreamStyleItemMap.setValue(dreamStyleItemMap)
    AppStateManager.getInstance().dreamStyleHideItemMap.setValue(dreamStyleHideItemMap)
    AppStateManager.getInstance().dreamStyleSecondaryDispatch.setValue(dreamStyleSecondaryDispatch)
    AppStateManager.getInstance().dreamStyleExtraInfoMap.setValue(dreamStyleExtraInfoMap)
    AppStateManager.getInstance().keywordModes.setValue(keywordModes)
    AppStateManager.getInstance().dreamColorThemeStyleList.setValue(dreamColorThemeStyleList)
    // notifyChanged runs after the first seven values but before display, pre-actions and the xl
    // style ids are set. Anything it triggers still sees the old values for those three. Keep new
    // fields on the correct side of this call.
    AppStateManager.getInstance().notifyChanged()
    AppStateManager.getInstance().dreamStyleDisplay.setValue(dreamStyleDisplay)
    AppStateManager.getInstance().dreamPreActions.setValue(dreamPreActions)
    AppStateManager.getInstance().dreamXlStyleIdList.setValue(dreamXlStyleIdList)
}
