/*
 * Backs a media picker: it loads device media into named kinds, keeps the selected kind and page
 * options, and exposes them to the UI as flows. setMediaData should run before items are
 * requested, since it supplies the demo images, page index and selected type that
 * getItemsForPosition, showMediaPage and showSelectImageTip read. loadData fills fileKinds on the
 * IO dispatcher and prepends an All kind, so tab index 0 is All once loading completes. Scroll and
 * loading events travel through shared flows, while lasting state lives in state flows.
 */
package com.dranonix.art.generator.vm


import app.context.AppContext
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dranonix.art.generator.bean.media.FileItem
import com.dranonix.art.generator.bean.media.FileKind
import com.dranonix.art.generator.bean.media.MediaDemo
import com.dranonix.art.generator.dialog.ArtTemplateSelectImageTipDialog
import com.dranonix.art.generator.dialog.ImgToTxtSelectImageTipDialog
import com.dranonix.art.generator.dialog.LineartHueSelectImageTipDialog
import com.dranonix.art.generator.dialog.PostureSelectImageTipDialog
import com.dranonix.art.generator.dialog.SketchSelectImageTipDialog
import com.dranonix.art.generator.view.mediaselect.MediaSelectPage
import com.dranonix.unidream.ai.drawing.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.MediaRepository

class MediaPagerViewModel : ViewModel() {
    private val mediaRepository = MediaRepository()

    private val columnCount: MutableStateFlow<Int> = MutableStateFlow(1)

    private val fileKinds: MutableStateFlow<List<FileKind>> = MutableStateFlow(listOf())
    val fileKindsFlow: StateFlow<List<FileKind>> = fileKinds

    // 示例图片
    private val demos = MutableStateFlow<List<MediaDemo>>(listOf())

    private val pageIndex: MutableStateFlow<Int> = MutableStateFlow(0)

    // 是否使用示例图片
    private val useDemo = MutableStateFlow(false)

    private val selectedType = MutableStateFlow(0)

    // 点击使用示例弹出的提示文本内容
    private val useDemoTip = MutableStateFlow("")
    val useDemoTipFlow: StateFlow<String> = useDemoTip

    data class UIState(val selectTag: String, val selectItems: List<FileItem>)

    private val uiState = MutableStateFlow(UIState("", listOf()))
    val uiStateFlow: StateFlow<UIState> = uiState

    /**
     * No replay or buffer, so an emit with no active collector is dropped rather than stored.
     */
    private val scrollIndexChannel = MutableSharedFlow<Int>()
    val scrollIndexFlow: SharedFlow<Int> = scrollIndexChannel
    private val loadingChannel = MutableSharedFlow<Boolean>()
    val loadingFlow: SharedFlow<Boolean> = loadingChannel

    // 是否使用示例图片
    val isUseDemo
        get() = useDemo.value

    val currentPageIndex: Int
        get() = pageIndex.value

    /**
     * Out-of-range indices are ignored, leaving the current tag unchanged.
     */
    fun selectFileKind(index: Int) {
        val tempFileKinds = fileKinds.value
        if (index in tempFileKinds.indices) {
            uiState.value = uiState.value.copy(selectTag = tempFileKinds[index].kindName)
        }
    }

    val fileKindCount
        get() = fileKinds.value.size

    /**
     * Demo images are inserted one by one at index 0, so they come out reversed ahead of the
     * files: demos A, B give B, A, then the kind's items. A position with no kind yields only the
     * demos.
     */
    fun getItemsForPosition(position: Int): MutableList<FileItem> {
        val list = mutableListOf<FileItem>()
        val tempFileKinds = fileKinds.value
        if (tempFileKinds.size > position) {
            list.addAll(tempFileKinds[position].fileItems)
        }
        if (demos.value.isNotEmpty()) {
            for (demo in demos.value) {
                list.add(0, FileItem(demo))
            }
        }
        return list
    }

