/*
 * Holds the reference-image settings of a generation screen: similarity level, aspect ratio, the
 * selected upload image function type, and one ControlModeState per control function type (1 and 3
 * to 9). Type 2 has no control state and reads the shared cropImageResult or demoMediaItem
 * instead. Lookups through getControlModeState, isUploadImageTypeSelected and
 * resolveDisplayImagePath are gated by a set of enabled types: they give null, false or the cover
 * path until markUploadImageTypeEnabled has been called for that type. Callers read the selected
 * type back as an AiDreamImageType, a reference mode and a control weight.
 * applyDreamEditEnterParam rebuilds the whole state from an entry parameter.
 */
package com.dranonix.art.generator.vm


import app.context.AppContext
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import livedata.ActionLiveData
import livedata.StateLiveData

import com.dranonix.art.generator.activity.enterActivityHelper.DreamEditEnterParam
import com.dranonix.art.generator.bean.CropImageResultBean
import com.dranonix.art.generator.bean.ReferenceModeConstant
import com.dranonix.art.generator.bean.aidream.AiDreamImageType
import com.dranonix.art.generator.bean.config.ControlModeItem
import com.dranonix.art.generator.bean.config.DemoMediaItem
import com.dranonix.art.generator.bean.config.dream.DreamUploadImageItem
import com.dranonix.art.generator.helper.DreamStyleHelper
import com.dranonix.art.generator.manager.ConfigManager2
import com.dranonix.art.generator.manager.CreateSettingsManager
import com.dranonix.art.generator.utils.ThreadUtils
import com.dranonix.art.generator.utils.ToastUtils
import com.dranonix.art.generator.vm.controlmode.ControlImageInfo
import com.dranonix.art.generator.vm.controlmode.ControlModeState
import com.dranonix.unidream.ai.drawing.R
import pose.AiPoseManager

import java.util.HashSet

/**
 * All writes below go through LiveData value setters, so every method that changes state must run
 * on the main thread; the background branch of applyPostureEnterParam hops back to the UI thread
 * for that reason.
 */
class ReferenceImageViewModel : ViewModel() {

    // 相似度
    val similarityType = StateLiveData(3)

    // 图片尺寸
    val imageAspectType = StateLiveData(4)

    /**
     * 0 means nothing selected, 2 is plain image-to-image, and 1 and 3 to 9 each select one
     * control LiveData through getControlModeLiveData; most methods read it with !!, so it is
     * expected never to hold null.
     */
    val selectUploadImageType = StateLiveData(0)

    val lastUploadImageType = StateLiveData(0)

    //裁剪后的图片
    val cropImageResult = MutableLiveData<CropImageResultBean>()

    //deMo图片
    val demoMediaItem = MutableLiveData<DemoMediaItem>()

    val imageEditEnabled = ActionLiveData<Boolean>()

    val cropEnabled = ActionLiveData<Boolean>()

    val maskEnabled = ActionLiveData<Boolean>()

    val strengthEnabled = ActionLiveData<Boolean>()

    val referenceSwitchEnabled = ActionLiveData<Boolean>()

    val postureEnabled = ActionLiveData<Boolean>()

    val doodleEnabled = ActionLiveData<Boolean>()

    val lineartEnabled = ActionLiveData<Boolean>()

    val depthEnabled = ActionLiveData<Boolean>()

    val cannyEnabled = ActionLiveData<Boolean>()

    val softEdgeEnabled = ActionLiveData<Boolean>()

    val tileEnabled = ActionLiveData<Boolean>()

    val colorEnabled = ActionLiveData<Boolean>()

    val faceEnabled = ActionLiveData<Boolean>()

    val sketchEnabled = ActionLiveData<Boolean>()
    val segEnabled = ActionLiveData<Boolean>()
    val inpaintEnabled = ActionLiveData<Boolean>()
    val outpaintEnabled = ActionLiveData<Boolean>()
    val superResEnabled = ActionLiveData<Boolean>()
    private val hdFixEnabled = ActionLiveData<Boolean>()
    val upscaleEnabled = ActionLiveData<Boolean>()
    val styleEnabled = ActionLiveData<Boolean>()

