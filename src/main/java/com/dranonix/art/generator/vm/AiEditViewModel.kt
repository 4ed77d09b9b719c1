package com.dranonix.art.generator.vm

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import bk.ActionLiveData
import bk.StateLiveData

import com.dranonix.art.generator.bean.aidream.AIEditTabType
import com.dranonix.art.generator.bean.artwork.Artwork
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem
import com.dranonix.art.generator.bean.incantation.IncantationChangeItem
import com.dranonix.art.generator.repository.taskData.TaskData
import com.dranonix.art.generator.view.AdvancedOptionTutorView

import errors.ErrorCode

class AiEditViewModel : ViewModel() {

    /**
     * Per-tab input state. The defaults are empty strings, zero state types and passImageCensor
     * false, so a new record counts as not yet passing image censoring until
     * updatePassImageCensor(true) is called.
     */
    data class Img2TxtValue(
        val imagePath: String = "",
        val submitTaskStateType: Int = 0,
        val taskErrorStateType: Int = 0,
        val resultImg2Txt: String = "",
        val displayImg2Txt: String = "",
        val imageCensorJson: String = "",
        val passImageCensor: Boolean = false,
    )

    /**
     * Chooses which of the three Img2TxtValue records the update methods write. Setting it does
     * not copy or reset any record.
     */
    val tabType = MutableLiveData<AIEditTabType>()

    val loadingFlag = MutableLiveData(false)
    val censoringFlag = MutableLiveData(false)
    /**
     * Starts true, so the screen is enabled until something sets it otherwise.
     */
    val enabledFlag = StateLiveData(true)

    /**
     * There is one record per tab (TXT_TO_IMAGE, IMG_TO_IMG, LINEART), so each tab keeps its own
     * image path, texts and censor state while the user switches tabs.
     */
    val dreamEditImg2Txt = StateLiveData(Img2TxtValue())
    val imageEditImg2Txt = StateLiveData(Img2TxtValue())
    val lineartEditImg2Txt = StateLiveData(Img2TxtValue())

    // 高级选项教程
    val advancedTutorEvent = ActionLiveData<Boolean>()

    val guideEvent = ActionLiveData<KeyboardState>()
    val modelSelectEvent = ActionLiveData<ActivityResultData>()
    val pendingRunnable = ActionLiveData<Runnable>()
    val touchEvent = ActionLiveData<MotionEvent>()
    val progressValue = ActionLiveData<Int>()
    val lockScreen = ActionLiveData<Boolean>()

    val submitTask = ActionLiveData<TaskData>()
    val errorTask = ActionLiveData<TaskData>()
    val resultTask = ActionLiveData<TaskData>()

    val censorResult = ActionLiveData<ErrorCode>()
    private val showNegativeHint = ActionLiveData<Boolean>()
    //是否展示保存按钮
    val showSaveButton = ActionLiveData<Boolean>()
    val editState = ActionLiveData<EditState>()

    val showSubmitHint = ActionLiveData<Boolean>()
    val showCensorHint = ActionLiveData<Boolean>()

    val showPromptDialog = ActionLiveData<Boolean>()
    val showTipBar = ActionLiveData<Boolean>()
    val showEditHint = ActionLiveData<Boolean>()
    val showRegenerate = ActionLiveData<Boolean>()
    val showPromptContainer = ActionLiveData<ShowEditPromptContainerBean>()
    val showAdvancedTutor = ActionLiveData<ShowAdvancedTutorEvent>()

    val showNewControlModeGuide = ActionLiveData<ShowNewControlModeGuideEvent>()

    val showImageLoading = ActionLiveData<Boolean>()
    val progressPercent = ActionLiveData<Int>()

    val showBottomBar = ActionLiveData<Boolean>()
    val showCancelHint = ActionLiveData<Boolean>()
    val showFormulaHint = ActionLiveData<Boolean>()
    val showAdvanced = ActionLiveData<Boolean>()
    val showArtworkPreview = ActionLiveData<Boolean>()

    val artworkItem = ActionLiveData<Artwork>()
    val dreamStyleItem = ActionLiveData<DreamStyleItem>()
    val showStyleSelect = ActionLiveData<Boolean>()
    val showLoadMore = ActionLiveData<Boolean>()
    val showEditGuide = ActionLiveData<Boolean>()

    val incantationChange = ActionLiveData<IncantationChangeItem>()
    /**
     * tab切换后是否已经准备完成 (可点击)
     */
    private val tabReadyFlag = StateLiveData(false)
    /**
     * 输入框文案（展示文案）
     */
    private val displayPromptText = StateLiveData("")
    /*
     * 创作结果
     */
    private val resultObject = MutableLiveData<Any?>(null)

    /**
     * Starts true, unlike the per-tab passImageCensor, which starts false.
     */
    val passCensorFlag = StateLiveData(true)

    val showToast = ActionLiveData(false)

    fun getReadyRecreateDraftId(projectType: Int): Long {
        return AppStateHolder.get().readyRecreateAiDreamDraftIdLiveData.getValue()
    }

