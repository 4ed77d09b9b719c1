/*
 * Shows a dialog where the user types a prompt to generate line art from a chosen image, which
 * arrives as one of several media types held in media. The start button either hands the prompt to
 * a PromptListener, or builds a TaskData from the cropped image, prompt and style and submits it
 * through AiDreamSubmitTaskHelper, opening the draft when one arrives. The advance button either
 * hands the prompt to the listener or opens the line-art editor with the prompt and the raw media.
 * setCallback must be called before a click for the listener path to be taken; without a listener,
 * each button acts on its own.
 */
package com.dranonix.art.generator.dialog

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import com.dranonix.art.generator.activity.enterActivityHelper.AIEditEnterParams
import com.dranonix.art.generator.activity.enterActivityHelper.EnterAiDreamHelper
import com.dranonix.art.generator.billing.manager.BillingManager
import com.dranonix.art.generator.bean.CropImageResultBean
import com.dranonix.art.generator.bean.aidream.AiDreamDraft
import com.dranonix.art.generator.bean.config.DemoMediaItem
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem
import com.dranonix.art.generator.helper.AiDreamSubmitTaskHelper
import com.dranonix.art.generator.manager.ConfigManager2
import com.dranonix.art.generator.repository.taskData.Prompt
import com.dranonix.art.generator.repository.taskData.TaskData
import com.dranonix.art.generator.utils.TextViewUtil
import com.dranonix.art.generator.utils.ThreadUtils
import com.dranonix.art.generator.vm.AILabViewModelHolder
import app.task.TaskDataBuilder
import app.ui.binding.LineartOpDialogBinding
import errors.ErrorCode
import com.dranonix.art.generator.utils.KeyboardHelper
import artwork.ArtworkType
import com.dranonix.art.generator.view.crop.ImageCropBean

/**
 * @功能: 线稿文生图风格，编辑prompt界面
 */
