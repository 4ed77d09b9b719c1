/*
 * Backs a favorites screen that lists saved dream-style pairs and saved image-to-image and
 * text-to-image artworks, and lets the user select and delete them in a batch mode. loadData
 * builds a flat adapter list off the main thread and publishes it through uiState. The selection
 * methods then edit the selected-artwork and selected-style lists of that same UIState and
 * republish it. Every change sets refreshType so observers know whether to rebuild the whole list
 * (1) or only redraw selection marks (2). deleteSelected removes the selected favorites through
 * the two managers, leaves batch mode and reloads.
 */
package com.dranonix.art.generator.vm


import app.context.AppContext
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import livedata.ActionLiveData
import com.dranonix.art.generator.bean.artwork.Artwork
import com.dranonix.art.generator.bean.artwork.FavoriteTemplateAdapterItemBean
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem
import com.dranonix.art.generator.manager.ArtworkFavoriteManager
import com.dranonix.art.generator.manager.DreamStyleFavoriteManager
import com.dranonix.art.generator.utils.FaceDetectUtils
import com.dranonix.unidream.ai.drawing.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FavoriteTemplateViewModel : ViewModel() {

    companion object {}

    /** refreshType: 1 为整体刷新，2 为选中状态刷新 */
    data class UIState(
        var showNoTemplateHint: Boolean = true,
        var isBatchOperating: Boolean = false,
        var favoriteTemplateItemList: MutableList<FavoriteTemplateAdapterItemBean> = mutableListOf(),
        var selectedFavoriteArtworkList: MutableList<Artwork> = mutableListOf(),
        var selectedFavoriteDreamStyleIdList: MutableList<Map<Int, DreamStyleItem?>> = mutableListOf(),
        var refreshType: Int = 0
    ) {
        /**
         * True when either selection list is non-empty; selectAll uses this to decide between
         * clearing everything and selecting everything.
         */
        fun containsSelection(): Boolean {
            return selectedFavoriteArtworkList.isNotEmpty() or selectedFavoriteDreamStyleIdList.isNotEmpty()
        }
    }

    /**
     * The UIState object is changed in place and then assigned back to uiState, so observers
     * receive the same instance each time; the assignment is what notifies them.
     */
    val uiState = MutableLiveData(UIState())

    /**
     * Kept in step with UIState.isBatchOperating: enterBatchMode and exitBatchMode set it after
     * they update the state.
     */
    val batchOperating = ActionLiveData(false)
    val batchSelectionMode = ActionLiveData(false)

    /** 加载收藏的模板，在后台线程加载数据 */
    fun loadData() {
        viewModelScope.launch {
            // The list is built on the IO dispatcher, and the result is applied back in
            // viewModelScope, whose main dispatcher allows uiState.value to be set directly.
            val updated = withContext(Dispatchers.IO) {
                val favoriteTemplateItemList = mutableListOf<FavoriteTemplateAdapterItemBean>()

                val favoriteDreamStylePairList: List<Map<Int, DreamStyleItem?>> =
                    DreamStyleFavoriteManager.getInstance().getFavoriteStylePairs()
                if (favoriteDreamStylePairList.isNotEmpty()) {
                    // All dream-style pairs go into one adapter item at the head of the list, not
                    // one item per style.
                    favoriteTemplateItemList.add(
                        FavoriteTemplateAdapterItemBean(favoriteDreamStylePairList)
                    )
                }

                val favoriteI2ITemplateList: List<Artwork> = ArtworkFavoriteManager.INS.getI2iFavoriteArtworkList()
                if (favoriteI2ITemplateList.isNotEmpty()) {
                    // Each artwork section starts with a title item followed by one item per
                    // artwork; an empty section adds neither.
                    favoriteTemplateItemList.add(
                        FavoriteTemplateAdapterItemBean(
                            AppContext.context.getString(R.string.favorite_template_title_i2i_artwork)
                        )
                    )
                    for (artwork in favoriteI2ITemplateList) {
                        favoriteTemplateItemList.add(FavoriteTemplateAdapterItemBean(artwork))
                    }
                }

                val favoriteT2ITemplateList: List<Artwork> = ArtworkFavoriteManager.INS.getT2iFavoriteArtworkList()
                if (favoriteT2ITemplateList.isNotEmpty()) {
                    favoriteTemplateItemList.add(
                        FavoriteTemplateAdapterItemBean(
                            AppContext.context.getString(R.string.favorite_template_title_t2i_artwork)
                        )
                    )
                    for (artwork in favoriteT2ITemplateList) {
                        favoriteTemplateItemList.add(FavoriteTemplateAdapterItemBean(artwork))
                    }
                }

                //只有梦个性的模板，且没有收藏到其他的模板时，才添加提示
                if (favoriteDreamStylePairList.isNotEmpty() && favoriteI2ITemplateList.isEmpty() && favoriteT2ITemplateList.isEmpty()) {
                    // In this case the list ends with the no-artwork title and then a bean built
                    // with no arguments, placed after the dream-style group.
                    favoriteTemplateItemList.add(
                        FavoriteTemplateAdapterItemBean(
                            AppContext.context.getString(R.string.favorite_template_no_artwork_title)
                        )
                    )
                    favoriteTemplateItemList.add(FavoriteTemplateAdapterItemBean())
                }
                favoriteTemplateItemList
            }
            // A fresh UIState is used only if the LiveData holds null, so the existing state keeps
            // its selections and batch flag across reloads.
            val state = uiState.value ?: UIState()
            //只有梦个性的和创作的都没有时才显示“暂无模板”
            state.showNoTemplateHint = updated.isEmpty()
            state.refreshType = 1
            state.favoriteTemplateItemList = updated
            uiState.value = state
        }
    }

    fun selectAll() {
        uiState.value?.let { state ->
            state.apply {
                // Works as a toggle. If anything is selected, both lists are cleared. Otherwise
                // type 0 items add their artwork and type 4 items add all their style pairs;
                // because the lists were empty, no entry is added twice.
                if (containsSelection()) {
                    selectedFavoriteArtworkList.clear()
                    selectedFavoriteDreamStyleIdList.clear()
                } else {
                    favoriteTemplateItemList.forEach { itemBean ->
                        when (itemBean.type) {
                            // 模板(Artwork)项
                            0 -> {
                                selectedFavoriteArtworkList.add(itemBean.artwork)
                            }
                            // 梦个性样式列表项
                            4 -> {
                                selectedFavoriteDreamStyleIdList.addAll(itemBean.styleList)
                            }
                            else -> {
                            }
                        }
                    }
                }
                refreshType = 2
            }
            uiState.value = state
        }
    }

    /** @return 是否选中了某个模板(Artwork) */
    fun isArtworkSelected(artwork: Artwork?): Boolean {
        if (artwork != null) {
            uiState.value?.let { state ->
                state.selectedFavoriteArtworkList.forEach { item ->
                    if (item.templateId == artwork.templateId) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /** @return 是否选中了某个梦个性的模板(DreamStyleItem) */
    fun isDreamStyleSelected(dreamStyleItem: DreamStyleItem?): Boolean {
        if (dreamStyleItem != null) {
            uiState.value?.let {
                for (item in it.selectedFavoriteDreamStyleIdList) {
                    // 先取 key 0 的样式，没有时取 key 1 的样式
                    val selectedDreamStyleItem: DreamStyleItem? = item[0] ?: item[1]
                    if (selectedDreamStyleItem?.stylesId == dreamStyleItem.stylesId) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /** 展示选中(Artwork)/不展示选中 的状态切换 */
    fun toggleArtworkSelection(artwork: Artwork?) {
        FaceDetectUtils.withUiState(artwork, uiState.value) { value, state ->
            val checkedArtwork = state.selectedFavoriteArtworkList.find { it.templateId == value.templateId }
            if (checkedArtwork != null) {
                state.selectedFavoriteArtworkList = state.selectedFavoriteArtworkList
                    .filter { it.templateId != value.templateId }
                    .toMutableList()
            } else {
                state.selectedFavoriteArtworkList.add(value)
            }
            state.refreshType = 2
            uiState.value = state
        }
    }

    /** 展示选中(DreamStyleItem)/不展示选中 的状态切换 */
    fun toggleDreamStyleSelection(item: DreamStyleItem?) {
        FaceDetectUtils.withUiState(item, uiState.value) { dreamStyleItem, state ->
            val checkedPair = state.selectedFavoriteDreamStyleIdList.find {
                val selectedDreamStyleItem: DreamStyleItem? = it[0] ?: it[1]
                selectedDreamStyleItem?.stylesId == dreamStyleItem.stylesId
            }
            if (checkedPair != null) {
                state.selectedFavoriteDreamStyleIdList = state.selectedFavoriteDreamStyleIdList
                    .filter { it != checkedPair }
                    .toMutableList()
            } else {
                // A new selection is stored as a pair that the manager builds from the stylesId,
                // not as the passed item; removeStylePairs later receives these pairs.
                state.selectedFavoriteDreamStyleIdList.add(DreamStyleFavoriteManager.getInstance().buildStylePair(dreamStyleItem.stylesId))
            }
            state.refreshType = 2
            uiState.value = state
        }
    }

    /** @return 是否有选中的项 */
    fun hasSelectedItems(): Boolean {
        return uiState.value?.containsSelection() ?: false
    }

    /** 删除多选的项的收藏 */
    fun deleteSelected() {
        uiState.value?.let {
            // The managers receive the selection lists before exitBatchMode runs. exitBatchMode
            // does not clear those lists; enterBatchMode clears them on the next entry. loadData
            // then rebuilds the list asynchronously, so the removal shows only after its IO work
            // finishes.
            DreamStyleFavoriteManager.getInstance().removeStylePairs(it.selectedFavoriteDreamStyleIdList)
            ArtworkFavoriteManager.INS.removeArtworkFavorite(it.selectedFavoriteArtworkList)
            exitBatchMode()
            loadData()
        }
    }

    /** 进入批处理操作模式 */
    fun enterBatchMode() {
        uiState.value?.let {
            it.isBatchOperating = true
            it.refreshType = 2
            // Selection starts empty on every entry into batch mode, so choices left from an
            // earlier batch session are dropped.
            it.selectedFavoriteArtworkList.clear()
            it.selectedFavoriteDreamStyleIdList.clear()

            uiState.value = it
        }
        batchOperating.setValue(true)
    }

    /** 退出批处理操作模式 */
    fun exitBatchMode() {
        uiState.value?.let {
            it.isBatchOperating = false
            it.refreshType = 2

            uiState.value = it
        }
        batchOperating.setValue(false)
    }

    fun isBatchOperating(): Boolean {
        // Reports false when uiState holds null.
        return uiState.value?.isBatchOperating == true
    }
}
