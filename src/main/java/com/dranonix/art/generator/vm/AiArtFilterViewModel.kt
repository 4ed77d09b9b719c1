/*
 * Backs a screen where the user picks an AI filter and an input image, then submits a generation
 * task built from both. initUIState loads the draft for a project id off the main thread, derives
 * the filter type, loads the filter list and preselects one. setCurSelectArtwork changes that
 * selection, onActivityResult stores the image path returned by the media picker, and submitTask
 * turns the selected filter plus that path into task data. All of these read and replace the
 * single UIState value. The selected filter is always the first item in the UIState list whose
 * selected flag is set, and creating a draw needs both that filter and a non-empty image path.
 */
package com.dranonix.art.generator.vm

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.dranonix.art.generator.activity.enterActivityHelper.MediaSelectLauncher
import com.dranonix.art.generator.bean.aidream.AiDreamDraft
import com.dranonix.art.generator.bean.config.DemoMediaItem
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem
import com.dranonix.art.generator.bean.media.MediaDemo
import com.dranonix.art.generator.bean.project.BaseProject
import com.dranonix.art.generator.billing.manager.BillingManager
import com.dranonix.art.generator.helper.AiDreamSubmitTaskHelper
import com.dranonix.art.generator.helper.AssetDownloadHelper
import com.dranonix.art.generator.manager.ConfigManager2
import com.dranonix.art.generator.manager.DraftManager
import com.dranonix.art.generator.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import artwork.ArtworkType
import app.task.TaskDataBuilder
import filter.ArtworkAiFilterRepository

class AiArtFilterViewModel : ViewModel() {

    companion object {}

    /**
     * Immutable snapshot pushed through uiState; each change replaces it via copy so collectors
     * see a new value. canCreateDraw is kept in step with updateImagePath and the current
     * selection by every method that writes either.
     */
    data class UIState(
        val filterType: Int = 0,
        val artworkAiFilterList: List<ArtworkAiFilterRepository.ArtworkAiFilter2> = emptyList(),
        val updateImagePath: String = "",
        val canCreateDraw: Boolean = false
    )

    private val filterHelper = ArtworkAiFilterRepository()
    /**
     * Filter ids whose album tip has already been handled, so the toast in setCurSelectArtwork
     * appears at most once per id for the life of this ViewModel.
     */
    private val requestedFilterIds = mutableSetOf<String>()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading

    private val _project = MutableStateFlow<BaseProject?>(null)
    val project: StateFlow<BaseProject?> = _project

    private val _filterType = MutableStateFlow(0)
    val filterType: StateFlow<Int> = _filterType

    private val _uiState = MutableStateFlow(UIState())
    val uiState: StateFlow<UIState> = _uiState

    /**
     * Carries (list index, flag) pairs: true for the initial selection from initUIState, false for
     * a user pick. The flow has no replay, so an event emitted while nothing is collecting is lost
     * rather than delivered later.
     */
    private val _selectionEvents = MutableSharedFlow<Pair<Int, Boolean>>()
    val selectionEvents: SharedFlow<Pair<Int, Boolean>> = _selectionEvents

    /**
     * Set only in initUIState when a scribble draft is matched by colour style; submitTask passes
     * it to the lineart task.
     */
    private var selectedDreamStyle: DreamStyleItem? = null

    fun setLoading(value: Boolean) {
        _loading.value = value
    }

    fun setProject(project: BaseProject?) {
        _project.value = project
    }

    fun setCurSelectArtwork(artworkAiFilter: ArtworkAiFilterRepository.ArtworkAiFilter2) {
        viewModelScope.launch {
            // The filter list is rebuilt around the chosen id, and the matching index is announced
            // before the state is replaced.
            val filters = filterHelper.getFilters(artworkAiFilter.id)
            filters.forEachIndexed { index, filter ->
                if (artworkAiFilter.id == filter.id) {
                    _selectionEvents.emit(index to false)
                }
            }
            // canCreateDraw here checks only the image path, since a filter has just been chosen.
            _uiState.value = _uiState.value.copy(
                artworkAiFilterList = filters,
                canCreateDraw = !TextUtils.isEmpty(_uiState.value.updateImagePath)
            )
            if (!requestedFilterIds.contains(artworkAiFilter.id)) {
                requestedFilterIds.add(artworkAiFilter.id)
                // The style lookup runs on the IO dispatcher; the toast is then shown back on the
                // scope's dispatcher.
                val style = withContext(Dispatchers.IO) {
                    ConfigManager2.getInstance().getStyleOfArtwork(artworkAiFilter.artwork)
                }
                if (style != null && !TextUtils.isEmpty(style.getAlbumTip())) {
                    ToastUtils.showToast(style.getAlbumTip())
                }
            }
        }
    }

