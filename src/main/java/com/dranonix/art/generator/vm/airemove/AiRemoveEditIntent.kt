package com.dranonix.art.generator.vm.airemove

import com.dranonix.art.generator.repository.taskData.TaskData
import com.dranonix.art.generator.view.airemove.BrushPathHelper.Data.PathInfo

/** What the AI remove editor asks its view model to do. */
sealed class AiRemoveEditIntent {
    /** Shows the picture from before the last removal while the compare button is held. */
    data class ShowLastImage(val showLastImage: Boolean) : AiRemoveEditIntent()
    object Redo : AiRemoveEditIntent()
    object Undo : AiRemoveEditIntent()

    /** Builds the removal task of the current picture and this mask, handed to callback. */
    data class RequestTask(val maskPath: String, val prompt: String, val callback: (TaskData) -> Unit) :
        AiRemoveEditIntent()

    data class RecordPath(val pathInfo: PathInfo) : AiRemoveEditIntent()

    /** The finger was lifted. */
    object HideProgress : AiRemoveEditIntent()

    /** The finger is at x, y (0..1 of the picture). */
    data class UpdateOffset(val x: Float, val y: Float) : AiRemoveEditIntent()

    /** The slider sets the brush width. */
    object ClearSelection : AiRemoveEditIntent()

    /** The slider sets the edge softness. */
    object SetModeTwo : AiRemoveEditIntent()

    /** The restore pen. */
    object SetModeOne : AiRemoveEditIntent()

    /** The brush pen. */
    object ResetDialogs : AiRemoveEditIntent()

    /** Opens or closes the slider. */
    object ToggleDone : AiRemoveEditIntent()

    data class ChangeImage(
        val imagePath: String,
        val pathBeforeGeneration: String,
        val isGeneratedByAi: Boolean,
        val skipHistory: Boolean = false
    ) : AiRemoveEditIntent()

    /** The slider was let go. */
    object ClearPathDraft : AiRemoveEditIntent()

    /** The slider's value, 0..100. */
    data class ScaleChanged(val scale: Int) : AiRemoveEditIntent()

    data class ImageSizeChanged(val width: Int, val height: Int) : AiRemoveEditIntent()
}