    /**
     * Keeps a selection that updateSelectedUploadImageType took away for the current model family
     * so it can be put back later; null means nothing is waiting.
     */
    private val pendingUploadImageType = MutableLiveData<Int>()

    /**
     * Each control state starts from a default ControlModeState, and the private reference-mode
     * helpers read it with !!, so none of these may be set to null.
     */
    val postureControlMode = StateLiveData(ControlModeState())

    val doodleControlMode = StateLiveData(ControlModeState())

    val lineartControlMode = StateLiveData(ControlModeState())

    val depthControlMode = StateLiveData(ControlModeState())

    val cannyControlMode = StateLiveData(ControlModeState())

    val softEdgeControlMode = StateLiveData(ControlModeState())

    val colorControlMode = StateLiveData(ControlModeState())

    val faceControlMode = StateLiveData(ControlModeState())
    /**
     * Nothing in this class removes entries, so once a type is enabled it stays enabled for the
     * life of the view model.
     */
    private val enabledUploadImageTypes = HashSet<Int>()

    // 处理各个控制模式的方法
    private fun postureReferenceMode(): Int {
        // Reads the LiveData directly rather than through the enabled gate, so it answers even for
        // a type not yet enabled; for example uploadImageType 2 with postureType 2 gives 1, and
        // uploadImageType 2 with postureType 9 gives -1.
        val controlModeState = postureControlMode.value!!
        return when (controlModeState.uploadImageType) {
            // Upload image types 1 and 3 share one result no matter which postureType is set.
            1, 3 -> 0

            // Only upload image type 2 consults postureType; any other postureType falls through
            // to -1.
            2 -> {
                when (controlModeState.postureType) {
                    1 -> 14
                    2 -> 1
                    3 -> 0
                    else -> -1
                }
            }

            4 -> 14

            else -> -1
        }
    }

    /**
     * Same shape as the posture helper with its own codes: uploadImageType 2 with postureType 4
     * gives 7 and postureType 5 gives 2, while types 1 and 3 give 2 and type 4 gives 7.
     */
    private fun doodleReferenceMode(): Int {
        val controlModeState = doodleControlMode.value!!
        return when (controlModeState.uploadImageType) {
            1, 3 -> 2

            2 -> {
                when (controlModeState.postureType) {
                    4 -> 7
                    5 -> 2
                    else -> -1
                }
            }

            4 -> 7

            else -> -1
        }
    }

    /**
     * uploadImageType 2 picks by postureType (6 gives 6, 7 gives 5, 8 gives 3); types 1 and 3
     * always give 3, type 4 gives 6, anything else -1.
     */
    private fun lineartReferenceMode(): Int {
        val controlModeState = lineartControlMode.value!!
        return when (controlModeState.uploadImageType) {
            1, 3 -> 3

            2 -> {
                when (controlModeState.postureType) {
                    6 -> 6
                    7 -> 5
                    8 -> 3
                    else -> -1
                }
            }

            4 -> 6

            else -> -1
        }
    }

    /**
     * Depth, canny and soft-edge ignore postureType; only the upload image type splits them, with
     * 1 and 3 sharing one mode and 2 and 4 another.
     */
    private fun depthReferenceMode(): Int {
        return when (depthControlMode.value!!.uploadImageType) {
            1, 3 -> 9
            2, 4 -> 8
            else -> -1
        }
    }

    private fun cannyReferenceMode(): Int {
        return when (cannyControlMode.value!!.uploadImageType) {
            1, 3 -> 11
            2, 4 -> 10
            else -> -1
        }
    }

    private fun softEdgeReferenceMode(): Int {
        return when (softEdgeControlMode.value!!.uploadImageType) {
            1, 3 -> 13
            2, 4 -> 12
            else -> -1
        }
    }

