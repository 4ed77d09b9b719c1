/*
 * Each argument replaces one field of the shared app state holder. notifyChanged is called partway
 * through, not at the end, which splits the fields into two groups.
 */
package com.dranonix.art.generator.repository.dreamConfig

import com.dranonix.art.generator.bean.config.dream.DreamPreAction
import com.dranonix.art.generator.bean.config.dream.DreamStyleDispatch
import com.dranonix.art.generator.bean.config.dream.DreamStyleDisplay
import com.dranonix.art.generator.bean.config.dream.DreamStyleExtraInfo
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem
import com.dranonix.art.generator.bean.config.dream.DreamStyleKeywordMode
import com.dranonix.art.generator.vm.AppStateHolder
import java.util.HashMap

/**
 * Publishes a whole dream style config to AppStateHolder in one pass.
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
    AppStateHolder.getInstance().styleDispatch.setValue(dreamStyleDispatch)
    // The visible item map goes to textStyleItems and the hidden item map goes to imgStyleItems.
    AppStateHolder.getInstance().textStyleItems.setValue(dreamStyleItemMap)
    AppStateHolder.getInstance().imgStyleItems.setValue(dreamStyleHideItemMap)
    AppStateHolder.getInstance().dreamStyleSecondaryDispatch.setValue(dreamStyleSecondaryDispatch)
    AppStateHolder.getInstance().extraInfos.setValue(dreamStyleExtraInfoMap)
    AppStateHolder.getInstance().keywordModes.setValue(keywordModes)
    AppStateHolder.getInstance().colorStyles.setValue(dreamColorThemeStyleList)
    // Runs after the first seven fields are set but before styleDisplay, preActions and the XL
    // style id list, so those three are not yet updated when it runs.
    AppStateHolder.getInstance().notifyChanged()
    AppStateHolder.getInstance().styleDisplay.setValue(dreamStyleDisplay)
    AppStateHolder.getInstance().preActions.setValue(dreamPreActions)
    AppStateHolder.getInstance().dreamXlStyleIdList.setValue(dreamXlStyleIdList)
}
