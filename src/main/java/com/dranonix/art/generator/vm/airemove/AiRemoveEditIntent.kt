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
    object TouchReleased : AiRemoveEditIntent()

    /** The finger is at x, y (0..1 of the picture). */
    data class TouchMoved(val x: Float, val y: Float) : AiRemoveEditIntent()

    /** The slider sets the brush width. */
    object SelectWidthSlider : AiRemoveEditIntent()

    /** The slider sets the edge softness. */
    object SelectBlurSlider : AiRemoveEditIntent()

    /** The restore pen. */
    object SelectRestorePen : AiRemoveEditIntent()

    /** The brush pen. */
    object SelectBrushPen : AiRemoveEditIntent()

    /** Opens or closes the slider. */
    object ToggleSlider : AiRemoveEditIntent()

    data class ChangeImage(
        val imagePath: String,
        val pathBeforeGeneration: String,
        val isGeneratedByAi: Boolean,
        val skipHistory: Boolean = false
    ) : AiRemoveEditIntent()

    /** The slider was let go. */
    object SliderReleased : AiRemoveEditIntent()

    /** The slider's value, 0..100. */
    data class IntensityChanged(val intensity: Int) : AiRemoveEditIntent()

    data class ImageSizeChanged(val width: Int, val height: Int) : AiRemoveEditIntent()
}