    /**
     * Color and face return a fixed mode whatever their control state holds.
     */
    private fun colorReferenceMode(): Int {
        return 15
    }

    private fun faceReferenceMode(): Int {
        return 16
    }

    /**
     * A crop result wins over a demo item when both are set; with neither set the image-to-image
     * path has no source and null is returned.
     */
    private fun currentImageSource(): Any? {
        return when {
            cropImageResult.value != null -> cropImageResult.value
            demoMediaItem.value != null -> demoMediaItem.value
            else -> null
        }
    }

    /**
     * Starts from the bundled asset cover and lets the shared image source override it; when a
     * crop result exists but its cropImagePath is empty, the uncropped imagePath is used instead.
     */
    private fun resolveImagePath(dreamUploadImageItem: DreamUploadImageItem): String {
        var imagePath = "file:///android_asset/" + dreamUploadImageItem.coverImagePath
        val imageData = cropImageResult.value
        val demoMediaItem = demoMediaItem.value
        if (imageData != null) {
            imagePath = if (TextUtils.isEmpty(imageData.cropImagePath)) {
                imageData.imagePath
            } else {
                imageData.cropImagePath
            }
        } else if (demoMediaItem != null) {
            imagePath = demoMediaItem.taskImagePath
        }
        return imagePath
    }

    /**
     * Falls back on the initial aspect type 4 until something writes another value.
     */
    fun getImageAspectTypeValue(): Int {
        return imageAspectType.value!!
    }

    /**
     * Only indices 0 to 4 are used to read the helper's similarity table; any other stored value
     * gives 0.6f. The default level 3 reads the fourth entry.
     */
    fun getSimilarityValue(): Float {
        val similarity = similarityType.value!!
        if (similarity < 5 && similarity > -1) {
            return DreamStyleHelper.getSimilarityValues()[similarity]
        }
        return 0.6f
    }

    /**
     * A null selection counts as selected; only the explicit 0 means none.
     */
    fun hasSelectedUploadImageType(): Boolean {
        return selectUploadImageType.value == null || selectUploadImageType.value != 0
    }

    /**
     * Run when the model family changes. If the current selection matches matchesUploadImageType
     * it is parked and cleared with a toast. Example: SDXL with type 2 selected parks 2 and
     * selects 0; a later non-SDXL call finds 0 selected and 2 compatible, so 2 comes back. A
     * nonzero selection made in between drops the parked value.
     */
    fun updateSelectedUploadImageType(isSdxl: Boolean) {
        if (matchesUploadImageType(isSdxl, selectUploadImageType.value!!)) {
            ToastUtils.show(AppContext.context.getString(R.string.img_to_img_mode_func_absent_hint))
            pendingUploadImageType.value = selectUploadImageType.value
            selectUploadImageType.value = 0
        } else if (selectUploadImageType.value == null || selectUploadImageType.value != 0) {
            pendingUploadImageType.value = null
        } else if (pendingUploadImageType.value != null && !matchesUploadImageType(
                isSdxl,
                pendingUploadImageType.value!!
            )
        ) {
            selectUploadImageType.value = pendingUploadImageType.value!!
            pendingUploadImageType.value = null
        }
    }

    /**
     * Type 2, 0 and unknown types all give -1. This dispatch does not check the enabled set,
     * unlike getControlModeState.
     */
    fun getSelectedReferenceMode(): Int {
        return when (selectUploadImageType.value!!) {
            1 -> postureReferenceMode()
            3 -> doodleReferenceMode()
            4 -> lineartReferenceMode()
            5 -> depthReferenceMode()
            6 -> cannyReferenceMode()
            7 -> softEdgeReferenceMode()
            8 -> colorReferenceMode()
            9 -> faceReferenceMode()
            else -> -1
        }
    }