    /**
     * Handles only request code 1001. A crop result path takes precedence over a demo item; if the
     * intent is null or carries neither extra, the state is left untouched.
     */
    fun onActivityResult(requestCode: Int, data: Intent?) {
        if (requestCode == 1001) {
            when {
                data != null && !TextUtils.isEmpty(data.getStringExtra("imageCropResultBean")) -> {
                    val imageCropResultBeanPath = data.getStringExtra("imageCropResultBean")
                    val enableCreateDraw =
                        !TextUtils.isEmpty(imageCropResultBeanPath) && findSelectedFilter() != null
                    _uiState.value = _uiState.value.copy(
                        updateImagePath = imageCropResultBeanPath.orEmpty(),
                        canCreateDraw = enableCreateDraw
                    )
                }

                data != null && !TextUtils.isEmpty(data.getStringExtra("demoItem")) -> {
                    // The demo item arrives as a JSON string and is parsed with fastjson into
                    // DemoMediaItem to read its crop-type local path.
                    val demoItem = JSON.parseObject(
                        data.getStringExtra("demoItem"),
                        DemoMediaItem::class.java
                    )
                    val imageLocalPath = demoItem.imageLocalPathForCropType
                    val enableCreateDraw =
                        !TextUtils.isEmpty(imageLocalPath) && findSelectedFilter() != null
                    _uiState.value = _uiState.value.copy(
                        updateImagePath = imageLocalPath.orEmpty(),
                        canCreateDraw = enableCreateDraw
                    )
                }
            }
        }
    }

    /**
     * Resets the image and disables creation; enterMediaSelectAc only opens the picker once the
     * path is empty again.
     */
    fun clearUpdateImagePath() {
        _uiState.value = _uiState.value.copy(updateImagePath = "", canCreateDraw = false)
    }

    fun enterMediaSelectAc(activity: Activity) {
        // An image is already chosen, so the picker is not opened again until clearUpdateImagePath
        // runs.
        if (!TextUtils.isEmpty(_uiState.value.updateImagePath)) {
            return
        }
        viewModelScope.launch {
            // Nothing is launched when no filter is selected.
            val artwork = findSelectedFilter()?.artwork ?: return@launch
            val style = withContext(Dispatchers.IO) {
                ConfigManager2.getInstance().getStyleOfArtwork(artwork)
            }
            // The picker mode comes from a copy of the style's dream item, falling back to 0 when
            // the artwork has no style.
            val mode = if (style != null) {
                val dreamStyleItem = style.copyDreamStyleItem()
                dreamStyleItem.getMode()
            } else {
                0
            }
            // Demo images are offered only for filter type 1 (lineart, doodle or scribble drafts,
            // per computeFilterType).
            val demoList: List<DemoMediaItem> =
                if (_filterType.value == 1) AssetDownloadHelper.getDemoList() else emptyList()
            MediaSelectLauncher(activity, 10)
                .setAspectType(-1)
                .setDemos(demoList.map { MediaDemo(it) })
                .setPointsDemand(BillingManager.getPointsDemand(artwork))
                .setArtWorkMode(mode)
                .setAlbumTip(style?.getAlbumTip() ?: "")
                .setShowCamera(true)
                .setArtworkId(artwork.templateId)
                .startWithPermission()
        }
    }

