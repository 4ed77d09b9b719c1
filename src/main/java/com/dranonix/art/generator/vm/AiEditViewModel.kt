/*
 * Holds the shared state and one-shot events for an AI editing screen whose tabs are text to
 * image, image to image and lineart. Image-to-text state is kept per tab in three StateLiveData
 * holders of Img2TxtValue. Each update method reads tabType and replaces one field of the matching
 * holder by copying it. The ActionLiveData fields carry single signals between the screen and its
 * tabs, such as submit, error, retry, result, hints and guides. Set tabType before calling any
 * update method, because while it is unset or holds another type those calls change nothing.
 */
package com.dranonix.art.generator.vm

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import livedata.ActionLiveData
import livedata.StateLiveData

import com.dranonix.art.generator.bean.aidream.AIEditTabType
import com.dranonix.art.generator.bean.artwork.Artwork
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem
import com.dranonix.art.generator.bean.incantation.IncantationChangeItem
import com.dranonix.art.generator.repository.taskData.TaskData
import com.dranonix.art.generator.view.AdvancedOptionTutorView

import com.dranonix.art.generator.bean.promptAi.PromptAIHistory

import errors.ErrorCode

/**
 * Only LiveData fields and small data classes live here; it runs no network or task work itself
 * and only publishes values that observers act on.
 */
class AiEditViewModel : ViewModel() {

    /**
     * An immutable snapshot of one tab's image-to-text progress. Its defaults are empty strings,
     * zero and false, so a fresh tab starts blank, and every change makes a new object through
     * copy so observers see a new value.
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
     * Starts with no value, so getValue() is null until a tab sets it, and every update method
     * below picks its target holder from it.
     */
    val tabType = MutableLiveData<AIEditTabType>()

    val loadingFlag = MutableLiveData(false)
    val censoringFlag = MutableLiveData(false)
    /**
     * Starts true, so the screen begins enabled before any state arrives.
     */
    val enabledFlag = StateLiveData(true)

    /**
     * One holder per tab, so an image path or result set in one tab stays apart from the others
     * when the user switches tabs.
     */
    val dreamEditImg2Txt = StateLiveData(Img2TxtValue())
    val imageEditImg2Txt = StateLiveData(Img2TxtValue())
    val lineartEditImg2Txt = StateLiveData(Img2TxtValue())

    // 高级选项教程
    val advancedTutorEvent = ActionLiveData<Boolean>()

    val guideEvent = ActionLiveData<KeyboardState>()
    val modelSelectEvent = ActionLiveData<ActivityResultData>()
    /**
     * Carries a Runnable for an observer to run, which lets code without a view queue work on the
     * observing side.
     */
    val pendingRunnable = ActionLiveData<Runnable>()
    val touchEvent = ActionLiveData<MotionEvent>()
    val progressValue = ActionLiveData<Int>()
    val lockScreen = ActionLiveData<Boolean>()

    val submitTask = ActionLiveData<TaskData>()
    /** A submitted task failed; the tabs react to prompt and image errors. */
    val errorTask = ActionLiveData<ErrorCode>()
    /** A task to submit again (after the notice board check). */
    val retryTask = ActionLiveData<TaskData>()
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
    val resultObject = MutableLiveData<Any?>(null)

    /**
     * Starts true, so content counts as passing the censor check until a result says otherwise.
     */
    val passCensorFlag = StateLiveData(true)

    val showToast = ActionLiveData(false)

    /** The tab's own generate button was pressed; the tab runs the generate checks. */
    val submitEvent = ActionLiveData<Boolean>()

