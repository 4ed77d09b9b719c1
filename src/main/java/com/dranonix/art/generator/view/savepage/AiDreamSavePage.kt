/*
 * Shows one saved AiDream draft with its image, labels, prompt and action buttons. bind() stores
 * the draft and project, then sets up buttons, info labels, prompt, container height and head-icon
 * visibility, and queues the image setup until after layout. Both measureContainer and runPostUi
 * size the image from getDisplayRatio, which reads the source image size on the IO dispatcher.
 * Every button shares one debounced listener, handleClick, and several actions are forwarded to a
 * hosting AiDreamSaveActivity. Before/after images report their visible rect back, and
 * updateViewport uses it to resize and shift the compliance tag.
 */
package com.dranonix.art.generator.view.savepage

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.dranonix.art.generator.activity.BaseDialogActivity
import com.dranonix.art.generator.activity.save.AiDreamSaveActivity
import com.dranonix.art.generator.activity.save.SaveFullActivity
import com.dranonix.art.generator.activity.save.SaveImageView
import com.dranonix.art.generator.activity.save.ReportStatusView
import com.dranonix.art.generator.bean.aidream.AiDreamDraft
import com.dranonix.art.generator.bean.aidream.AiDreamProject
import com.dranonix.art.generator.dialog.report.ReportAiDraftDialog
import com.dranonix.art.generator.dialog.report.ReportFeatureSwitch
import com.dranonix.art.generator.helper.ActionRunner
import com.dranonix.art.generator.helper.ClipboardHelper
import com.dranonix.art.generator.helper.TaskFeedbackHelper
import com.dranonix.art.generator.helper.UserPrefs
import com.dranonix.art.generator.manager.PromptManager
import com.dranonix.art.generator.manager.WatermarkConfigManager
import com.dranonix.art.generator.renderModel.RatioHelper
import com.dranonix.art.generator.utils.BitmapUtils
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.utils.TextViewUtil
import com.dranonix.art.generator.utils.ThreadUtils
import com.dranonix.art.generator.utils.ToastUtils
import com.dranonix.art.generator.view.ArtworkImageView
import com.dranonix.art.generator.view.BeforeAfterBitmapView
import com.dranonix.art.generator.view.BeforeAfterImageUrlView
import com.dranonix.art.generator.view.CollapsibleTextHelper
import com.dranonix.unidream.ai.drawing.R

import databinding.AiDreamSavePageBinding

import dialogs.DeletePromptDialog
import dialogs.DeletePromptLoadingDialog


import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.libpag.PAGFile

/**
 * Save page for an AiDream draft.
 */
