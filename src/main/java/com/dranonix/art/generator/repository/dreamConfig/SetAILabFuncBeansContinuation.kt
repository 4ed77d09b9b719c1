/*
 * Publishes the AI lab function list to app state, flags it as initialised, then notifies the AI
 * lab view model holder.
 */
package com.dranonix.art.generator.repository.dreamConfig

import com.dranonix.art.generator.bean.config.ailab.AILabFuncBean
import com.dranonix.art.generator.vm.AILabViewModelHolder
import com.dranonix.art.generator.vm.AppStateHolder

internal fun setAILabFuncBeans(aiLabFuncBeanList: List<AILabFuncBean>) {
    AppStateHolder.getInstance().aiLabFuncs.setValue(aiLabFuncBeanList)
    // The flag is raised only after the list has been stored.
    AppStateHolder.getInstance().initAiLabFuncBeanLiveData.setValue(true)
    AILabViewModelHolder.getInstance().notifyAiLabUpdated()
}