    fun loadData() {
        viewModelScope.launch {
            loadingChannel.emit(true)

            // isDemoEnabled is read once per call, so changing it affects only later loads.
            val fileKinds = withContext(Dispatchers.IO) {
                if (isDemoEnabled) {
                    mediaRepository.loadDemoMediaList()
                } else {
                    mediaRepository.loadMediaList()
                }
            }

            val all = mutableListOf<FileItem>()
            for (fileKind in fileKinds) {
                all.addAll(fileKind.fileItems)
            }

            // Merges every kind into one list sorted newest first, which becomes the All kind.
            all.sortWith { a, b ->
                compareByDate(a, b)
            }

            val allFileKind =
                FileKind(AppContext.context.getString(R.string.All), all)
            val newFileKinds = fileKinds.toMutableList()
            newFileKinds.add(0, allFileKind)
            // Qualified because the local fileKinds shadows the property.
            this@MediaPagerViewModel.fileKinds.value = newFileKinds
            // An existing selectTag is kept across reloads; only an empty one is set to All.
            if (newFileKinds.isNotEmpty() && TextUtils.isEmpty(uiState.value.selectTag)) {
                uiState.value = uiState.value.copy(selectTag = newFileKinds[0].kindName)
            }

            loadingChannel.emit(false)
        }
    }

    /**
     * Swaps the arguments to order newest first; an exception from the comparison counts as equal,
     * so the sort carries on.
     */
    private fun compareByDate(a: FileItem, b: FileItem): Int {
        return try {
            b.date.compareTo(a.date)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * Passes the stored page index and demo flag along with the tab's items, so values from
     * setMediaData apply here.
     */
    fun showMediaPage(tab: Int, mediaSelectPage: MediaSelectPage) {
        val fileItems = getItemsForPosition(tab)
        mediaSelectPage.showItems(fileItems, currentPageIndex, isUseDemo)
    }

    fun scrollTo(index: Int) {
        viewModelScope.launch {
            scrollIndexChannel.emit(index)
        }
    }

    fun setMediaData(
        demoList: List<MediaDemo>,
        columnCount: Int,
        pageIndex: Int,
        useDemo: Boolean,
        useDemoTip: String,
        selectedType: Int,
    ) {
        this.demos.value = demoList
        this.columnCount.value = columnCount
        this.pageIndex.value = pageIndex
        this.useDemo.value = useDemo
        this.selectedType.value = selectedType
        this.useDemoTip.value = useDemoTip
    }

    /**
     * Types 1 to 8, 10 and 11 each open a tip dialog, 6 and 7 with identical arguments; any other
     * value, such as the default 0 or 9, shows nothing.
     */
    fun showSelectImageTip(context: Context) {
        when (selectedType.value) {
            5 -> {
                ImgToTxtSelectImageTipDialog.show(context)
            }

            1 -> {
                PostureSelectImageTipDialog.show(context)
            }

            2 -> {
                SketchSelectImageTipDialog.show(context)
            }

            3 -> {
                LineartHueSelectImageTipDialog.show(context)
            }

            4 -> {
                ArtTemplateSelectImageTipDialog.show(
                    context,
                    artTemplate = true,
                    artTemplateIndex = 4
                )
            }

            6, 7 -> {
                ArtTemplateSelectImageTipDialog.show(
                    context,
                    artTemplate = false,
                    artTemplateIndex = 0
                )
            }

            8 -> {
                ArtTemplateSelectImageTipDialog.show(
                    context,
                    artTemplate = false,
                    artTemplateIndex = 1
                )
            }

            10 -> {
                ArtTemplateSelectImageTipDialog.show(
                    context,
                    artTemplate = false,
                    artTemplateIndex = 2
                )
            }

            11 -> {
                ArtTemplateSelectImageTipDialog.show(
                    context,
                    artTemplate = true,
                    artTemplateIndex = 3
                )
            }

            else -> Unit
        }
    }


    companion object {
        /**
         * Lives in the companion, so it is shared by every instance; loadData checks it to pick
         * demo or real media.
         */
        var isDemoEnabled = false
    }
}
