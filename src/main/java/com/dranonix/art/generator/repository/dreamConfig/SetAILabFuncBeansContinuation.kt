package com.dranonix.art.generator.repository.dreamConfig

import com.dranonix.art.generator.bean.config.ailab.AILabFuncBean
import com.dranonix.art.generator.vm.AppStateManager

internal fun setAILabFuncBeans(aiLabFuncBeanList: List<AILabFuncBean>) {
    AppStateManager.getInstance().aiLabFuncBeans.setValue(aiLabFuncBeanList)
    // The flag is set after the list, so anything reacting to it finds the beans already stored.
    AppStateManager.getInstance().aiLabLoaded.setValue(true)
}