    /**
     * When nothing is selected there is nothing to send, so null. For type 2, or a type not yet
     * enabled, no control state is found and only uploadImageFuncType is filled.
     */
    fun buildAiDreamImageType(): AiDreamImageType? {
        if (!hasSelectedUploadImageType()) {
            return null
        }
        val aiDreamImageType = AiDreamImageType()
        aiDreamImageType.uploadImageFuncType = selectUploadImageType.value!!
        val controlModeState = getControlModeState(selectUploadImageType.value!!)
        if (controlModeState != null) {
            aiDreamImageType.postureType = controlModeState.postureType
            aiDreamImageType.poseId = controlModeState.poseId
            aiDreamImageType.uploadImageType = controlModeState.uploadImageType
            aiDreamImageType.demoMediaItem = controlModeState.controlImageSource.demoMediaItem
            aiDreamImageType.selectedControlModeItem = controlModeState.selectedControlModeItem
        }
        return aiDreamImageType
    }

    /**
     * Without an enabled control state for the selected type (for example type 2) the weight is a
     * flat 1.0f. Otherwise the state's intensity for the model family and the current reference
     * mode are handed to ReferenceModeConstant.
     */
    fun getControlWeight(isSdxl: Boolean): Float {
        val controlModeState = getControlModeState(selectUploadImageType.value!!)
        if (controlModeState != null) {
            val intensityPercent = controlModeState.controlIntensity(isSdxl)
            return ReferenceModeConstant.getControlWeight(getSelectedReferenceMode(), intensityPercent, isSdxl)
        }
        return 1.0f
    }

    /**
     * Type 2 reads the shared crop or demo source; every other type takes the selected image of
     * its enabled control state, or null if that type was never enabled.
     */
    fun getSelectedControlImage(): Any? {
        return if (selectUploadImageType.value != null && selectUploadImageType.value == 2) {
            currentImageSource()
        } else {
            getControlModeState(selectUploadImageType.value!!)?.selectedImage
        }
    }

    fun isUploadImageTypeSelected(dreamUploadImageType: Int): Boolean {
        // Returns false for any type not yet marked enabled, whatever is selected.
        return selectUploadImageType.value != null && selectUploadImageType.value == dreamUploadImageType && isUploadImageTypeEnabled(
            dreamUploadImageType
        )
    }

    /**
     * True marks the combination that updateSelectedUploadImageType removes: type 2 under SDXL,
     * types 8 and 9 otherwise.
     */
    private fun matchesUploadImageType(
        selectedSdxl: Boolean,
        dreamUploadImageType: Int
    ): Boolean {
        return if (selectedSdxl) {
            dreamUploadImageType == 2
        } else {
            dreamUploadImageType == 8 || dreamUploadImageType == 9
        }
    }

    private fun isUploadImageTypeEnabled(dreamUploadImageType: Int): Boolean {
        return enabledUploadImageTypes.contains(dreamUploadImageType)
    }

    /**
     * Also true for a null item, a type never enabled, and type 2, which has no control state.
     */
    fun isControlModeInactive(dreamUploadImageItem: DreamUploadImageItem?): Boolean {
        return !isControlModeActive(dreamUploadImageItem)
    }

    /**
     * The trailing elvis turns a missing state into false, so all three conditions must hold for
     * true.
     */
    private fun isControlModeActive(dreamUploadImageItem: DreamUploadImageItem?): Boolean {
        return dreamUploadImageItem != null && isUploadImageTypeEnabled(dreamUploadImageItem.type) && getControlModeState(
            dreamUploadImageItem.type
        )?.isControlActive ?: false
    }

    /**
     * The type is enabled before the write, because the gated getter would otherwise return null
     * and the state would be lost. For index 2 or an unknown index no LiveData exists, so only the
     * selection and aspect ratio change.
     */
    fun applyControlModeState(data: ControlModeState) {
        selectUploadImageType.value = data.uploadImageTypeIndex
        imageAspectType.value = data.cropRatio
        markUploadImageTypeEnabled(data.uploadImageTypeIndex)
        getControlModeLiveDataIfEnabled(data.uploadImageTypeIndex)?.value = data
    }

