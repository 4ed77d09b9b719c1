package com.dranonix.art.generator.vm.airemove

import com.dranonix.art.generator.repository.taskData.TaskData
import com.dranonix.art.generator.view.airemove.BrushPathHelper.Data.PathInfo

/**
 * What the AI remove editor's screen asks of AiRemoveEditViewModel (sendIntent).
 */
sealed class AiRemoveEditIntent {
    /** Shows the image before generation while held. */
    data class ShowLastImage(val showLastImage: Boolean) : AiRemoveEditIntent()

    object Redo : AiRemoveEditIntent()

    object Undo : AiRemoveEditIntent()

    /** Builds the remove task from the current image and the saved mask; the task goes to callback. */
    class RequestTask(val maskPath: String, val prompt: String, val callback: (TaskData) -> Unit) :
        AiRemoveEditIntent()

    /** A finished brush stroke. */
    class RecordPath(val pathInfo: PathInfo) : AiRemoveEditIntent()

    /** The brush left the image: the stroke is over. */
    object HideProgress : AiRemoveEditIntent()

    /** The brush is at (x, y), normalised to the image. */
    class UpdateOffset(val x: Float, val y: Float) : AiRemoveEditIntent()

    /** The intensity bar adjusts the stroke width. */
    object ClearSelection : AiRemoveEditIntent()

    /** The intensity bar adjusts the stroke's soft edge. */
    object SetModeTwo : AiRemoveEditIntent()

    /** The restore pen. */
    object SetModeOne : AiRemoveEditIntent()

    /** The brush pen. */
    object ResetDialogs : AiRemoveEditIntent()

    /** Folds or unfolds the intensity bar. */
    object ToggleDone : AiRemoveEditIntent()

    class ChangeImage(
        val imagePath: String,
        val pathBeforeGeneration: String = "",
        val isGeneratedByAi: Boolean = false,
        val skipHistory: Boolean = false
    ) : AiRemoveEditIntent()

    /** The intensity bar was let go. */
    object ClearPathDraft : AiRemoveEditIntent()

    /** The intensity bar's progress, 0..100. */
    class ScaleChanged(val scale: Int) : AiRemoveEditIntent()

    class ImageSizeChanged(val width: Int, val height: Int) : AiRemoveEditIntent()
}