    /**
     * Writes only the record of the current tab. With TXT_TO_IMAGE, IMG_TO_IMG or LINEART it
     * replaces that record with a copy where just this field changes, so the other fields of the
     * tab are kept. Any other tabType value falls to else and the update is dropped.
     */
    fun updateDisplayImg2Txt(displayImg2Txt: String) {
        when (tabType.getValue()) {
            AIEditTabType.TXT_TO_IMAGE -> dreamEditImg2Txt.setValue(dreamEditImg2Txt.getValue().copy(displayImg2Txt = displayImg2Txt))
            AIEditTabType.IMG_TO_IMG -> imageEditImg2Txt.setValue(imageEditImg2Txt.getValue().copy(displayImg2Txt = displayImg2Txt))
            AIEditTabType.LINEART -> lineartEditImg2Txt.setValue(lineartEditImg2Txt.getValue().copy(displayImg2Txt = displayImg2Txt))
            else -> {}
        }
    }

    fun updateImageCensorJson(imageCensorJson: String) {
        when (tabType.getValue()) {
            AIEditTabType.TXT_TO_IMAGE -> dreamEditImg2Txt.setValue(dreamEditImg2Txt.getValue().copy(imageCensorJson = imageCensorJson))
            AIEditTabType.IMG_TO_IMG -> imageEditImg2Txt.setValue(imageEditImg2Txt.getValue().copy(imageCensorJson = imageCensorJson))
            AIEditTabType.LINEART -> lineartEditImg2Txt.setValue(lineartEditImg2Txt.getValue().copy(imageCensorJson = imageCensorJson))
            else -> {}
        }
    }

    fun updateImagePath(path: String) {
        when (tabType.getValue()) {
            AIEditTabType.TXT_TO_IMAGE -> dreamEditImg2Txt.setValue(dreamEditImg2Txt.getValue().copy(imagePath = path))
            AIEditTabType.IMG_TO_IMG -> imageEditImg2Txt.setValue(imageEditImg2Txt.getValue().copy(imagePath = path))
            AIEditTabType.LINEART -> lineartEditImg2Txt.setValue(lineartEditImg2Txt.getValue().copy(imagePath = path))
            else -> {}
        }
    }

    fun updatePassImageCensor(value: Boolean) {
        when (tabType.getValue()) {
            AIEditTabType.TXT_TO_IMAGE -> dreamEditImg2Txt.setValue(dreamEditImg2Txt.getValue().copy(passImageCensor = value))
            AIEditTabType.IMG_TO_IMG -> imageEditImg2Txt.setValue(imageEditImg2Txt.getValue().copy(passImageCensor = value))
            AIEditTabType.LINEART -> lineartEditImg2Txt.setValue(lineartEditImg2Txt.getValue().copy(passImageCensor = value))
            else -> {}
        }
    }

    fun updateResultImg2Txt(resultImg2Txt: String) {
        when (tabType.getValue()) {
            AIEditTabType.TXT_TO_IMAGE -> dreamEditImg2Txt.setValue(dreamEditImg2Txt.getValue().copy(resultImg2Txt = resultImg2Txt))
            AIEditTabType.IMG_TO_IMG -> imageEditImg2Txt.setValue(imageEditImg2Txt.getValue().copy(resultImg2Txt = resultImg2Txt))
            AIEditTabType.LINEART -> lineartEditImg2Txt.setValue(lineartEditImg2Txt.getValue().copy(resultImg2Txt = resultImg2Txt))
            else -> {}
        }
    }

    /**
     * Like the other update methods, this depends on tabType at the moment of the call. If tabType
     * changes between two updates, the fields end up in different tab records.
     */
    fun updateSubmitTaskStateType(submitTaskStateType: Int) {
        when (tabType.getValue()) {
            AIEditTabType.TXT_TO_IMAGE -> dreamEditImg2Txt.setValue(dreamEditImg2Txt.getValue().copy(submitTaskStateType = submitTaskStateType))
            AIEditTabType.IMG_TO_IMG -> imageEditImg2Txt.setValue(imageEditImg2Txt.getValue().copy(submitTaskStateType = submitTaskStateType))
            AIEditTabType.LINEART -> lineartEditImg2Txt.setValue(lineartEditImg2Txt.getValue().copy(submitTaskStateType = submitTaskStateType))
            else -> {}
        }
    }

    fun updateTaskErrorStateType(taskErrorStateType: Int) {
        when (tabType.getValue()) {
            AIEditTabType.TXT_TO_IMAGE -> dreamEditImg2Txt.setValue(dreamEditImg2Txt.getValue().copy(taskErrorStateType = taskErrorStateType))
            AIEditTabType.IMG_TO_IMG -> imageEditImg2Txt.setValue(imageEditImg2Txt.getValue().copy(taskErrorStateType = taskErrorStateType))
            AIEditTabType.LINEART -> lineartEditImg2Txt.setValue(lineartEditImg2Txt.getValue().copy(taskErrorStateType = taskErrorStateType))
            else -> {}
        }
    }

    /**
     * showFormula defaults to true, so a bean built with no arguments asks for the formula part to
     * be shown.
     */
    data class ShowEditPromptContainerBean(val showFormula: Boolean = true)

    data class ShowNewControlModeGuideEvent(val targetViewList: List<View>)

    /**
     * Carries the button bounds together with the callback for the tutor view, so both travel in
     * one event.
     */
    data class ShowAdvancedTutorEvent(
        val advancedUnfoldBtnPositionOnScreen: Rect,
        val cb: AdvancedOptionTutorView.AdvancedTutorCallback
    )

}
