/*
 * Keeps an immutable snapshot of the AI remove editor: brush settings, intensity bar, touch point,
 * image paths and stroke paths. toUiState maps one snapshot and the previous ToolbarState to the
 * next ToolbarState, and some flags only change relative to the previous state. copy() passes the
 * same UndoHistory reference, so every derived snapshot shares one history, and canUndo and
 * canRedo read it live. The companion maps a 0–100 intensity to brush width and blur in pixels and
 * back.
 */
package com.dranonix.art.generator.vm.airemove


import app.context.AppContext
import android.text.TextUtils
import com.dranonix.art.generator.helper.UndoHistory
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.view.airemove.AIRemoveEditImageView
import com.dranonix.art.generator.view.airemove.BrushPathHelper.Data.PathInfo
import com.dranonix.unidream.ai.drawing.R
import edit.EditOperation

/**
 * AiRemove页面布局的的数据模型
 */
data class ActivityData(
    /** 编辑图片控件宽度 */
    private val viewWidth: Int = 0,
    /** 编辑图片控件高度 */
    private val viewHeight: Int = 0,

    /** 当前画笔类型 */
    private val penType: Int = 0,

    /** 强度调节栏是否展开 */
    val intensityBarUnfold: Boolean = false,

    /** 强度调节栏类型 */
    val intensityBarType: Int = 0,
    /** 涂抹时的笔尖大小 */
    private val strokeWidth: Float = intensityToStrokeWidth(50),
    /** 涂抹时笔尖模糊效果 */
    private val strokeAlias: Float = intensityToStrokeAlias(0),

    private val needRefreshImageViewport: Boolean = false,

    /** 最近一次触摸的归一化x坐标 */
    private val lastTouchNormalizedX: Float = 0.5f,
    /** 最近一次触摸的归一化y坐标 */
    private val lastTouchNormalizedY: Float = 0.5f,

    /** 是否在通过强度调节栏调节 */
    private val isAdjustIntensity: Boolean = false,

    /** 是否处于涂抹笔迹中 */
    private val isBrushing: Boolean = false,

    /** 是否展示上一张图 */
    private val showLastImage: Boolean = false,

    /** 生成前的图片地址 */
    val imagePathBeforeGeneration: String = "",
    /** 当前显示的图片地址 */
    val curImagePath: String = "",

    /** 当前显示的图片是否是AI生成的 */
    val isCurImageGeneratedByAI: Boolean = false,
    /** 当前编辑的笔迹轨迹 */
    val curPathInfoList: List<PathInfo> = emptyList(),


    val opRedoUndoHandler: UndoHistory<EditOperation> = UndoHistory(
        object : UndoHistory.HistoryListener<EditOperation> {
            /**
             * Undo calls the operation's undo, while both redo and push call its redo. Pushing an
             * operation therefore also applies it.
             */
            override fun onUndo(op: EditOperation?) {
                op?.undo()
            }

            override fun onRedo(op: EditOperation?) {
                op?.redo()
            }

            override fun onPush(op: EditOperation?) {
                op?.redo()
            }
        }
    )
) {

    // True only when there is a current image and that image came from AI generation.
    public val isAiEditable:Boolean
        get() = hasCurImage() && isCurImageGeneratedByAI

    /** 按引用比较 */
    override fun equals(other: Any?): Boolean {
        // A snapshot equals only itself, so two copies with the same fields still compare unequal.
        return this === other
    }

    fun toUiState(lastUIState: ToolbarState): ToolbarState {
        val hasImage = hasCurImage()
        val hasPathInfo = hasPathInfo()

        // penType 0 enables brush and 1 enables restore. Any other value enables neither, although
        // getPenTypeIndex still reports 0.
        val featureFlags = FeatureFlags(
            isBrushFeatureEnabled = (penType == 0),
            isRestoreFeatureEnabled = (penType == 1)
        )

        // With the override below, the button turns visible only when it was hidden in the
        // previous state. If it was already visible, it comes out false.
        val taskButtonState = TaskButtonState(
            visible = (hasPathInfo && !isBrushing)
        ).apply {
            // 仅从隐藏到可见（即避免重新显示）
            visible = !lastUIState.taskButtonState.visible && visible
        }

        val undoRedoState = UndoRedoState(
            isEditable = (hasImage && !isBrushing),
            canUndo = canUndo,
            canRedo = canRedo
        )

        // The progress comes from getIntensity, so it follows whichever bar type is active.
        val intensityBarState = IntensityBarState(
            isEnabled = (hasImage && !isBrushing),
            isWidthBar = (intensityBarType == 0),
            isBlurBar = (intensityBarType == 1),
            progress = getIntensity()
        ).apply {
            // Inside apply, isEnabled, isLocked, isIncreasing, canIncrease and canDecrease belong
            // to the new IntensityBarState. The lastUIState values come from the previous toolbar.
            adjusting = isEnabled && !lastUIState.isBrushing && hasImage
            // When the bar is locked, unfold and the four increase/decrease flags stay as
            // constructed.
            if (!isLocked){
                unfold = isEnabled && (intensityBarUnfold)
                showIncrease = isEnabled && !lastUIState.undoRedoState.isEditable && isIncreasing &&
                        !lastUIState.isLoading
                showDecrease = isEnabled && lastUIState.undoRedoState.isEditable &&
                        !isIncreasing && !lastUIState.isLoading
                enableIncrease = isEnabled && !lastUIState.undoRedoState.canUndo && canIncrease
                enableDecrease = isEnabled && !lastUIState.undoRedoState.canRedo && canDecrease
            }
        }

        // The image counts as changed whenever its path differs from the previous state's path,
        // including a change from or to empty.
        val imageState = AIRemoveEditImageView.State.ImageState(
            hasImage = hasImage,
            imageChanged = (lastUIState.imageState.curImagePath != curImagePath),
            showLastImage,
            imagePathBeforeGeneration = imagePathBeforeGeneration,
            curImagePath = curImagePath,
            curPathInfoList = curPathInfoList,
            brushState = BrushState(
                isBrushing = isBrushing(),
                penTypeIndex = getPenTypeIndex(),
                strokeWidth = strokeWidth,
                strokeAlias = strokeAlias,
                isAdjustIntensity = isIntensityAdjusting(),
                lastTouchNormalizedX = lastTouchNormalizedX,
                lastTouchNormalizedY = lastTouchNormalizedY,
            )
        )

        val descriptionState = DescriptionState(
            adjustIntensity = isAdjustIntensity,
            description = buildDescription(),
        )

        // The toolbar is locked while there is no image. The guide overlay needs an AI-generated
        // current image and a known path from before generation.
        return ToolbarState(
            isLocked = !hasImage,
            showBanner = (hasImage),
            showGuideOverlay = (
                hasImage && isCurImageGeneratedByAI &&
                        !TextUtils.isEmpty(imagePathBeforeGeneration)
                    ),
            isAiEditable = isAiEditable,
            featureFlags = featureFlags,
            taskButtonState = taskButtonState ,
            undoRedoState = undoRedoState,
            intensityBarState = intensityBarState,
            imageState = imageState,
            descriptionState = descriptionState,
            adjustIntensityFlag = getAdjustIntensityFlag(),
            isBrushing = isBrushing,
        )
    }

    private fun isIntensityAdjusting() = isAdjustIntensity

    // Only penType 1 maps to index 1. Every other value maps to 0.
    private fun getPenTypeIndex() = when (penType) {
        1 -> 1
        else -> 0
    }

    // Bar type 0 formats the width intensity and 1 formats the blur intensity, each as an integer
    // from 0 to 100. Any other type gives an empty string.
    private fun buildDescription(): String {
        return when (intensityBarType) {
            0 -> {
                val format = AppContext.context.getString(R.string.ai_remove_stroke_width_desc)
                String.format(format, strokeWidthToIntensity(strokeWidth))
            }

            1 -> {
                val format = AppContext.context.getString(R.string.ai_remove_stroke_alias_desc)
                String.format(format, strokeAliasToIntensity(strokeAlias))
            }

            else -> {""}
        }
    }

    private fun getAdjustIntensityFlag() = if (isAdjustIntensity) 1 else 0

    fun hasCurImage() = !TextUtils.isEmpty(curImagePath)

    fun hasPathInfo() = curPathInfoList.isNotEmpty()

    fun hasUndoOrRedo() = canUndo or canRedo

    // Any type other than 0 reads the blur value here, while buildDescription gives "" for types
    // other than 0 and 1.
    private fun getIntensity(): Int {
        return if (intensityBarType == 0) {
            strokeWidthToIntensity(strokeWidth)
        } else {
            strokeAliasToIntensity(strokeAlias)
        }
    }

    private fun isBrushing() = isBrushing
    // These read the shared history each time, so they can change without a new snapshot.
    val canUndo: Boolean get() = opRedoUndoHandler.isUndoStackEmpty.not()
    val canRedo: Boolean get() = opRedoUndoHandler.isRedoStackEmpty.not()

    // The pixel bounds are computed once, when the companion first loads. The width runs from 12dp
    // to 64dp and the blur from 0 to 100dp.
    companion object {
        /** 最小笔尖尺寸 */
        private val strokeWidthMin = DisplayUtils.dpToPx(12f).toFloat()

        private val strokeWidthMax = DisplayUtils.dpToPx(64f).toFloat()

        fun getMinStrokeWidth() = strokeWidthMin

        private val strokeAliasMax = DisplayUtils.dpToPx(100f).toFloat()

        // This is a linear map with no clamping. Intensity 50 gives 12 + 50·52/100 = 38dp, and 150
        // gives 90dp.
        fun intensityToStrokeWidth(intensity: Int) =
            getMinStrokeWidth() + intensity * (strokeWidthMax - getMinStrokeWidth()) / 100

        // This is the inverse of intensityToStrokeWidth, truncated toward zero. A float just under
        // an exact step comes back one lower.
        fun strokeWidthToIntensity(strokeWidth: Float) =
            ((strokeWidth - getMinStrokeWidth()) * 100 / (strokeWidthMax - getMinStrokeWidth())).toInt()

        // Intensity 0 gives no blur and 100 gives 100dp.
        fun intensityToStrokeAlias(intensity: Int) =
            intensity * (strokeAliasMax - 0f) / 100 + 0f

        fun strokeAliasToIntensity(strokeAlias: Float) =
            ((strokeAlias - 0f) * 100 / (strokeAliasMax - 0f)).toInt()
    }
}
