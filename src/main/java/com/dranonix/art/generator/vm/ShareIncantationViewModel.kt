/*
 * Holds the incantation configuration shared across screens, reached through a single app-wide
 * instance from getInstance. loadConfig reads three encoded asset configs one after another on the
 * IO dispatcher. It publishes each result on the main thread to its own LiveData in a fixed order:
 * groups, then shuffles, then search names. findItemById searches only the published groups, so it
 * returns null until the groups value is set. The initData flag makes the loading run at most once
 * per instance.
 */
package com.dranonix.art.generator.vm


import app.context.AppContext
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import livedata.StateLiveData
import com.dranonix.art.generator.bean.incantation.IncantationGroup
import com.dranonix.art.generator.bean.incantation.IncantationItem
import com.dranonix.art.generator.bean.incantation.IncantationShuffle
import com.dranonix.art.generator.effectmovepic.model.aieffect.LocalizedName
import com.dranonix.art.generator.manager.ConfigManager2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.fasterxml.jackson.core.type.TypeReference

class ShareIncantationViewModel : ViewModel() {
    companion object {
        /**
         * Scoped to the application's store, so every obtain() call gets the same instance for the
         * life of the app; AppContext.context must implement ViewModelStoreOwner or the cast throws.
         */
        private val viewModelLazy: Lazy<ViewModelProvider> =
            lazy {
                ViewModelProvider(
                    AppContext.context as ViewModelStoreOwner
                )
            }

        private fun getProvider(): ViewModelProvider {
            return viewModelLazy.value
        }

        @JvmStatic
        fun getInstance(): ShareIncantationViewModel {
            // Every call goes through the same app-scoped provider, so it returns the cached
            // instance and creates one only the first time.
            return getProvider().get(ShareIncantationViewModel::class.java)
        }
    }

    val groupsLiveData: MutableLiveData<List<IncantationGroup>> = MutableLiveData()
    val shufflesLiveData: MutableLiveData<List<IncantationShuffle>> = MutableLiveData()
    val searchLiveData: MutableLiveData<Map<String, LocalizedName>> = MutableLiveData()
    private val initData: StateLiveData<Boolean> = StateLiveData(false)

    /**
     * Walks groups, then sections, then items, and returns the first item whose id matches. With
     * duplicate ids the earliest one wins, and it returns null before groups are loaded or when
     * nothing matches.
     */
    fun findItemById(incantationId: String): IncantationItem? {
        val currentList = groupsLiveData.value ?: return null
        for (group in currentList) {
            for (section in group.sections) {
                for (item in section.items) {
                    if (item.id == incantationId) {
                        return item
                    }
                }
            }
        }
        return null
    }

    fun loadConfig() {
        Log.e("qwe====", "initIncantationGroup: 咒语生成器配置初始化")
        // The flag is set before the coroutine starts, so a second call, even one made while
        // loading is still running, returns at once and never reads the assets again.
        if (initData.value) return
        initData.value = true
        viewModelScope.launch(Dispatchers.IO) {
            val data: List<IncantationGroup> =
                ConfigManager2.getInstance()
                    .loadEncodedAssetConfig(
                        "config/keyword_group.json",
                        object : TypeReference<List<IncantationGroup>>() {})

            // Each result is published as soon as it is read, so groups observers can act before
            // the later files load; setValue must run on the main thread, hence the switch.
            withContext(Dispatchers.Main) {
                groupsLiveData.setValue(data)
            }

            val shuffles: List<IncantationShuffle> =
                ConfigManager2.getInstance()
                    .loadEncodedAssetConfig(
                        "config/keyword_random.json",
                        object : TypeReference<List<IncantationShuffle>>() {})

            withContext(Dispatchers.Main) {
                shufflesLiveData.setValue(shuffles)
            }

            // This file is read last, so searchLiveData is the final value to arrive; a caller
            // that needs all three configs should wait for it.
            val searches: Map<String, LocalizedName> =
                ConfigManager2.getInstance()
                    .loadEncodedAssetConfig(
                        "config/section_search.json",
                        object : TypeReference<Map<String, LocalizedName>>() {})

            withContext(Dispatchers.Main) {
                searchLiveData.setValue(searches)
            }

        }
    }
}