    /**
     * Adding a type that is already enabled has no effect.
     */
    fun markUploadImageTypeEnabled(dreamUploadImageType: Int) {
        enabledUploadImageTypes.add(dreamUploadImageType)
    }

    fun getControlModeState(dreamUploadImageType: Int): ControlModeState? {
        return getControlModeLiveDataIfEnabled(dreamUploadImageType)?.value
    }

    /**
     * Ungated lookup, used when a state must be written before its type is enabled; type 2 and
     * unknown types have no LiveData.
     */
    fun getControlModeLiveData(dreamUploadImageType: Int): StateLiveData<ControlModeState>? {
        return when (dreamUploadImageType) {
            1 -> postureControlMode
            3 -> doodleControlMode
            4 -> lineartControlMode
            5 -> depthControlMode
            6 -> cannyControlMode
            7 -> softEdgeControlMode
            8 -> colorControlMode
            9 -> faceControlMode
            else -> null
        }
    }

    /**
     * Gives null for a type that has never been enabled, even when a LiveData exists for it.
     */
    fun getControlModeLiveDataIfEnabled(dreamUploadImageType: Int): StateLiveData<ControlModeState>? {
        return if (isUploadImageTypeEnabled(dreamUploadImageType)) {
            getControlModeLiveData(dreamUploadImageType)
        } else {
            null
        }
    }

    /**
     * Defaults to the bundled asset cover. Type 2 uses the shared image source, and enabled
     * control types use their state's displayImagePath when it is non-empty. A disabled type keeps
     * the cover even if its state holds an image.
     */
    fun resolveDisplayImagePath(dreamUploadImageItem: DreamUploadImageItem?): String? {
        if (dreamUploadImageItem == null) {
            return null
        }
        var imagePath = "file:///android_asset/" + dreamUploadImageItem.coverImagePath
        if (dreamUploadImageItem.type == 2) {
            imagePath = resolveImagePath(dreamUploadImageItem)
        } else if (isUploadImageTypeEnabled(dreamUploadImageItem.type)) {
            val controlModeState = getControlModeState(dreamUploadImageItem.type)
            if (controlModeState != null) {
                val displayImagePath = controlModeState.displayImagePath
                if (displayImagePath != null && !TextUtils.isEmpty(displayImagePath)) {
                    imagePath = displayImagePath
                }
            }
        }
        return imagePath
    }

    /**
     * Returns without any change for a null parameter or a null imageType; the imageType check
     * comes first, so support and seed are only written when an imageType is present.
     */
    fun applyDreamEditEnterParam(dreamEditEnterParam: DreamEditEnterParam?, isSdxl: Boolean) {
        if (dreamEditEnterParam == null) {
            return
        }
        val isSupport = dreamEditEnterParam.isSupport
        val seed = dreamEditEnterParam.seed
        val dreamImageType = dreamEditEnterParam.imageType ?: return
        if (isSupport != null) {
            CreateSettingsManager.setSupport(isSupport)
        }
        if (seed != null) {
            CreateSettingsManager.setSeed(seed.toInt())
        }
        // The aspect type is set before dispatch because the general path reads imageAspectType
        // back as the crop ratio; a missing cropType becomes 4.
        imageAspectType.value = (dreamEditEnterParam.cropType ?: 4)
        // Missing denoising becomes 1.0f for the posture path; the image-to-image call gets the
        // raw nullable value, so a null there leaves the similarity untouched.
        val denoising = dreamEditEnterParam.denoising ?: 1.0f
        when (dreamImageType.uploadImageFuncType) {
            2 -> applyImageToImage(
                dreamEditEnterParam.imagePath,
                (dreamEditEnterParam.cropType ?: 4),
                dreamEditEnterParam.denoising
            )

            1 -> applyPostureEnterParam(
                dreamEditEnterParam.imagePath,
                (dreamEditEnterParam.cropType ?: 4),
                denoising,
                dreamImageType.uploadImageType,
                dreamImageType.demoMediaItem,
                dreamImageType.fetchSelectedControlModeItem(),
                dreamImageType.poseId,
                dreamImageType.postureType,
                dreamImageType.aiDreamId,
                isSdxl
            )

            else -> applyGeneralEnterParam(dreamEditEnterParam, isSdxl)
        }
    }