    /** The screen asks to close. */
    val finishEvent = ActionLiveData<Boolean>()
    val showLoading = ActionLiveData<Boolean>()
    val hidePromptView = ActionLiveData<Boolean>()
    val showFavoriteSnackbar = ActionLiveData<Boolean>()
    val showFavoriteTip = ActionLiveData<Boolean>()
    /** While true the tabs cannot be swiped. */
    val pagerLocked = ActionLiveData<Boolean>()
    /** The prompt assistant should open with this request. */
    val promptAiEvent = ActionLiveData<PromptAiEvent>()
    val clearPrompt = ActionLiveData<Boolean>()
    val promptIndexEvent = ActionLiveData<Int>()
    /** Pick a picture for image to text. */
    val selectImg2TxtImage = ActionLiveData<Boolean>()
    val openImg2TxtPanel = ActionLiveData<Boolean>()
    /** Open the prompt box's panel and focus it. */
    val expandPrompt = ActionLiveData<Boolean>()
    val keyCodeEvent = ActionLiveData<Int>()
    /** The style lists should redraw their locks (for example after a style was unlocked). */
    val styleRefreshEvent = ActionLiveData<Boolean>()
    /** The tab should open its picture picker again. */
    val pickImageEvent = ActionLiveData<Boolean>()
    /** Whether the last touch fell inside the upload-type list. */
    val touchInList = ActionLiveData<Boolean>()
    /** Whether a task is paid with points (rather than free for subscribers). */
    val useRewardPoints = StateLiveData(true)
    /** The advanced drawing options: sampler strategy and manual settings, models, NSFW filter. */
    val createOptions = StateLiveData(CreateOptions())
    /** The picture the current tab draws from (a crop result or a demo), for image to text. */
    var imageSource: Any? = null
        /**
         * Other classes can read the source, but they must change it through setImageSource.
         */
        private set

    /**
     * The source is typed as Any? so it can hold a crop result or a demo picture, and passing null
     * clears it.
     */
    fun setImageSource(source: Any?) {
        imageSource = source
    }

    /**
     * Reads the draft id from the app-wide AppStateHolder LiveData and falls back to -1L when it
     * holds nothing, so with no draft queued the result is -1.
     */
    fun getReadyRecreateDraftId(projectType: Int): Long {
        return AppStateHolder.get().readyRecreateAiDreamDraftIdLiveData.value ?: -1L
    }

    /**
     * For example, with tabType IMG_TO_IMG and the text "a cat", imageEditImg2Txt becomes a copy
     * whose displayImg2Txt is "a cat", and the dream and lineart holders are left untouched.
     */
    fun updateDisplayImg2Txt(displayImg2Txt: String) {
        when (tabType.getValue()) {
            AIEditTabType.TXT_TO_IMAGE -> dreamEditImg2Txt.setValue(dreamEditImg2Txt.getValue().copy(displayImg2Txt = displayImg2Txt))
            AIEditTabType.IMG_TO_IMG -> imageEditImg2Txt.setValue(imageEditImg2Txt.getValue().copy(displayImg2Txt = displayImg2Txt))
            AIEditTabType.LINEART -> lineartEditImg2Txt.setValue(lineartEditImg2Txt.getValue().copy(displayImg2Txt = displayImg2Txt))
            else -> {}
        }
    }

    /**
     * Stores the censor response as a raw JSON string in the active tab's holder, and does not
     * parse it.
     */
    fun updateImageCensorJson(imageCensorJson: String) {
        when (tabType.getValue()) {
            AIEditTabType.TXT_TO_IMAGE -> dreamEditImg2Txt.setValue(dreamEditImg2Txt.getValue().copy(imageCensorJson = imageCensorJson))
            AIEditTabType.IMG_TO_IMG -> imageEditImg2Txt.setValue(imageEditImg2Txt.getValue().copy(imageCensorJson = imageCensorJson))
            AIEditTabType.LINEART -> lineartEditImg2Txt.setValue(lineartEditImg2Txt.getValue().copy(imageCensorJson = imageCensorJson))
            else -> {}
        }
    }

    /**
     * Records the chosen picture's path for the active tab only, so a path picked in lineart does
     * not show up in the text to image tab.
     */
    fun updateImagePath(path: String) {
        when (tabType.getValue()) {
            AIEditTabType.TXT_TO_IMAGE -> dreamEditImg2Txt.setValue(dreamEditImg2Txt.getValue().copy(imagePath = path))
            AIEditTabType.IMG_TO_IMG -> imageEditImg2Txt.setValue(imageEditImg2Txt.getValue().copy(imagePath = path))
            AIEditTabType.LINEART -> lineartEditImg2Txt.setValue(lineartEditImg2Txt.getValue().copy(imagePath = path))
            else -> {}
        }
    }