    /**
     * Reads the pending recreate draft id before building the task; the helper's callback receives
     * the resulting project.
     */
    fun submitTask(context: Activity, cb: (BaseProject) -> Unit) {
        val projectId = AppStateHolder.get().readyRecreateAiDreamDraftIdLiveData.value!!
        val helper = AiDreamSubmitTaskHelper {
            // the pending recreate draft id has been consumed
            AppStateHolder.get().readyRecreateAiDreamDraftIdLiveData.setValue(-1L)
            // The draft is saved in the background and not awaited, so the project is handed on
            // before the save finishes.
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    if (it is AiDreamDraft) {
                        it.enterAc = 1
                        DraftManager.getInstance().saveDraftFile(it)
                    }
                }
            }
            // With no loading in progress the project goes to the project flow; otherwise it is
            // passed to the caller's callback.
            if (!loading.value) {
                setProject(it)
            } else {
                cb.invoke(it)
            }
        }
        // Without a selected filter the method returns here and no task is submitted.
        val artwork = findSelectedFilter()?.artwork ?: return
        val taskData = if (artwork.isScribbleArtwork()) {
            // Scribble artworks go through the lineart builder; the dream style is dropped when
            // the artwork style is exactly "3d render".
            TaskDataBuilder.buildLineartOpTask(
                context,
                artwork,
                getUpdateImagePath(),
                "",
                if ("3d render" == artwork.style) null else selectedDreamStyle,
                projectId
            )
        } else {
            // Every other artwork is built as an artwork task with the adapter type derived from
            // the artwork.
            val adapterType = TaskDataBuilder.getIpAdapterTaskType(artwork)
            TaskDataBuilder.buildArtworkTask(
                context,
                artwork,
                getUpdateImagePath(),
                adapterType,
                projectId
            )
        }
        helper.submitSingleTaskWithPoints(context, taskData)
    }

    fun initUIState(projectId: Long) {
        viewModelScope.launch {
            // The project info, draft and draft artwork are read one after another on IO, since
            // the artwork lookup needs the draft's template id.
            val info = withContext(Dispatchers.IO) {
                DraftManager.getInstance().findProjectInfo(projectId)
            }
            val dreamDraft = withContext(Dispatchers.IO) {
                DraftManager.getInstance().getDraft(projectId)
            }
            val draftArtwork = withContext(Dispatchers.IO) {
                val templateId = dreamDraft?.taskData?.artworkTask ?: ""
                ArtworkHomeViewModel.getInstance().findArtworkByTemplateId(templateId)
            }
            _filterType.value = computeFilterType(dreamDraft)
            // loadFilters must run before getFilters("") so the list matches the filter type set
            // just above.
            val filters = withContext(Dispatchers.IO) {
                filterHelper.loadFilters(_filterType.value)
                filterHelper.getFilters("")
            }
            val updateImagePath = info?.beforePath ?: ""
            var selectedId = ""
            // Each filter is tested in turn and a later match overwrites an earlier one; if
            // filters A and B both match, B's id is kept. Matching tries colour style for scribble
            // drafts, then template id, then the dream style's stylesId for non-scribble drafts.
            if (dreamDraft?.dreamStyle != null) {
                filters.forEach {
                    if (draftArtwork != null && draftArtwork.isScribbleArtwork()
                        && !TextUtils.isEmpty(draftArtwork.colorStyleId) &&
                        draftArtwork.colorStyleId == it.artwork?.colorStyleId
                    ) {
                        selectedId = it.id
                        selectedDreamStyle = dreamDraft.dreamStyle
                    } else if (draftArtwork?.templateId == it.id) {
                        selectedId = it.id
                    } else {
                        if (draftArtwork?.isScribbleArtwork() != true) {
                            val style = ConfigManager2.getInstance()
                                .getStyleOfArtwork(it.artwork)
                            val dreamStyle = dreamDraft.dreamStyle
                            if (dreamStyle?.stylesId == style?.stylesId) {
                                selectedId = it.id
                            }
                        }
                    }
                }
            }
            // The second argument is true only when no filter matched above.
            val artworkAiFilters = filterHelper.getFilters(selectedId, TextUtils.isEmpty(selectedId))
            // Creation is enabled only when the draft had a before-image path and some filter
            // ended up selected.
            val enableCreateDraw = !TextUtils.isEmpty(updateImagePath) && artworkAiFilters.any { it.selected }
            _uiState.value = UIState(
                filterType = _filterType.value,
                artworkAiFilterList = artworkAiFilters,
                updateImagePath = updateImagePath,
                canCreateDraw = enableCreateDraw
            )
            // One true event is emitted for every selected item after the state is published, so
            // collectors can scroll to or highlight it.
            artworkAiFilters.forEachIndexed { index, item ->
                if (item.selected) {
                    _selectionEvents.emit(index to true)
                }
            }
        }
    }

    fun getUpdateImagePath(): String = _uiState.value.updateImagePath

    /**
     * Uses the selected artwork's points demand, or the COMFY_UI cost when no filter is selected.
     */
    fun getBillingType(): Int {
        val artwork = findSelectedFilter()?.artwork
        return if (artwork != null) {
            BillingManager.getPointsDemand(artwork)
        } else {
            BillingManager.getCost(ArtworkType.COMFY_UI)
        }
    }

    /**
     * Returns the marked flag of the selected filter, and false when none is selected.
     */
    fun isSelectedFilterMarked(): Boolean {
        val filter = findSelectedFilter()
        if (filter != null && filter.selected) {
            return filter.marked
        }
        return false
    }

    /**
     * Returns 1 for lineart, doodle and scribble artworks; ComfyUI artworks, artworks found in the
     * "Image to Image" list, all other artworks and a missing draft or artwork all end in 0.
     */
    private fun computeFilterType(dreamDraft: AiDreamDraft?): Int {
        val artwork = dreamDraft?.taskData?.artworkTask?.let {
            ArtworkHomeViewModel.getInstance().findArtworkByTemplateId(it)
        }
        if (artwork != null) {
            if (artwork.isLineartArtwork() || artwork.isDoodleArtwork() || artwork.isScribbleArtwork()) {
                return 1
            } else if (artwork.isComfyUI()) {
                return 0
            } else {
                //i2i
                val i2iList = ArtworkHomeViewModel.getInstance().artworkMap.value?.get("Image to Image")
                i2iList?.forEach {
                    if (it.id == artwork.id) {
                        return 0
                    }
                }
            }
        }
        return 0
    }

    /**
     * Scans in list order and returns the first selected item, or null when the list is empty or
     * none is selected.
     */
    fun findSelectedFilter(): ArtworkAiFilterRepository.ArtworkAiFilter2? {
        val list = uiState.value.artworkAiFilterList
        list.forEach {
            if (it.selected) {
                return it
            }
        }
        return null
    }
}