open class LineArtPromptDialog(private val activity: Activity, media: Any) :
    BaseDialog(activity) {
    /**
     * Inflated when the dialog is constructed, so every handler can reach the views; onCreate only
     * attaches the root.
     */
    private val binding: LineartOpDialogBinding = LineartOpDialogBinding.inflate(layoutInflater)
    /**
     * When set, both buttons only dismiss the dialog and pass the prompt on, and nothing is
     * generated or launched here.
     */
    private var callback: PromptListener? = null
    /**
     * Accepted types are CropImageResultBean, DemoMediaItem and ImageCropBean; any other value becomes
     * an empty ImageCropBean in getCropInput.
     */
    private val media: Any

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun setupViews() {
        //prompt输入框，获取焦点，自动弹起键盘

        binding.apply {
            TextViewUtil.underlineText(btnAdvance)
            btnStart.isSelected = true
            // The start button spends reward points only when BillingManager.isFreeFor returns
            // true for LINEART_BEAUTIFY.
            binding.btnStart.useRewardPoints =
                BillingManager.isFreeFor(ArtworkType.LINEART_BEAUTIFY)
            binding.btnStart.setOnClickListener { v -> this@LineArtPromptDialog.onRewardButtonClick(v) }
            binding.btnAdvance.setOnClickListener { v -> this@LineArtPromptDialog.onPromptConfirmClick(v) }
            btnClose.setOnClickListener { v -> this@LineArtPromptDialog.onCloseClick(v) }
            // Deferred with post, so focus and the keyboard request run once the input view is
            // attached.
            binding.etPrompt.post { focusInput() }
        }
    }

    private fun getDemoMediaItem(): DemoMediaItem? {
        return when (media) {
            is DemoMediaItem -> media
            else -> null
        }
    }

    private fun getCropInput(): ImageCropBean {
        return when (media) {
            is CropImageResultBean -> ImageCropBean(media)
            is DemoMediaItem -> ImageCropBean(
                media.imageLocalPathForCropType,
                media.getCroppedAspectType()
            )

            is ImageCropBean -> media
            else -> ImageCropBean()
        }
    }

    private fun getPromptText(): String {
        return binding.etPrompt.text?.toString().orEmpty()
    }

    private fun buildTaskData(): TaskData {
        val cropInfo = getCropInput()
        val prompt = Prompt(getPromptText(), "")
        val style = ConfigManager2.getInstance()
            .getStyleById(styleId())
        // A DemoMediaItem is passed on as the item itself. Otherwise the cropped path is used when
        // it is non-empty, else the original path; for example, an empty imageCropPath falls back
        // to imagePath. The flag after 0.6f is true when the typed prompt is empty.
        return TaskDataBuilder.buildLineartTask(
            prompt,
            getDemoMediaItem() ?: cropInfo.imageCropPath?.takeIf { it.isNotEmpty() }
            ?: cropInfo.imagePath,
            cropInfo.aspectType,
            cropInfo.denoising,
            style,
            0.6f,
            prompt.prompt.isNullOrEmpty(),
            1,
            false,
            "",
            null,
            -1,
            -1L,
            -1L
        )
    }

    private fun focusInput() {
        binding.etPrompt.requestFocus()
        KeyboardHelper.showKeyboard(binding.etPrompt)
    }

    private fun scheduleDismiss() {
        // Goes through ThreadUtils and checks isShowing, because navigateToDraft may already have
        // dismissed the dialog by the time the submit helper calls this.
        ThreadUtils.runOnMainThread { dismissIfShowing() }
    }

    private fun dismissIfShowing() {
        if (isShowing) {
            dismiss()
        }
    }

    /**
     * Hides the keyboard on every dismissal path, including the button handlers and
     * navigateToDraft, before the window goes away.
     */
    override fun dismiss() {
        KeyboardHelper.hideKeyboard(binding.etPrompt)
        super.dismiss()
    }

    private fun onRewardButtonClick(view: View?) {
        if (callback != null) {
            // Dismisses first; the prompt is still read from the binding afterwards, because the
            // views stay in memory.
            dismiss()
            callback!!.onRewardPromptConfirmed(getPromptText())
            return
        }
        KeyboardHelper.hideKeyboard(binding.etPrompt)
        // The keyboard is hidden here because the dialog stays open while the task is submitted;
        // navigateToDraft or scheduleDismiss closes it later.
        generate()
    }

    private fun generate() {
        val taskData = buildTaskData()
        // In argument order, the three callbacks handle a produced draft, a failure code and a
        // final dismissal request.
        val helper =
            AiDreamSubmitTaskHelper(
                { draft: AiDreamDraft? ->
                    onDraftReady(draft)
                }, { errorCode: ErrorCode? ->
                    onGenerateError(
                        errorCode
                    )
                }, { this.scheduleDismiss() })

        helper.submitTask(taskData)
    }

    private fun onDraftReady(draft: AiDreamDraft?) {
        navigateToDraft(draft)
    }

    private fun navigateToDraft(draft: AiDreamDraft?) {
        // A null draft leaves the dialog open and navigates nowhere.
        if (draft == null) {
            return
        }
        dismiss()
        // Ads are enabled on the draft screen unless AILabViewModelHolder reports the user as ad
        // free.
        EnterAiDreamHelper(activity)
            .setDraft(draft)
            .setShowAdEnabled(!AILabViewModelHolder.getInstance().isAdFree)
            .startEntry()
    }

    private fun onGenerateError(errorCode: ErrorCode?) {
        reportError(errorCode)
    }

    private fun reportError(errorCode: ErrorCode?) {
        ThreadUtils.runOnMainThread { clearIllegalPrompt(errorCode) }
    }

    private fun clearIllegalPrompt(errorCode: ErrorCode?) {
        // Only ILLEGAL_PROMPT_CLEAR_ALL empties the input. Every other code, and null, leaves the
        // typed prompt in place so the user can edit it.
        if (errorCode == ErrorCode.ILLEGAL_PROMPT_CLEAR_ALL) {
            binding.etPrompt.setText("")
        }
    }

    private fun onPromptConfirmClick(view: View) {
        if (callback != null) {
            dismiss()
            callback!!.onPromptConfirmed(getPromptText())
        } else {
            dismiss()
            launchLineArt()
        }
    }

    private fun launchLineArt() {
        var text: String? = getPromptText()
        // An empty prompt is sent as null rather than as an empty string.
        if (TextUtils.isEmpty(binding.etPrompt.text.toString())) {
            text = null
        }

        // The original media object is passed as the source, not the ImageCropBean that
        // getCropInput builds.
        val aiEditEnterParams = AIEditEnterParams.LineartBuilder()
            .withDemoType(1)
            .withPrompt(text)
            .withStyleId(styleId())
            .withOpenFlag(true)
            .withOpenState(false)
            .withSource(media)
            .build()
        aiEditEnterParams.start(activity)
    }

    /** The style the drawing is made in: line art here, none for a sketch (SketchPromptDialog). */
    protected open fun styleId(): String = DreamStyleItem.STYLE_LINEART

    fun setCallback(callback: PromptListener) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        // Clearing these flags lets the dialog window take focus and host the input method, which
        // the prompt field needs for typing.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        // Resize mode shrinks the window above the keyboard, and the visible state asks for the
        // keyboard to appear when the window gains focus.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        setContentView(binding.root)
        // Must follow setContentView, because setupViews wires listeners and posts the focus
        // request on the attached views.
        setupViews()
    }

    /**
     * Implemented by callers that want the prompt back instead of the dialog acting itself: the
     * first method serves the advance button and the second the start button.
     */
    interface PromptListener {
        fun onPromptConfirmed(prompt: String?)
        fun onRewardPromptConfirmed(prompt: String?)
    }

    init {
        // Runs after binding and callback are initialised; media stays fixed for the whole life of
        // the dialog.
        this.media = media
    }
}