    /**
     * Type 2 is enabled even when the path is empty, but the selection and crop result are only
     * set for a non-empty path.
     */
    private fun applyImageToImage(imagePath: String?, cropType: Int, denoising: Float?) {
        markUploadImageTypeEnabled(2)
        if (!TextUtils.isEmpty(imagePath)) {
            selectUploadImageType.value = 2
            val cropImageResultBean = CropImageResultBean()
            cropImageResultBean.imagePath = imagePath
            cropImageResultBean.cropRatio = cropType
            cropImageResult.value = cropImageResultBean
            if (denoising != null) {
                // Denoising bands map to similarity levels 0 to 4: for example 0.45 becomes 2 and
                // exactly 0.6 becomes 3; values above 1 leave the level as it was.
                if (denoising <= 0.3f) {
                    similarityType.value = 0
                } else if (denoising <= 0.4f) {
                    similarityType.value = 1
                } else if (denoising <= 0.5f) {
                    similarityType.value = 2
                } else if (denoising <= 0.6f) {
                    similarityType.value = 3
                } else if (denoising <= 1f) {
                    similarityType.value = 4
                }
            }
        }
    }

    private fun applyPostureEnterParam(
        imagePath: String?,
        cropType: Int,
        i2iWeight: Float,
        uploadImageType: Int,
        demoMediaItem: DemoMediaItem?,
        controlModeItem: ControlModeItem?,
        poseId: Int,
        postureType: Int,
        aiDreamId: Long,
        isSdxl: Boolean
    ) {
        // Replaces whatever postureType the caller supplied with the new state's
        // getPostureByCategory(1), then computes intensity from that mode and the incoming weight;
        // every branch below finishes through this lambda.
        val refreshReferenceModeProcessor: (ControlModeState) -> Unit = { newPostureControlModeBean ->
            val referenceMode = newPostureControlModeBean.getPostureByCategory(1)
            postureControlMode.value = newPostureControlModeBean.copy(
                postureType = referenceMode,
                intensityPercent = ControlModeState.calculateWeight(referenceMode, i2iWeight, isSdxl)
            )
        }

        // 1: 已选控制模式, 2: 相册图片, 3: AI 姿势, 4: demo 素材
        when (uploadImageType) {
            // Keeps the existing image source and only updates pose id, selection item and the
            // type fields; nothing happens without a control mode item.
            1 -> if (controlModeItem != null) {
                markUploadImageTypeEnabled(1)
                selectUploadImageType.value = 1
                val controlModeState = postureControlMode.value!!
                refreshReferenceModeProcessor(
                    controlModeState.copy(
                        controlImageInfo = controlModeState.controlImageInfo.copy(poseId = poseId),
                        postureType = postureType,
                        uploadImageType = uploadImageType,
                        cropRatio = cropType,
                        selectedControlModeItem = controlModeItem
                    )
                )
            }

            // A poseId of -1 skips the branch. The pose is recorded off the main thread, then
            // state is written back on the UI thread as LiveData setters require.
            3 -> if (poseId != -1) {
                ThreadUtils.runBackground {
                    // 先记录一下
                    AiPoseManager.startRecordInfo(poseId, aiDreamId)

                    ThreadUtils.runOnUiThread {
                        markUploadImageTypeEnabled(1)
                        selectUploadImageType.value = 1
                        val cropImageResultBean = CropImageResultBean()
                        // 获取姿态的图片
                        cropImageResultBean.cropImagePath = AiPoseManager.getCropImagePath(poseId)
                        cropImageResultBean.cropRatio = cropType
                        // The state is read inside the UI block, so edits made while the
                        // background work ran are kept.
                        val controlModeState = postureControlMode.value!!
                        refreshReferenceModeProcessor(
                            controlModeState.copy(
                                controlImageInfo = ControlImageInfo(poseId, cropImageResultBean),
                                postureType = postureType,
                                uploadImageType = uploadImageType,
                                cropRatio = cropType,
                                selectedControlModeItem = ConfigManager2.getInstance().getSkeletonAlbum()[0]
                            )
                        )
                    }
                }
            }

            // The album path is stored as cropImagePath inside the control image source; the
            // image-to-image path stores it as imagePath instead.
            2 -> if (!TextUtils.isEmpty(imagePath)) {
                markUploadImageTypeEnabled(1)
                selectUploadImageType.value = 1
                val cropImageResultBean = CropImageResultBean()
                cropImageResultBean.cropImagePath = imagePath
                cropImageResultBean.cropRatio = cropType
                val controlModeState = postureControlMode.value!!
                refreshReferenceModeProcessor(
                    controlModeState.copy(
                        controlImageSource = controlModeState.controlImageSource.copy(
                            cropImageResult = cropImageResultBean
                        ),
                        controlImageInfo = controlModeState.controlImageInfo.copy(poseId = poseId),
                        postureType = postureType,
                        uploadImageType = uploadImageType,
                        cropRatio = cropType,
                        selectedControlModeItem = ConfigManager2.getInstance().getSkeletonAlbum()[0]
                    )
                )
            }

            // Stores the demo item in the image source; upload image types other than 1 to 4
            // change nothing.
            4 -> if (demoMediaItem != null) {
                markUploadImageTypeEnabled(1)
                selectUploadImageType.value = 1
                val controlModeState = postureControlMode.value!!
                refreshReferenceModeProcessor(
                    controlModeState.copy(
                        controlImageSource = controlModeState.controlImageSource.copy(
                            demoMediaItem = demoMediaItem
                        ),
                        controlImageInfo = controlModeState.controlImageInfo.copy(poseId = poseId),
                        postureType = postureType,
                        uploadImageType = uploadImageType,
                        cropRatio = cropType,
                        selectedControlModeItem = ConfigManager2.getInstance().getSkeletonAlbum()[0]
                    )
                )
            }
        }
    }

