package com.dranonix.art.generator.vm.airemove

import com.dranonix.art.generator.view.airemove.AIRemoveEditImageView

/** What the AI remove editor's tool bars show, built from ActivityData.toUiState. */
data class ToolbarState(
    /** No picture yet: only the upload button works. */
    val isLocked: Boolean = true,
    val showBanner: Boolean = false,
    /** The before/after tip over an AI result. */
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
    /** A removal task is running. */
    val isLoading: Boolean = false,
)

/** Which pen is chosen: the brush that marks what to remove, or the one that restores. */
data class FeatureFlags(
    val isBrushFeatureEnabled: Boolean = true,
    val isRestoreFeatureEnabled: Boolean = false,
)

/** The "remove" button, shown once something is marked and the finger is lifted. */
data class TaskButtonState(var visible: Boolean = false)

data class UndoRedoState(
    val isEditable: Boolean = false,
    val canUndo: Boolean = false,
    val canRedo: Boolean = false,
)

/**
 * The slider of the brush width (isWidthBar) or edge softness (isBlurBar), 0..100. The flags
 * below say whether it is open and which of its step buttons show and work.
 */
data class IntensityBarState(
    val isEnabled: Boolean = false,
    val isWidthBar: Boolean = true,
    val isBlurBar: Boolean = false,
    val progress: Int = 0,
) {
    var adjusting: Boolean = false
    var unfold: Boolean = false
    var showIncrease: Boolean = false
    var showDecrease: Boolean = false
    var enableIncrease: Boolean = false
    var enableDecrease: Boolean = false

    /** A locked bar keeps its flags as they are. */
    val isLocked: Boolean get() = !isEnabled
    val isIncreasing: Boolean get() = progress < 100
    val canIncrease: Boolean get() = progress < 100
    val canDecrease: Boolean get() = progress > 0
}

/** The brush as the picture view draws it. */
data class BrushState(
    val isBrushing: Boolean = false,
    val penTypeIndex: Int = 0,
    val strokeWidth: Float = 0f,
    val strokeAlias: Float = 0f,
    val isAdjustIntensity: Boolean = false,
    val lastTouchNormalizedX: Float = 0.5f,
    val lastTouchNormalizedY: Float = 0.5f,
)

/** The line above the slider ("Brush size 50") while it is dragged. */
data class DescriptionState(
    val adjustIntensity: Boolean = false,
    val description: String = "",
)