    /**
     * Marks whether the active tab's picture passed the image censor, and leaves the stored JSON
     * and path as they are.
     */
    fun updatePassImageCensor(value: Boolean) {
        when (tabType.getValue()) {
            AIEditTabType.TXT_TO_IMAGE -> dreamEditImg2Txt.setValue(dreamEditImg2Txt.getValue().copy(passImageCensor = value))
            AIEditTabType.IMG_TO_IMG -> imageEditImg2Txt.setValue(imageEditImg2Txt.getValue().copy(passImageCensor = value))
            AIEditTabType.LINEART -> lineartEditImg2Txt.setValue(lineartEditImg2Txt.getValue().copy(passImageCensor = value))
            else -> {}
        }
    }

    /**
     * Stores the recognised text as its own field, apart from the display text, so the shown
     * prompt can be edited without losing the raw result.
     */
    fun updateResultImg2Txt(resultImg2Txt: String) {
        when (tabType.getValue()) {
            AIEditTabType.TXT_TO_IMAGE -> dreamEditImg2Txt.setValue(dreamEditImg2Txt.getValue().copy(resultImg2Txt = resultImg2Txt))
            AIEditTabType.IMG_TO_IMG -> imageEditImg2Txt.setValue(imageEditImg2Txt.getValue().copy(resultImg2Txt = resultImg2Txt))
            AIEditTabType.LINEART -> lineartEditImg2Txt.setValue(lineartEditImg2Txt.getValue().copy(resultImg2Txt = resultImg2Txt))
            else -> {}
        }
    }

    /**
     * Saves the submit state code for the active tab; the code is a plain Int and is not checked
     * here.
     */
    fun updateSubmitTaskStateType(submitTaskStateType: Int) {
        when (tabType.getValue()) {
            AIEditTabType.TXT_TO_IMAGE -> dreamEditImg2Txt.setValue(dreamEditImg2Txt.getValue().copy(submitTaskStateType = submitTaskStateType))
            AIEditTabType.IMG_TO_IMG -> imageEditImg2Txt.setValue(imageEditImg2Txt.getValue().copy(submitTaskStateType = submitTaskStateType))
            AIEditTabType.LINEART -> lineartEditImg2Txt.setValue(lineartEditImg2Txt.getValue().copy(submitTaskStateType = submitTaskStateType))
            else -> {}
        }
    }

    /**
     * Saves the error state code for the active tab in the same way, and it stays there until it
     * is overwritten.
     */
    fun updateTaskErrorStateType(taskErrorStateType: Int) {
        when (tabType.getValue()) {
            AIEditTabType.TXT_TO_IMAGE -> dreamEditImg2Txt.setValue(dreamEditImg2Txt.getValue().copy(taskErrorStateType = taskErrorStateType))
            AIEditTabType.IMG_TO_IMG -> imageEditImg2Txt.setValue(imageEditImg2Txt.getValue().copy(taskErrorStateType = taskErrorStateType))
            AIEditTabType.LINEART -> lineartEditImg2Txt.setValue(lineartEditImg2Txt.getValue().copy(taskErrorStateType = taskErrorStateType))
            else -> {}
        }
    }

    /**
     * showFormula defaults to true, so an event created without arguments shows the formula part
     * of the prompt container.
     */
    data class ShowEditPromptContainerBean(val showFormula: Boolean = true)

    /** A request to the prompt assistant; a history entry runs again. */
    data class PromptAiEvent(val data: PromptAIHistory? = null)

    /**
     * Defaults to the sampler strategy "DPM++ 2M Karras" with no manual settings or models and the
     * NSFW filter off, and it is replaced as a whole by copying when the user changes an option.
     */
    data class CreateOptions(
        val strategy: String = "DPM++ 2M Karras",
        val manual: String = "",
        val clipSkipFilterModel: String = "",
        val advQualityModel: String = "",
        val isNsfwEnabled: Boolean = false,
    )

    /**
     * Carries the views the new control mode guide should point at, in list order.
     */
    data class ShowNewControlModeGuideEvent(val targetViewList: List<View>)

    /**
     * Carries the advanced unfold button's bounds in screen coordinates, so the tutorial can place
     * itself over that button, plus the callback it reports to.
     */
    data class ShowAdvancedTutorEvent(
        val advancedUnfoldBtnPositionOnScreen: Rect,
        val cb: AdvancedOptionTutorView.AdvancedTutorCallback
    )

}
