/*
 * Runs the editing screen's state as one immutable ActivityData snapshot held in a StateFlow,
 * changed only by replacing it with a modified copy. Callers send intents through sendIntent into
 * a channel, and one collector in init hands each intent to dispatchIntent, which routes it to a
 * handler that emits the next snapshot. A second collector turns every new snapshot into a
 * ToolbarState. Image switches and recorded strokes are pushed as EditOperation objects onto the
 * snapshot's opRedoUndoHandler, and their onUndo and onRedo callbacks launch coroutines that write
 * the stroke list or the image back into the state.
 */
package com.dranonix.art.generator.vm.airemove

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.task.TaskDataBuilder
import com.dranonix.art.generator.helper.UndoHistory
import edit.EditOperation
import com.dranonix.art.generator.utils.ToastUtils
import com.dranonix.art.generator.view.airemove.BrushPathHelper.Data.PathInfo as PathInfoData
import com.dranonix.unidream.ai.drawing.R
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class AiRemoveEditViewModel : ViewModel() {

    /**
     * Every handler builds its next value with copy on stateFlow.value and then emits it. A
     * StateFlow drops a value equal to the current one, so a copy that equals the current snapshot
     * reaches no collector.
     */
    private val stateFlow = MutableStateFlow(ActivityData())
    /**
     * Written only by updateToolbarState, so it always follows stateFlow and is never set by a
     * handler.
     */
    private val toolbarStateFlow = MutableStateFlow(ToolbarState())
    val toolbarState: StateFlow<ToolbarState> = toolbarStateFlow

    /**
     * Only the collector started in init receives from this channel, so intents are handled one
     * after another, each handler finishing before the next intent is taken.
     */
    private val intentChannel = Channel<AiRemoveEditIntent>()
    private val intentFlow = intentChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            intentFlow.collect { intent ->
                dispatchIntent(intent)
            }
        }
        // A StateFlow collector first receives the current value, so the toolbar state is computed
        // from the initial ActivityData as soon as the ViewModel is created.
        viewModelScope.launch {
            stateFlow.collect {
                updateToolbarState(it)
            }
        }
    }

    /**
     * Called by the intent collector and also directly by the undo and redo closures in
     * changeImage, which skip the channel.
     */
    private suspend fun dispatchIntent(intent: AiRemoveEditIntent) {
        when (intent) {
            is AiRemoveEditIntent.ShowLastImage -> onShowLastImage(intent)
            is AiRemoveEditIntent.Redo -> redo()
            is AiRemoveEditIntent.Undo -> undo()
            is AiRemoveEditIntent.RequestTask -> requestTask(intent)
            is AiRemoveEditIntent.RecordPath -> recordPath(intent)
            is AiRemoveEditIntent.TouchReleased -> onTouchReleased()
            is AiRemoveEditIntent.TouchMoved -> onTouchMoved(intent)
            is AiRemoveEditIntent.SelectWidthSlider -> selectWidthSlider()
            is AiRemoveEditIntent.SelectBlurSlider -> selectBlurSlider()
            is AiRemoveEditIntent.SelectRestorePen -> selectRestorePen()
            is AiRemoveEditIntent.SelectBrushPen -> selectBrushPen()
            is AiRemoveEditIntent.ToggleSlider -> toggleSlider()
            is AiRemoveEditIntent.ChangeImage -> changeImage(intent)
            is AiRemoveEditIntent.SliderReleased -> onSliderReleased()
            is AiRemoveEditIntent.IntensityChanged -> onIntensityChanged(intent)
            is AiRemoveEditIntent.ImageSizeChanged -> updateImageInfo(intent)
        }
    }

    fun hasNoPaths() = !stateFlow.value.intensityBarUnfold

    // Synchronous hook run before an intent is queued; currently does nothing.
    private fun onIntent(intent: AiRemoveEditIntent) {}

    /**
     * PenType 1 is set here, and SelectBrushPen sets it back to 0.
     */
    private suspend fun selectRestorePen() {
        val data = stateFlow.value.copy(penType = 1)
        stateFlow.emit(data)
    }

    private suspend fun selectBrushPen() {
        val data = stateFlow.value.copy(penType = 0)
        stateFlow.emit(data)
    }

    /**
     * IntensityBarType 1 makes IntensityChanged adjust stroke alias, while SelectWidthSlider sets 0
     * for stroke width.
     */
    private suspend fun selectBlurSlider() {
        val data = stateFlow.value.copy(intensityBarType = 1)
        stateFlow.emit(data)
    }

    private suspend fun selectWidthSlider() {
        val data = stateFlow.value.copy(intensityBarType = 0)
        stateFlow.emit(data)
    }

    private suspend fun onSliderReleased() {
        val data = stateFlow.value.copy(isAdjustIntensity = false)
        stateFlow.emit(data)
    }

    /**
     * For an AI result with original P and new image G, imagePathBeforeGeneration becomes P and
     * curImagePath becomes G. For a plain image I, both become I. The stroke list is cleared in
     * both cases.
     */
    private suspend fun changeImage(changed: AiRemoveEditIntent.ChangeImage) {
        val lastState = stateFlow.value
        val data = lastState.copy(
            imagePathBeforeGeneration = when (changed.isGeneratedByAi) {
                true -> changed.pathBeforeGeneration
                false -> changed.imagePath
            },
            curImagePath = changed.imagePath,
            isCurImageGeneratedByAI = changed.isGeneratedByAi,
            curPathInfoList = listOf()
        )
        // Undo/redo re-applies the image directly with skipHistory so no new entry is recorded.
        if (!changed.skipHistory && lastState.hasCurImage()) {
            // The closures capture two snapshots. lastState is the state before the switch and
            // data is the state after it. Undo restores the old image and its strokes, and redo
            // reapplies the new image with no strokes.
            data.opRedoUndoHandler.push(
                object : EditOperation {
                    override fun onUndo() {
                        viewModelScope.launch {
                            val undoIntent = AiRemoveEditIntent.ChangeImage(
                                imagePath = lastState.curImagePath,
                                pathBeforeGeneration = lastState.imagePathBeforeGeneration,
                                isGeneratedByAi = lastState.isCurImageGeneratedByAI,
                                skipHistory = true
                            )
                            dispatchIntent(undoIntent)
                            // This must run after the dispatch above, because that ChangeImage
                            // clears curPathInfoList. Restoring the strokes afterwards brings back
                            // the old image together with its strokes.
                            updatePaths(
                                lastState.curPathInfoList
                            )
                        }
                    }

                    override fun onRedo() {
                        viewModelScope.launch {
                            val redoIntent = AiRemoveEditIntent.ChangeImage(
                                imagePath = data.curImagePath,
                                pathBeforeGeneration = data.imagePathBeforeGeneration,
                                isGeneratedByAi = data.isCurImageGeneratedByAI,
                                skipHistory = true
                            )
                            dispatchIntent(redoIntent)
                            updatePaths(
                                listOf()
                            )
                        }
                    }

                },
                true
            )
        }
        // Emitted after the push, so the snapshot already carries the new history entry when
        // collectors see it.
        stateFlow.emit(data)
    }

    private suspend fun toggleSlider() {
        val data = stateFlow.value.copy(intensityBarUnfold = !stateFlow.value.intensityBarUnfold)
        stateFlow.emit(data)
    }

    private suspend fun updatePaths(pathList: List<PathInfoData>) {
        val data = stateFlow.value.copy(curPathInfoList = pathList)
        stateFlow.emit(data)
    }

    /**
     * canUndo reads the current snapshot. When it is false, a toast is shown and neither the state
     * nor the history changes.
     */
    private suspend fun undo() {
        if (!canUndo) {
            ToastUtils.showToast(R.string.no_undo_redo_operation)
            return
        }
        val data = stateFlow.value.copy()
        // The operation's onUndo launches its own coroutine to write the state, and the snapshot
        // emitted below only carries the handler whose history has moved.
        data.opRedoUndoHandler.undo()
        stateFlow.emit(data)
    }

    private suspend fun onShowLastImage(showLastImageIntent: AiRemoveEditIntent.ShowLastImage) {
        val data = stateFlow.value.copy(
            showLastImage = showLastImageIntent.showLastImage
        )
        stateFlow.emit(data)
    }

    /**
     * The task is built from the image path in the current snapshot and passed to the caller's
     * callback. No state is changed.
     */
    private suspend fun requestTask(requestTask: AiRemoveEditIntent.RequestTask) {
        val task = TaskDataBuilder.buildRemoveObjectTask(
            curImagePath, requestTask.maskPath, requestTask.prompt,
        )
        requestTask.callback.invoke(task)
    }

    private suspend fun recordPath(userIntent: AiRemoveEditIntent.RecordPath) {
        // Invalid strokes are dropped and never enter the history.
        if (!userIntent.pathInfo.isValid) {
            return
        }

        val data = stateFlow.value.copy()
        // This method does not append to curPathInfoList. The stroke list changes only through
        // RecordPathAction's onRedo and onUndo.
        data.opRedoUndoHandler.push(
            RecordPathAction(userIntent.pathInfo),
            true
        )
        stateFlow.emit(data)
    }

    private suspend fun onTouchReleased() {
        val data = stateFlow.value.copy(
            isBrushing = false
        )
        stateFlow.emit(data)
    }

    private suspend fun onTouchMoved(userIntent: AiRemoveEditIntent.TouchMoved) {
        // isBrushing stays true until a TouchReleased intent clears it.
        val data = stateFlow.value.copy(
            lastTouchNormalizedX = userIntent.x,
            lastTouchNormalizedY = userIntent.y,
            isBrushing = true
        )
        stateFlow.emit(data)
    }

    /**
     * Mirrors undo. With nothing to redo, it shows the same toast and returns.
     */
    private suspend fun redo() {
        if (!canRedo) {
            ToastUtils.showToast(R.string.no_undo_redo_operation)
            return
        }
        val data = stateFlow.value.copy()
        data.opRedoUndoHandler.redo()
        stateFlow.emit(data)
    }

    private suspend fun updateImageInfo(userIntent: AiRemoveEditIntent.ImageSizeChanged) {
        val data = stateFlow.value.copy(
            viewWidth = userIntent.width,
            viewHeight = userIntent.height,
        )
        stateFlow.emit(data)
    }

    /**
     * With intensityBarType 0, a slider value becomes strokeWidth through intensityToStrokeWidth.
     * With type 1, it becomes strokeAlias through intensityToStrokeAlias.
     */
    private suspend fun onIntensityChanged(intensityChanged: AiRemoveEditIntent.IntensityChanged) {
        // The slider value means stroke width when intensityBarType is 0 and stroke alias when it
        // is 1. Any other type ignores the change. Both branches set isAdjustIntensity, and
        // SliderReleased resets it.
        when (stateFlow.value.intensityBarType) {
            0 -> {
                val data = stateFlow.value.copy(
                    strokeWidth = ActivityData.intensityToStrokeWidth(intensityChanged.intensity),
                    isAdjustIntensity = true
                )
                stateFlow.emit(data)
            }

            1 -> {
                val data = stateFlow.value.copy(
                    strokeAlias = ActivityData.intensityToStrokeAlias(intensityChanged.intensity),
                    isAdjustIntensity = true
                )
                stateFlow.emit(data)
            }

        }
    }

    private suspend fun updateToolbarState(data: ActivityData) {
        // toUiState receives the previous toolbar state as well, so the new ToolbarState is
        // derived from both the new snapshot and the last one.
        toolbarStateFlow.emit(data.toUiState(toolbarStateFlow.value))
    }

    /**
     * These getters read the latest emitted snapshot, so they do not yet reflect intents that are
     * still queued in the channel.
     */
    val canRedo get() = stateFlow.value.canRedo
    val canUndo get() = stateFlow.value.canUndo
    val isAiEditable get() = stateFlow.value.isAiEditable
    val curImagePath get() = stateFlow.value.curImagePath
    val imagePathBeforeGeneration get() = stateFlow.value.imagePathBeforeGeneration
    val hasUndoOrRedo get() = stateFlow.value.hasUndoOrRedo()

    /**
     * onIntent runs at once on the caller's thread. The send runs in a new coroutine, so the
     * caller never waits for the intent to be handled.
     */
    fun sendIntent(intent: AiRemoveEditIntent) {
        onIntent(intent)
        viewModelScope.launch {
            intentChannel.send(intent)
        }
    }

    /**
     * An inner class, so its callbacks can reach viewModelScope and stateFlow. For strokes [a, b]
     * with pathInfo c, onRedo gives [a, b, c] and onUndo gives [a, b] again.
     */
    inner class RecordPathAction(pathInfoData: PathInfoData) :
        PathInfoHolder(pathInfoData) {
        override fun onRedo() {
            viewModelScope.launch {
                updatePaths(
                    stateFlow.value.curPathInfoList + pathInfo
                )
            }
        }

        override fun onUndo() {
            viewModelScope.launch {
                // Removes the last stroke whatever it is, relying on this action's stroke being
                // last in the list. On an empty list, removeLast throws NoSuchElementException.
                val pathList = stateFlow.value.curPathInfoList.toMutableList()
                pathList.removeLast()
                updatePaths(pathList)
            }
        }

    }

}
