package com.dranonix.art.generator.vm.airemove

import com.dranonix.art.generator.view.airemove.AIRemoveEditImageView

/**
 * What the AI remove editor's screen shows, made by ActivityData.toUiState from the editor state
 * and the state shown before.
 */
data class ToolbarState(
    val isLocked: Boolean = true,
    val showBanner: Boolean = false,
    val showGuideOverlay: Boolean = false,
    val isAiEditable: Boolean = false,
    val featureFlags: FeatureFlags = FeatureFlags(),
    val taskButtonState: TaskButtonState = TaskButtonState(),
    val undoRedoState: UndoRedoState = UndoRedoState(),
    val intensityBarState: IntensityBarState = IntensityBarState(),
    val imageState: AIRemoveEditImageView.State.ImageState = AIRemoveEditImageView.State.ImageState(),
    val descriptionState: DescriptionState = DescriptionState(),
    val adjustIntensityFlag: Int = 0,
    val isBrushing: Boolean = false,
    val isLoading: Boolean = false,
)

/** Which pen is chosen: the brush marks what to remove, restore takes marks away. */
data class FeatureFlags(
    val isBrushFeatureEnabled: Boolean = true,
    val isRestoreFeatureEnabled: Boolean = false,
)

data class TaskButtonState(var visible: Boolean = false)

data class UndoRedoState(
    val isEditable: Boolean = false,
    val canUndo: Boolean = false,
    val canRedo: Boolean = false,
)

/** The bar that sets the stroke width (isWidthBar) or the stroke's soft edge (isBlurBar), progress 0..100. */
data class IntensityBarState(
    val isEnabled: Boolean = false,
    val isWidthBar: Boolean = true,
    val isBlurBar: Boolean = false,
    val progress: Int = 0,
) {
    var isLocked = false
    var adjusting = false
    var unfold = false
    var isIncreasing = false
    var showIncrease = false
    var showDecrease = false
    var enableIncrease = false
    var enableDecrease = false
    val canIncrease get() = progress < 100
    val canDecrease get() = progress > 0
}

data class DescriptionState(
    val adjustIntensity: Boolean = false,
    val description: String = "",
)

/** The pen as the image view draws it: stroke width and soft edge in pixels, last touch normalised. */
data class BrushState(
    val isBrushing: Boolean = false,
    val penTypeIndex: Int = 0,
    val strokeWidth: Float = 0f,
    val strokeAlias: Float = 0f,
    val isAdjustIntensity: Boolean = false,
    val lastTouchNormalizedX: Float = 0.5f,
    val lastTouchNormalizedY: Float = 0.5f,
)
