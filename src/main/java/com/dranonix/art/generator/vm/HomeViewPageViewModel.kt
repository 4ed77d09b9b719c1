/*
 * Fills four home-screen lists from shared config and the artwork home view model, and offers two
 * click channels for artworks and banners. Calling observe starts both loaders. Each loader runs
 * at once if its readiness LiveData already holds true; otherwise it watches that LiveData on the
 * given lifecycle owner and loads whenever true is emitted. Artwork data loads in order: the
 * banner group, then the home banners, then the artwork list. refreshFuncAccessData reloads only
 * the banner group.
 */
package com.dranonix.art.generator.vm

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import livedata.ActionLiveData
import livedata.StateLiveData
import com.dranonix.art.generator.bean.artwork.Artwork
import com.dranonix.art.generator.bean.artwork.ArtworkHomeBanner
import com.dranonix.art.generator.bean.config.ailab.AILabFuncBean
import com.dranonix.art.generator.bean.config.banner.BannerItemV2
import com.dranonix.art.generator.manager.ConfigManager2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 首页
 */
class HomeViewPageViewModel : ViewModel() {
    val banners: StateLiveData<List<BannerItemV2>> = StateLiveData<List<BannerItemV2>>(emptyList())
    val homeBanners: StateLiveData<List<ArtworkHomeBanner>> = StateLiveData<List<ArtworkHomeBanner>>(emptyList())
    val artworks: StateLiveData<List<Artwork>> = StateLiveData<List<Artwork>>(emptyList())
    val aiLabFuncs: StateLiveData<List<AILabFuncBean>> = StateLiveData<List<AILabFuncBean>>(emptyList())

    val artworkClicks: ActionLiveData<Artwork> = ActionLiveData<Artwork>()
    val bannerClicks: ActionLiveData<ArtworkHomeBanner> = ActionLiveData<ArtworkHomeBanner>()

    private fun loadAILabData(lifecycleOwner: LifecycleOwner) {
        val loadRunnable = {
            CoroutineScope(Dispatchers.Main).launch {
                loadAiLabFuncs()
            }
        }

        // If the AI lab config is already initialised, load now; otherwise wait until the flag
        // becomes true.
        if (AppStateHolder.get().initAiLabFuncBeanLiveData.getValue() as Boolean) {
            loadRunnable()
        } else {
            val liveData: LiveData<Boolean> = AppStateHolder.get().initAiLabFuncBeanLiveData
            liveData.observe(lifecycleOwner, Observer<Boolean> {
                if (it) {
                    loadRunnable()
                }
            })
        }
    }

    private fun loadAiLabFuncs() {
        aiLabFuncs.setValue(ConfigManager2.getInstance().aiLabFuncs)
    }

    private fun loadArtworkData(lifecycleOwner: LifecycleOwner) {
        val loadRunnable = {
            CoroutineScope(Dispatchers.Main).launch {
                loadFuncAccessData()
                loadHomeBanners()
                loadArtworks()
                Log.e("HomeMainPageView", "load data end=" + System.currentTimeMillis())
            }
        }

        // Comparing with true treats a null loading value as not ready, so the load waits for the
        // observer.
        if (ArtworkHomeViewModel.getInstance().loading.value == true) {
            loadRunnable()
        } else {
            val loading: LiveData<Boolean> = ArtworkHomeViewModel.getInstance().loading
            loading.observe(lifecycleOwner, Observer<Boolean> {
                if (it) {
                    loadRunnable()
                }
            })
        }
    }

    private suspend fun loadFuncAccessData() {
        // The config read runs on the IO dispatcher, and setValue then runs back on Main.
        val bannerGroup = withContext(Dispatchers.IO) { ConfigManager2.getInstance().bannerGroup }
        // A null banner group leaves the previously published banners as they are.
        if (bannerGroup != null) {
            banners.setValue(bannerGroup.banners)
        }
    }

    private fun loadHomeBanners() {
        // If there are no home banners, an empty list is published, which replaces any earlier
        // list.
        val homeBannerList = ArtworkHomeViewModel.getInstance().homeBanners.value ?: emptyList()
        homeBanners.setValue(homeBannerList)
    }

    private fun loadArtworks() {
        // Only the "All Img2Img" entry is used; a missing map or key publishes an empty list.
        artworks.setValue(ArtworkHomeViewModel.getInstance().artworkMap.value?.get("All Img2Img") ?: emptyList())
    }

    /**
     * Observers are tied to this owner, so deferred loads stop when it is destroyed.
     */
    fun observe(lifecycleOwner: LifecycleOwner) {
        loadArtworkData(lifecycleOwner)
        loadAILabData(lifecycleOwner)
    }

    fun refreshFuncAccessData() {
        CoroutineScope(Dispatchers.Main).launch {
            loadFuncAccessData()
        }
    }
}