class AiDreamSavePage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    
    /**
     * Inflated in init and attached directly to this view, so every child view exists before
     * bind() runs.
     */
    private val binding: AiDreamSavePageBinding
    /**
     * Null until bind(); readers such as ensureSaveImageView, getDisplayRatio and openReportDialog
     * cope with null.
     */
    private var draft: AiDreamDraft? = null
    private var project: AiDreamProject? = null
    /**
     * Filled by initPrompt, and empty when the draft has no prompt; copy, delete and the report
     * check all read this value.
     */
    private var displayPrompt: String = ""

    /**
     * Created only when the draft is not already reported, so it stays null behind a report card
     * and runPostUi and pauseImages then skip their image work.
     */
    var saveImageView: SaveImageView? = null
        private set
    /**
     * One listener is shared by every button; handleClick tells the sources apart by view
     * identity.
     */
    private val clickListener = OnClickListener { v -> handleClick(context, v) }
    /**
     * Output buffer that RatioHelper.getViewportSize fills and that is reused on each call; only
     * index 0 (the width) is read here.
     */
    private val viewportSize = FloatArray(2)
    private val viewportRect = RectF()
    /**
     * Clamp bounds for getDisplayRatio: 16/9 ≈ 1.778 is the widest ratio and 3/4 = 0.75 the
     * tallest.
     */
    private val maxRatio = 16f / 9f
    private val minRatio = 3f / 4f

    init {
        binding = AiDreamSavePageBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun onFullScreenClick() {
        // Debounced, so a burst of taps sends the image callback only once.
        if (!ClickUtils.isFastClick()) {
            notifyImageCallback()
        }
    }

    /**
     * The fields are assigned first because initButtons (through ensureSaveImageView) and
     * setupGestureHints read draft. measureContainer and initPostUi only start asynchronous work,
     * so bind returns before the image is sized.
     */
    fun bind(aiDreamDraft: AiDreamDraft, aiDreamProject: AiDreamProject) {
        this.draft = aiDreamDraft
        this.project = aiDreamProject
        initButtons(aiDreamDraft)
        initInformation(aiDreamDraft, aiDreamProject)
        initPrompt(aiDreamDraft)
        measureContainer(aiDreamDraft)
        hideHeadIconMark(aiDreamDraft)
        initPostUi(aiDreamDraft)

    }
    private fun onNoopClick(v: View) {}

    /**
     * Covers the whole image container with a status view and hides the report and retry buttons.
     */
    fun showReportCard(reportState: Int) {
        val reportStatusView = ReportStatusView(context, reportState)
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding.imageContainer.addView(reportStatusView, params)
        // The empty listener makes the overlay clickable, so it consumes taps that would otherwise
        // reach the views beneath it.
        reportStatusView.setOnClickListener { v -> onNoopClick(v) }
        setReportShow(false)
        binding.retryButton.visibility = View.GONE
    }

    fun updateComplianceType() {
        // Does nothing before bind(); runPostUi and initButtons both call it again once views
        // exist.
        if (draft == null) return
        val watermarkType = SavePagerHelper.toWatermarkType(
            WatermarkConfigManager.instance.getConfigOf(draft!!)
        )
        binding.complianceTag.setDisplayComplianceType(watermarkType)
    }

    /**
     * Turns the container's rect, given in the image's normalized space, into the visible image
     * span in the container's normalized space, clamped to 0..1. Example: left -0.25 and width 1.5
     * give left max(0, 0.25/1.5) ≈ 0.167 and right min(1, 1.25/1.5) ≈ 0.833.
     */
    fun updateViewport(containerNormalizedRectInImage: RectF) {
        viewportRect.set(
            max(
                0f,
                (0f - containerNormalizedRectInImage.left) / containerNormalizedRectInImage.width()
            ),
            max(0f, (0f - containerNormalizedRectInImage.top) / containerNormalizedRectInImage.height()),
            min(1f, (1f - containerNormalizedRectInImage.left) / containerNormalizedRectInImage.width()),
            min(1f, (1f - containerNormalizedRectInImage.top) / containerNormalizedRectInImage.height())
        )
        val viewWidth: Float = width.toFloat()
        val viewHeight: Float = height.toFloat()
        // Fits a box with the visible span's aspect ratio into this view's size; only the
        // resulting width is used, as the tag's width.
        RatioHelper.getViewportSize(
            viewWidth, viewHeight,
            viewportRect.width() / viewportRect.height(), viewportSize
        )
        val params = binding.complianceTag.getLayoutParams()
        params.width = viewportSize[0].toInt()
        binding.complianceTag.setLayoutParams(params)
        // Moves the tag so it starts at the visible image's left edge. In the example above, on a
        // 900px-wide view it shifts by 0.167 × 900 ≈ 150px.
        binding.complianceTag.setTranslationX(viewportRect.left * viewWidth)
    }

    /**
     * Frees what each image child holds: ArtworkImageView via release, before/after views via
     * releaseBitmaps. Other child types are left alone.
     */
    fun pauseImages() {
        if (saveImageView != null && saveImageView!!.imageContainView.getChildCount() > 0) {
            for (i in 0 until saveImageView!!.imageContainView.getChildCount()) {
                val childView: View = saveImageView!!.imageContainView.getChildAt(i)
                if (childView is ArtworkImageView) {
                    childView.release()
                } else if (childView is BeforeAfterBitmapView) {
                    childView.releaseBitmaps()
                }
            }
        }
    }

    private fun openFullScreen(view: View) {
        // Passes the project's source path and a 1/0 wallpaper flag; nothing opens while draft is
        // null.
        draft?.let { draft?.let { currentDraft ->
            val isWallpaperRatio: Int = if (currentDraft.isWallpaperRatio()) 1 else 0
            SaveFullActivity.start(context, project?.srcPath, isWallpaperRatio)
        } }
    }

    private fun initInformation(draft: AiDreamDraft, project: AiDreamProject){
        // The style label is set at once. The ratio text and the title are then computed one after
        // the other on IO, and each is applied on the main thread when it returns.
        CoroutineScope(Dispatchers.Main).launch {
            binding.styleLabel.text =
                SavePagerHelper.getDraftStyleLabel(context, draft)

            val ratioValue = withContext(Dispatchers.IO) {
                SavePagerHelper.getRatioText(draft, project)
            }
            binding.ratioValue.text = ratioValue

            val styleValue = withContext(Dispatchers.IO) {
                SavePagerHelper.getDraftTitle(context, draft)
            }
            binding.titleValue.text = styleValue
        }
        // The badge is set synchronously, so it is correct before the coroutine's labels arrive.
        if(draft.isSDXLDraft){
            binding.sdxlBadge.visibility = View.VISIBLE
        }else{
            binding.sdxlBadge.visibility = View.GONE
        }
    }

    private fun addHeadIcon(
        imageContainer: ViewGroup,
        draft: AiDreamDraft?,
        complianceTipType: Int
    ) {
        // Only for isSfName2HeadIconDraft. A 60dp white card holds a 56dp centered image, which
        // leaves a 2dp white border on every side.
        if (draft?.isSfName2HeadIconDraft == true) {
            val cardView = CardView(context)
            val cardParams = RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(60f),
                DisplayUtils.dpToPx(60f)
            )
            cardParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            cardParams.marginStart = DisplayUtils.dpToPx(15f)
            // The bottom margin is raised from 15dp to 35dp when a compliance tip is shown, so the
            // card sits above the tip.
            cardParams.bottomMargin =
                if (SavePagerHelper.needsComplianceTipType(complianceTipType)
                ) DisplayUtils.dpToPx(35f) else DisplayUtils.dpToPx(15f)
            cardView.cardElevation = 0f
            cardView.radius = DisplayUtils.dpToPx(8f).toFloat()
            cardView.setCardBackgroundColor(Color.WHITE)
            imageContainer.addView(cardView, cardParams)

            val imageView = ImageFilterView(context)
            imageView.setRound(DisplayUtils.dpToPx(7f).toFloat())
            val params = FrameLayout.LayoutParams(DisplayUtils.dpToPx(56f), DisplayUtils.dpToPx(56f))
            params.gravity = Gravity.CENTER
            cardView.addView(imageView, params)
            if (project != null) {
                // Loads the project's source path again, this time as a small head icon.
                Glide.with(imageView).load(project?.srcPath).into(imageView)
            }
        }
    }
    private fun initPostUi(draft: AiDreamDraft) {
        // Posting runs runPostUi in a later main-thread message, after pending layout, so
        // imageContainer.width is normally measured by then.
        binding.imageContainer.post { this.runPostUi(draft) }
    }

    private fun runPostUi(draft: AiDreamDraft) {
        val lifecycleScope = getLifecycleScope()
        // With no lifecycle scope (the context is not an AppCompatActivity), no image is added at
        // all.
        if(lifecycleScope != null){
            lifecycleScope.launch{
                val adjustedRatio = getDisplayRatio()
                // The ratio read suspends, so the activity may be finishing or destroyed by the
                // time it resumes; views are left untouched in that case.
                if (context is BaseDialogActivity){
                    if((context as BaseDialogActivity).isFinishing() || (context as BaseDialogActivity).isDestroyed()){
                        return@launch
                    }
                }

                val imageContainer = binding.imageContainer
                val newWidth =
                    imageContainer.width
                // Height follows from width and ratio. Example: width 1000 and ratio 16/9 give
                // (1000 / 1.778).toInt() = 562.
                val newHeight: Int =
                    (newWidth / adjustedRatio).toInt()
                val complianceTipType: Int = SavePagerHelper.getComplianceTipTypeOf(draft)
                if (saveImageView != null) {
                    val rootParams =
                        saveImageView!!.rootContainer.layoutParams as FrameLayout.LayoutParams
                    rootParams.width = newWidth
                    rootParams.height = newHeight

                    // The root grows by the tag height so the tip fits below the image without
                    // shrinking it.
                    if (SavePagerHelper.needsComplianceTipType(complianceTipType)
                    ) {
                        rootParams.height = newHeight + SavePagerHelper.getTagHeightValue()
                    }
                    rootParams.gravity = Gravity.CENTER
                    saveImageView!!.rootContainer.layoutParams = rootParams
                    saveImageView!!.imageView.visibility =
                        View.VISIBLE


                    // The image goes in first and the head icon afterwards; later children draw on
                    // top, so the icon overlays the image.
                    addImageView(
                        saveImageView!!.imageContainView, draft,
                        newWidth, newHeight
                    )

                    addHeadIcon(
                        saveImageView!!.imageContainView,
                        draft,
                        complianceTipType
                    )
                }

                // Runs again now that the image views exist, so the compliance tag shows the
                // draft's watermark type.
                updateComplianceType()
            }
        }
    }

    /**
     * The activity's lifecycleScope cancels launched work when the activity is destroyed; any
     * other context yields null.
     */
    fun getLifecycleScope(): CoroutineScope? {
        val lifecycleOwner = context as? AppCompatActivity // 获取LifecycleOwner
        lifecycleOwner?.let {
            return it.lifecycleScope
        }
        return null
    }

    private suspend fun getDisplayRatio(): Float {
        // Reads the source image size off the main thread. If either dimension is 0 (the size
        // could not be read), it falls back to draft.imageActualRatio, or to 1.0 when that is
        // null.
        val ratio: Float = withContext(Dispatchers.IO) {
            val size = BitmapUtils.getImageSize(project?.srcPath)
            var adjustedRatio: Float
            if (size[0] == 0 || size[1] == 0) {
                adjustedRatio = draft?.imageActualRatio?:1.0f
            } else {
                adjustedRatio = size[0] * 1f / size[1]
            }

            adjustedRatio
        }

        // Only lineart type 0 keeps the raw ratio; others are clamped between 3:4 and 16:9
        if ((draft?.lineartDraftType == 0)) {
            return ratio
        } else {
            // Example: a 1080×1920 source gives 0.5625, which is clamped up to 0.75; a 3000×1000
            // source gives 3.0, which is clamped down to about 1.778.
            return ratio.coerceIn(minRatio, maxRatio)
        }
    }

    private fun initPrompt(draft: AiDreamDraft) {
        // A null prompt becomes "", so the copy, delete and report paths always see a non-null
        // string.
        displayPrompt = draft.displayPrompt ?:""
        // 艺术摄影/Pix2Pix/默认prompt/空prompt 时隐藏 promptContainer
        val hidePrompt = draft.isArtPhotographyDraft || draft.isPix2PixDraft
                || draft.userUseDefaultPrompt() || android.text.TextUtils.isEmpty(draft.displayPrompt)
        // The report check and the collapsible text run only when the prompt is shown; the prompt
        // is displayed in quotes and collapsed to five lines.
        if (hidePrompt) {
            binding.promptContainer.visibility = View.GONE
        } else {
            binding.promptContainer.visibility = View.VISIBLE
            checkPromptReport()
            CollapsibleTextHelper(context).setMaxLines(5).setEndSpaceRes(R.dimen.dp_60)
                .setHighlightColor("#A685F8")
                .show(binding.promptText,"\"" + displayPrompt + "\"", null)
        }
        // Attached even when the prompt is hidden; confirmDeletePrompt returns early on an empty
        // prompt.
        binding.deleteButton.setOnClickListener(clickListener)
    }

    private fun hideHeadIconMark(draft: AiDreamDraft?) {
        if (draft == null) return
        // INVISIBLE rather than GONE keeps the button's space, so the neighbouring buttons stay
        // where they are.
        if(draft.isHeadIconDraft){
            binding.extraActionButton.visibility = View.INVISIBLE
        }
    }

    private fun initButtons(draft: AiDreamDraft) {
        // A reported draft gets the report card instead of a SaveImageView, so no image view is
        // ever created for it.
        if (draft.isReportSuccess()) {
            showReportCard(draft.reportState)
        } else {
            ensureSaveImageView()
        }

        // Retry is hidden by default. The head-icon, CnFace and report-success checks come first
        // and keep it hidden; only before/after or Pix2Pix drafts that pass them show it, with
        // their own icon.
        binding.retryButton.visibility = View. GONE

        if(draft.isHeadIconDraft){
            // Retry 隐藏
            binding.retryButton.visibility = View. GONE
        } else if (draft.isCnFaceDraft) {
            binding.retryButton.visibility = View. GONE
        } else if(draft.isReportSuccess){
            // Retry 隐藏
            binding.retryButton.visibility = View. GONE
        } else if(draft.isBeforeAfterDraft || draft.isPix2PixDraft){
            binding.retryButton.visibility = View.VISIBLE
            Glide.with(binding.retryIcon)
                .load(R.drawable.finished_icon_bef_af2)
                .into(binding.retryIcon)
        }

        if (draft.isHiresDraft) {
            binding.hiresBadge.visibility = View.VISIBLE
        } else {
            binding.hiresBadge.visibility = View.GONE
        }

        // The report button needs both the feature switch and a draft that has not been reported
        // yet.
        setReportShow(ReportFeatureSwitch.isReportEnabled() && !draft.isReportSuccess())
        // 单独对Tease控件做适配处理
        TextViewUtil.setupTextView(binding.teaseButton)

        binding.reportButton.setOnClickListener(clickListener)
        binding.teaseButton.setOnClickListener(clickListener)
        binding.copyButton.setOnClickListener(clickListener)
        binding.retryButton.setOnClickListener(clickListener)
        binding.extraActionButton.setOnClickListener(clickListener)

        // The long press copies the project's key, not the prompt text. Returning false leaves the
        // long press unconsumed.
        binding.promptText.setOnLongClickListener { v ->
             project?.let {
            val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(ClipData.newPlainText("Label", it.key))
            ToastUtils.show(context.getString(R.string.Copied))
                }
            false
        }

        // Runs here with the view not yet sized; runPostUi calls it again after the images are
        // added.
        updateComplianceType()
        refreshStub()
        setupGestureHints()
    }

    private fun refreshStub() {
    }

    private fun ensureSaveImageView() {
        // Built only once. Index 0 puts it below the container's other children; the callback and
        // click listener are reset on every call.
        if (saveImageView == null) {
            saveImageView = SaveImageView(
                context,
                SavePagerHelper.getWatermarkType(draft),
                SavePagerHelper.needsComplianceTipForDraftOf(draft)
            )
            binding.saveImageContainer.addView(saveImageView,0)
        }
        // The callback goes through onFullScreenClick, which debounces before notifying the
        // activity.
        saveImageView?.setCallback(Runnable { this.onFullScreenClick() })
        saveImageView?.setOnClickListener(OnClickListener { v -> openFullScreen(v) })
    }

    private fun addImageView(
        imageContainer: ViewGroup,
        draft: AiDreamDraft,
        width: Int,
        height: Int
    ) {
        // Lineart type 0 gets a single ArtworkImageView. Any other type gets a before/after view
        // whose visible-rect changes drive the overlay and the tag.
        if (draft.lineartDraftType == 0) {
            val artworkImageView = ArtworkImageView(context)
            artworkImageView.loadProject(
                project, draft, width, height, SavePagerHelper.needsComplianceTipForDraftOf(
                    draft
                )
            )
            imageContainer.addView(
                artworkImageView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        } else {
            val beforeAfterBitmapView = BeforeAfterBitmapView(context)
            beforeAfterBitmapView.loadProject(
                project, draft, width, height,
                SavePagerHelper.needsComplianceTipForDraftOf(draft),
                object : BeforeAfterImageUrlView.BeforeAfterCallback {
                    override fun onVisibleRectChanged(viewportNormalizedRectInImage: RectF) {
                        // Keeps the SaveImageView overlay and the compliance tag aligned with the
                        // visible part of the image.
                        saveImageView?.setViewport(viewportNormalizedRectInImage)
                        updateViewport(viewportNormalizedRectInImage)
                    }
                })
            imageContainer.addView(
                beforeAfterBitmapView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    private fun setupGestureHints() {
        // Setup PAG animation
        val pag = PAGFile.Load(binding.gestureAnimation.context.assets, "pag/icon_gesture2.pag")
        // Loads the gesture animation from app assets and plays it in a loop.
        binding.gestureAnimation.setComposition(pag)
        binding.gestureAnimation.setRepeatCount(-1)
        binding.gestureAnimation.play()

        // Initial state of hint buttons - hidden
        binding.firstTouchHint.visibility = View.GONE
        binding.secondTouchHint.visibility = View.GONE

        // Set click listeners for hint buttons
        binding.hintOverlay.setOnClickListener(clickListener)

        // Either hint consumes the touch by returning true, and hides both hints.
        binding.firstTouchHint.setOnTouchListener { v, event -> this.onFirstTouchHint(v, event) }

        binding.secondTouchHint.setOnTouchListener { v, event -> this.onSecondTouchHint(v, event) }

        // Show the wallpaper gesture guidance only once, and only for wallpaper ratio drafts
        val isFirst = UserPrefs.hasShownWallpaperGuidance()
        // The hints appear only for wallpaper-ratio drafts, and only until the guidance flag has
        // been stored.
        val isWallpaper = draft?.isWallpaperRatio == true
        if (!isFirst && isWallpaper) {
            showGestureHints()
        } else {
            hideButtons()
        }
    }

    private fun onFirstTouchHint(view: View, event: MotionEvent): Boolean {
        hideButtons()
        return true
    }

    private fun onSecondTouchHint(view: View, event: MotionEvent): Boolean {
        hideButtons()
        return true
    }

    private fun measureContainer(draft: AiDreamDraft) {
        val scope = getLifecycleScope()
        scope?.launch{
            val adjustedRatio = getDisplayRatio()
            // Width is the screen width minus 30dp. Example: a 1080px screen at density 3 gives
            // 1080 − 90 = 990; ratio 0.75 gives 1320; a compliance tip adds 60, for 1380px.
            val width: Float = (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(
                30f
            )).toFloat()
            var containerHeight = width / adjustedRatio
            if (SavePagerHelper.needsComplianceTipForDraftOf(draft)) {
                containerHeight += DisplayUtils.dpToPx(20f).toFloat()
            }
            val imageContainer = binding.imageContainer
            val params = imageContainer.layoutParams as RelativeLayout.LayoutParams
            params.height = containerHeight.toInt()
            imageContainer.layoutParams = params
        }
    }

    private fun copyPrompt() {
        // Copies the cached prompt even when it is empty.
        ClipboardHelper.copy(displayPrompt)
        ToastUtils.show(context.getString(R.string.Copied))
    }

    private fun onRetryClick() {
        notifyRetry()
    }

    private fun openTaskOrigin() {
        val infoId: String = draft?.taskId ?:""
        // Does nothing without a task id; a missing originOnTask is passed as an empty string.
        if (!TextUtils.isEmpty(infoId)) {
            val s = draft?.originOnTask
            TaskFeedbackHelper.showFeedbackPopup(
                context, 2, infoId,s?: ""
            )
        }
    }

    private fun handleClick(context: Context, view: View) {
        // A fast repeat click is dropped before any branch runs, including the hint hiding at the
        // end.
        if (ClickUtils.isFastClick()) return

        if (view === binding.deleteButton) {
            confirmDeletePrompt()
        } else if (view === binding.copyButton) {
            copyPrompt()
        } else if (view === binding.reportButton) {
            openReportDialog()
        } else if (view === binding.retryButton) {
            // Retry is the only action wrapped in ActionRunner.runAction; the others run directly.
            ActionRunner.runAction(context) { onRetryClick() }
        }  else if (view === binding.teaseButton) {
            openTaskOrigin()
        } else if (view === binding.extraActionButton) {
            notifyExtraAction()
        }

        // Runs after every accepted click; hintOverlay has no branch of its own, so tapping it
        // only hides the hints.
        hideButtons()
    }

    private fun notifyImageCallback() {
        // Forwarded only when hosted by AiDreamSaveActivity; in any other host the tap has no
        // effect.
        val saveActivity = context as? AiDreamSaveActivity
        if (saveActivity != null) {
            saveActivity.onImageCallback()
        }
    }


    private fun notifyExtraAction() {
        val saveActivity = context as? AiDreamSaveActivity
        if (saveActivity != null) {
            saveActivity.onExtraAction()
        }
    }


    private fun notifyRetry() {
        val saveActivity = context as? AiDreamSaveActivity
        if (saveActivity != null) {
            saveActivity.retry()
        }
    }

    private fun openReportDialog() {
        // Does nothing before bind() has set a draft.
        val d = draft ?: return
        ReportAiDraftDialog.show(context, d)
    }

    private fun confirmDeletePrompt() {
        // An empty prompt opens no dialog; deletion runs only from the dialog's confirm callback.
        if (TextUtils.isEmpty(displayPrompt)) {
            return
        }
        DeletePromptDialog(context, displayPrompt) {
            deletePrompt()
        }.show()
    }

    private fun deletePrompt() {
        // Removes the prompt, shows a loading dialog and hides the delete button, so it cannot be
        // used twice.
        PromptManager.getInstance().removePrompt(displayPrompt, null)
        showLoadingDialog()
        binding.deleteButton.visibility = View.GONE
    }

    private fun showGestureHints() {
        binding.firstTouchHint.visibility = View.VISIBLE
        binding.secondTouchHint.visibility = View.VISIBLE
        // The flag is stored when the hints appear, so they never show again even if the user
        // never touches them.
        UserPrefs.setWallpaperGuidanceShown(true)
    }

    private fun hideButtons() {
        binding.firstTouchHint.visibility = View.GONE
        binding.secondTouchHint.visibility = View.GONE
    }

    private fun showLoadingDialog() {
        DeletePromptLoadingDialog(context).show()
    }

    private fun checkPromptReport() {
        if (!TextUtils.isEmpty(displayPrompt)) {
            // The result may arrive off the main thread, so onPromptReportResult switches to the
            // UI thread before touching views.
            PromptManager.getInstance().checkReport(displayPrompt) { isReport ->
                this.onPromptReportResult(isReport)
            }
        }
    }

    private fun onPromptReportResult(isReport: Boolean) {
        ThreadUtils.runOnUiThread { this.updateReportVisibility(isReport) }
    }

    private fun updateReportVisibility(isReport: Boolean) {
        // A reported prompt loses its delete button.
        binding.deleteButton.visibility = if (isReport) View.GONE else View.VISIBLE
    }

    fun setReportShow(isReport: Boolean) {
        // Both setters recompute the shared group after changing one button.
        binding.reportButton.visibility = if (isReport) View.VISIBLE else View.GONE
        updateTeaseVisibility()
    }

    fun setTeaseShow(isTease: Boolean) {
        binding.teaseButton.visibility = if (isTease) View.VISIBLE else View.GONE
        updateTeaseVisibility()
    }

    private fun updateTeaseVisibility() {
        // The group is visible only while both buttons are visible; hiding either one hides the
        // group.
        val shouldShow = (binding.reportButton.visibility == VISIBLE) &&
                (binding.teaseButton.visibility == VISIBLE)
        binding.reportTeaseGroup.visibility = if (shouldShow) VISIBLE else GONE
    }

    companion object
}