    /**
     * Serves every function type except 1 and 2; type 2 has no LiveData here, so unknown types
     * fall out at the null check without any change.
     */
    private fun applyGeneralEnterParam(
        dreamEditEnterParam: DreamEditEnterParam?,
        isSdxl: Boolean
    ) {
        if (dreamEditEnterParam == null) {
            return
        }
        val dreamImageType = dreamEditEnterParam.imageType ?: return
        val denoising = dreamEditEnterParam.denoising ?: 1.0f
        // A missing control mode becomes -1 before it is turned into a reference mode by
        // ReferenceModeConstant.
        val controlModeValue = dreamEditEnterParam.controlMode ?: -1
        val referenceMode =
            ReferenceModeConstant.getReferenceModeFromControlMode(controlModeValue)
        // The ungated lookup is needed because the type is only enabled inside the branches below.
        val controlModeLiveData =
            getControlModeLiveData(dreamImageType.uploadImageFuncType)
        if (controlModeLiveData != null) {
            val controlModeState = controlModeLiveData.value!!
            // 1: 已选控制模式, 2: 相册图片, 3: 控制图片, 4: demo 素材
            when (dreamImageType.uploadImageType) {
                // selectUploadImageType is set before getSelectedReferenceMode is called, so the
                // mode is resolved for this type. The new state is stored before the intensity is
                // computed, so the new uploadImageType and postureType decide the mode.
                1 -> if (dreamImageType.fetchSelectedControlModeItem() != null) {
                    markUploadImageTypeEnabled(dreamImageType.uploadImageFuncType)
                    selectUploadImageType.value = dreamImageType.uploadImageFuncType
                    controlModeLiveData.value = controlModeState.copy(
                        postureType = referenceMode,
                        uploadImageType = dreamImageType.uploadImageType,
                        selectedControlModeItem = dreamImageType.fetchSelectedControlModeItem()
                    )
                    controlModeLiveData.value = controlModeLiveData.value!!.copy(
                        intensityPercent = ReferenceModeConstant.getControlIntensityPercent(
                            getSelectedReferenceMode(),
                            denoising,
                            isSdxl
                        )
                    )
                }

                // Intensity here comes from the raw control mode value in a single write, rather
                // than from getSelectedReferenceMode as in branches 1 and 4.
                2 -> if (!TextUtils.isEmpty(dreamEditEnterParam.imagePath)) {
                    markUploadImageTypeEnabled(dreamImageType.uploadImageFuncType)
                    selectUploadImageType.value = dreamImageType.uploadImageFuncType
                    val cropImageResultBean = CropImageResultBean()
                    cropImageResultBean.imagePath = dreamEditEnterParam.imagePath
                    // Reads the aspect type that applyDreamEditEnterParam has just set from
                    // cropType.
                    cropImageResultBean.cropRatio = imageAspectType.value!!
                    controlModeLiveData.value = controlModeState.copy(
                        controlImageSource = controlModeState.controlImageSource.copy(
                            cropImageResult = cropImageResultBean
                        ),
                        postureType = referenceMode,
                        uploadImageType = dreamImageType.uploadImageType,
                        selectedControlModeItem = dreamImageType.fetchSelectedControlModeItem(),
                        intensityPercent = ReferenceModeConstant.getControlIntensityPercent(
                            controlModeValue,
                            denoising,
                            isSdxl
                        )
                    )
                }

                // Same as branch 2, but the crop result goes into controlImageInfo instead of
                // controlImageSource.
                3 -> if (!TextUtils.isEmpty(dreamEditEnterParam.imagePath)) {
                    markUploadImageTypeEnabled(dreamImageType.uploadImageFuncType)
                    selectUploadImageType.value = dreamImageType.uploadImageFuncType
                    val controlImageInfo = controlModeState.controlImageInfo
                    val cropImageResultBean = CropImageResultBean()
                    cropImageResultBean.imagePath = dreamEditEnterParam.imagePath
                    cropImageResultBean.cropRatio = imageAspectType.value!!
                    controlModeLiveData.value = controlModeState.copy(
                        controlImageInfo = controlImageInfo.copy(cropImageResult = cropImageResultBean),
                        postureType = referenceMode,
                        uploadImageType = dreamImageType.uploadImageType,
                        selectedControlModeItem = dreamImageType.fetchSelectedControlModeItem(),
                        intensityPercent = ReferenceModeConstant.getControlIntensityPercent(
                            controlModeValue,
                            denoising,
                            isSdxl
                        )
                    )
                }

                // Without a demo item nothing is enabled or selected.
                4 -> {
                    val demoMediaItem = dreamImageType.demoMediaItem
                    if (demoMediaItem != null) {
                        markUploadImageTypeEnabled(dreamImageType.uploadImageFuncType)
                        selectUploadImageType.value = dreamImageType.uploadImageFuncType
                        controlModeLiveData.value = controlModeState.copy(
                            controlImageSource = controlModeState.controlImageSource.copy(
                                demoMediaItem = demoMediaItem
                            ),
                            postureType = referenceMode,
                            uploadImageType = dreamImageType.uploadImageType,
                            selectedControlModeItem = dreamImageType.fetchSelectedControlModeItem()
                        )
                        // Second write, so that getSelectedReferenceMode sees the demo
                        // uploadImageType and new postureType stored just above.
                        controlModeLiveData.value = controlModeLiveData.value!!.copy(
                            intensityPercent = ReferenceModeConstant.getControlIntensityPercent(
                                getSelectedReferenceMode(),
                                denoising,
                                isSdxl
                            )
                        )
                    }
                }
            }
        }
    }

}
