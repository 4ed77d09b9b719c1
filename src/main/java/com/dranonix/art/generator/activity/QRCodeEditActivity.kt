/*
 * Runs the screen where a user supplies QR code content (a cropped picture or a demo style), a
 * prompt, a similarity level and a template, then submits an AI generation task. Data flows one
 * way: clicks, keyboard changes and activity results become QRCodeEditEvent values sent to the
 * view model, and each uiState emission collected from onCreate is pushed onto the views by
 * applyState. Submission goes through AiDreamSubmitTaskHelper. On success the loading screen opens
 * at once if the activity is resumed; otherwise its parameters wait in pendingEnterParam until the
 * next onResume. Illegal prompt errors either clear the prompt or show the stop-service tip.
 */
package com.dranonix.art.generator.activity

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.dranonix.art.generator.activity.enterActivityHelper.AiDreamLoadingEnterBuilder
import com.dranonix.art.generator.activity.enterActivityHelper.MediaSelectLauncher
import com.dranonix.art.generator.activity.enterActivityHelper.QrCodeEnterParam
import com.dranonix.art.generator.activity.shop.ShopActivity
import com.dranonix.art.generator.adapter.QrCodeTemplateAdapter
import com.dranonix.art.generator.adapter.layoutmanager.CenterGridLayoutManager
import com.dranonix.art.generator.bean.aidream.AiDreamDraft
import com.dranonix.art.generator.bean.artwork.Artwork
import com.dranonix.art.generator.bean.config.QRCodeDemoItem
import com.dranonix.art.generator.bean.media.MediaDemo
import com.dranonix.art.generator.billing.manager.BillingManager
import com.dranonix.art.generator.dialog.ArtPhotographyGuideDialog
import com.dranonix.art.generator.dialog.PrivacyDialog
import com.dranonix.art.generator.helper.AiDreamSubmitTaskHelper
import com.dranonix.art.generator.helper.AssetDownloadHelper
import com.dranonix.art.generator.helper.ExposureTracker
import com.dranonix.art.generator.helper.UserPrefs
import com.dranonix.art.generator.http.response.NoticeBoardConfig
import com.dranonix.art.generator.manager.ConfigManager3
import com.dranonix.art.generator.manager.StopServiceManager
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.utils.LazyValue
import com.dranonix.art.generator.utils.ToastUtils
import com.dranonix.art.generator.view.rangeSeekBar.RangeSeekBar
import com.dranonix.art.generator.vm.AILabViewModelHolder
import com.dranonix.art.generator.vm.AppStateHolder
import com.dranonix.art.generator.vm.AppViewModel
import com.dranonix.art.generator.vm.qrcode.LoadingEnterParam
import com.dranonix.art.generator.vm.qrcode.QRCodeEditEvent
import com.dranonix.art.generator.vm.qrcode.QRCodeEditViewModel
import com.dranonix.art.generator.vm.qrcode.ViewState
import com.dranonix.unidream.ai.drawing.R
import app.ui.binding.ActivityQrcodeEditBinding
import host.ActivityHost
import com.dranonix.art.generator.utils.KeyboardHelper
import com.dranonix.art.generator.view.rangeSeekBar.RangeChangedListener
import artwork.ArtworkType
import errors.ErrorCode
import java.io.File
import kotlinx.coroutines.launch

class QRCodeEditActivity : BaseDialogActivity(), ActivityHost {
    /**
     * Lazily builds a ViewModelProvider scoped to this activity as its ViewModelStoreOwner; the
     * same instance is handed out through getViewModelFactory.
     */
    private val viewModelFactory: LazyValue<ViewModelProvider> = LazyValue { createViewModelStore() }

    override fun getViewModelFactory(): LazyValue<ViewModelProvider> = viewModelFactory
    /**
     * Resolved from the same provider that getViewModelFactory exposes, so it is created on first
     * access and kept by the activity's ViewModelStore.
     */
    private val viewModel by lazy {
        viewModelFactory.get().get(QRCodeEditViewModel::class.java)
    }

    /**
     * Inflated on first access, which happens in onCreate's setContentView before any view is
     * touched.
     */
    private val binding by lazy {
        ActivityQrcodeEditBinding.inflate(layoutInflater)
    }
    private var guideDialog: ArtPhotographyGuideDialog? = null
    /**
     * Assigned in setupViews, which must run before observeViewModel starts collecting, because
     * updateTemplates calls setData on it for every state.
     */
    private lateinit var qrcodeTemplateAdapter: QrCodeTemplateAdapter
    //是否在前台
    private var isResumed = false
    //Enter参数
    private var pendingEnterParam: LoadingEnterParam? = null


    /**
     * One listener for every clickable view; onClick dispatches by comparing the clicked view
     * against the binding's views.
     */
    private val clickListener: View.OnClickListener = View.OnClickListener { v -> onClick(v) }


    /**
     * Only RESULT_OK results for request 1001 are handled. A non-empty crop path is checked on
     * disk: if the file exists, both the image and the QR info are sent; if it is missing, only
     * the QR info is applied. Without a crop path, a demo style item sent as JSON is used instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            1001 -> {
                if (data == null) return
                if (!TextUtils.isEmpty(data.getStringExtra("imageCropResultBean"))) {
                    val cropPath = data.getStringExtra("imageCropResultBean")
                    val qrCodeInfo = data.getStringExtra("qrcodeInfo")
                    // Not null here, because isEmpty just returned false for the same extra.
                    val file = File(cropPath!!)
                    if (file.exists()) {
                        viewModel.onEvent(QRCodeEditEvent.ImageSelected(cropPath, qrCodeInfo))
                    } else {
                        viewModel.onEvent(QRCodeEditEvent.SetQrCodeInfo(qrCodeInfo))
                    }
                } else if (!TextUtils.isEmpty(data.getStringExtra("qrcodeDemoStyleItem"))) {
                    // The demo item arrives as a JSON string and is parsed with fastjson into
                    // QRCodeDemoItem.
                    val item = JSON.parseObject(data.getStringExtra("qrcodeDemoStyleItem"), QRCodeDemoItem::class.java)
                    viewModel.onEvent(QRCodeEditEvent.ImageSelected(demoItem = item))
                }
            }
        }
    }

    /**
     * Order matters: the content view must be set before setupViews, the adapter must exist before
     * state collection starts, and the Init event from the intent is sent last, once the views are
     * ready.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
        bindClickListeners()
        observeViewModel()
        readIntentParam()
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    /**
     * Sets isResumed before navigateToResult so that a draft finished while paused opens its
     * loading screen now.
     */
    override fun onResume() {
        super.onResume()
        isResumed = true
        navigateToResult()
    }

    /**
     * Each state emission refreshes all five areas of the screen; none of them is skipped when its
     * part of the state is unchanged.
     */
    private fun applyState(state: ViewState) {
        updatePreviewVisibility(state)
        updateProgress(state)
        updateTemplates(state)
        updateSelected(state)
        updatePrompt(state)
    }

    /**
     * Shows one of three mutually exclusive previews. The image takes precedence over text, and
     * the upload placeholder appears when neither is set. The image comes from
     * viewModel.getPreviewImage rather than from the state, and the QR info overlay uses INVISIBLE
     * so it keeps its layout space.
     */
    private fun updatePreviewVisibility(state: ViewState) {
        if (state.showImage) {
            binding.rlImage.visibility = View.VISIBLE
            binding.rlText.visibility = View.GONE
            binding.rlUploadImage.visibility = View.GONE
            Glide.with(this).load(viewModel.getPreviewImage()).into(binding.ivImage)
            val qrCodeInfo = state.qrCodeInfo
            if (!TextUtils.isEmpty(qrCodeInfo)) {
                binding.vQrCodeBlur.visibility = View.VISIBLE
                binding.tvQRCodeInfo.visibility = View.VISIBLE
                binding.tvQRCodeInfo.text = qrCodeInfo
            } else {
                binding.vQrCodeBlur.visibility = View.INVISIBLE
                binding.tvQRCodeInfo.visibility = View.INVISIBLE
            }
        } else if (state.showText) {
            binding.rlImage.visibility = View.GONE
            binding.rlText.visibility = View.VISIBLE
            binding.rlUploadImage.visibility = View.GONE
            binding.tvText.text = state.text
        } else {
            binding.rlImage.visibility = View.GONE
            binding.rlText.visibility = View.GONE
            binding.rlUploadImage.visibility = View.VISIBLE
        }

        if (state.showDelete) {
            binding.btnDeleteUserInput.visibility = View.VISIBLE
        } else {
            binding.btnDeleteUserInput.visibility = View.GONE
        }
    }

    /**
     * Replaces the adapter data only when templatesChanged is set, and in both cases scrolls to
     * selectedPosition; a scroll that ends in the idle state also triggers exposure tracking
     * through the scroll listener.
     */
    private fun updateTemplates(state: ViewState) {
        if (state.templatesChanged) {
            qrcodeTemplateAdapter.setData(state.templates)
            binding.rvTemplate.smoothScrollToPosition(state.selectedPosition)
        } else {
            binding.rvTemplate.smoothScrollToPosition(state.selectedPosition)
        }
    }

    /**
     * When the keyboard hides, the floating prompt editor is hidden, focus loss is reported, and
     * the generate button pulses if a prompt was entered. When it shows, the bottom margin equals
     * the part of the root covered by the keyboard: a root 2400 px tall with visibleBottom 1500
     * gives a margin of 900, so the editor sits on the keyboard's top edge.
     */
    private fun onKeyboardVisibilityChanged(
        visibleBottom: Int,
        isShow: Boolean, rootView: View
    ) {
        if (!isShow) {
            binding.etPrompt.visibility = View.GONE
            viewModel.onEvent(QRCodeEditEvent.PromptFocusChanged(false))
            if (!TextUtils.isEmpty(binding.etPrompt.getPrompt())) {
                playScaleAnimation()
            }
        } else {
            val rootViewBottomY = rootView.height
            // Lift the prompt editor above the keyboard
            val distance = rootViewBottomY - visibleBottom
            val layoutParams = binding.etPrompt.getLayoutParams() as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = distance
            binding.etPrompt.setLayoutParams(layoutParams)
            binding.etPrompt.visibility = View.VISIBLE
        }
    }

    private fun setupViews() {
        setupKeyboardListener()
        qrcodeTemplateAdapter = QrCodeTemplateAdapter(this)
        binding.rvTemplate.adapter = qrcodeTemplateAdapter
        // Two rows laid out horizontally, with the grid manager used for centring.
        binding.rvTemplate.layoutManager = CenterGridLayoutManager(this, 2, LinearLayoutManager.HORIZONTAL, false)
        binding.rvTemplate.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Exposure is reported only after scrolling settles, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateTemplateList()
                }
            }
        })

        binding.rsbSimilarity.setOnRangeChangedListener(object : RangeChangedListener {
            override fun onStopTrackingTouch(view: RangeSeekBar, isFromUser: Boolean) {
                // Converts the thumb position into a step index by dividing by the width of one
                // step. With a max of 100 and 2 steps, a step is 50 wide, so progress 0, 50 and
                // 100 give 0, 1 and 2, which matches similarityToProgress in reverse.
                val similarity: Float = (binding.rsbSimilarity.getLeftSeekBar().getProgress()
                        / (binding.rsbSimilarity.getMaxProgress() / binding.rsbSimilarity.getSteps()))
                viewModel.onEvent(QRCodeEditEvent.SimilarityChanged(similarity.toInt()))
            }
        })
        // Tells the button whether reward points can pay for an AI_QR_CODE artwork.
        binding.btnCreator.setUseRewardPoints(BillingManager.canUseRewardPoints(ArtworkType.AI_QR_CODE))
        binding.etPrompt.setData(this)
        binding.etPrompt.setHint(getString(R.string.ENTER_PROMPTS))
        // Caps the prompt at 2000 characters.
        binding.etPrompt.setMaxInputLength(2000)
        maybeShowGuide()
    }

    /**
     * On first entry, shows the guide and marks it shown so it appears only once; the upload area
     * then pulses after the guide is confirmed. On later entries the pulse plays immediately.
     */
    private fun maybeShowGuide() {
        if (UserPrefs.isFirstShowQrCodeGuide()) {
            showGuideDialog(true)
            UserPrefs.setQrCodeGuideShown()
        } else {
            playShakeAnimation()
        }
    }

    private fun bindClickListeners() {
        binding.rlUploadImage.setOnClickListener(clickListener)
        binding.btnDeleteUserInput.setOnClickListener(clickListener)
        binding.btnCreator.setOnClickListener(clickListener)
        binding.llTitle.setOnClickListener(clickListener)
        binding.ivBack.setOnClickListener(clickListener)
        binding.llCard.setOnClickListener(clickListener)
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            viewModel.uiState.collect { applyState(it) }
        }
    }

    /**
     * Tapping the title reopens the guide with fromKey false, so confirming it does not replay the
     * upload pulse.
     */
    private fun onClick(v: View) {
        when (v) {
            binding.rlUploadImage -> {
                showUploadPicker()
            }
            binding.btnDeleteUserInput -> {
                this.viewModel.onEvent(QRCodeEditEvent.ClearInput)
            }
            binding.btnCreator -> {
                onGenerateClick()
            }
            binding.llTitle -> {
                showGuideDialog(false)
            }
            binding.ivBack -> {
                onBackPressed()
            }
            binding.llCard -> {
                ShopActivity.start(this, 22)
            }
            else -> {}
        }
    }

    /**
     * Until privacy is agreed, a privacy dialog comes first and its agree callback records consent
     * and opens the picker. Otherwise the picker opens straight away with the same code, aspect
     * type and demos.
     */
    private fun showUploadPicker() {
        val title = getString(R.string.title_upload_qrcode)
        val demos = AssetDownloadHelper.getQrCodeDemoItems()
        if (!UserPrefs.isPrivacyAgreed()) {
            val privacyDialog = PrivacyDialog(this)
            privacyDialog.setOnAgreeListener { showUploadPickerDirect(this, 0, title, demos) }
            privacyDialog.show()
        } else {
            MediaSelectLauncher(this, 13).setAspectType(0).setTitle(title).setDemos(demos).startWithPermission()
        }
    }

    private fun showUploadPickerDirect(activity: Activity, aspectType: Int, title: String, demos: List<MediaDemo>?) {
        UserPrefs.setPrivacyAgreed(true)
        MediaSelectLauncher(activity, 13).setAspectType(aspectType).setTitle(title).setDemos(demos).startWithPermission()
    }

    /**
     * The button's selected flag mirrors state.canGenerate. When it is set the task is submitted;
     * otherwise only the first failing check is shown, in this order: missing QR content, invalid
     * prompt, invalid URL content. If none of them fails, nothing happens.
     */
    private fun onGenerateClick() {
        if (binding.btnCreator.isSelected) {
            requestAiDream()
        } else {
            if (!viewModel.hasQrCodeContent()) {
                ToastUtils.showTip(binding.root, getString(R.string.qrcode_edit_no_image_tip))
            } else if (viewModel.isPromptInvalid()) {
                ToastUtils.showTip(binding.root, getString(R.string.art_template_edit_prompt_invalid))
            } else if (viewModel.isUrlContentInvalid()) {
                ToastUtils.showTip(binding.root, getString(R.string.art_template_edit_url_content_invalid))
            }
        }
    }

    /**
     * fromKey is true only for the automatic first-time guide, so only that path pulses the upload
     * area on confirm.
     */
    private fun showGuideDialog(fromKey: Boolean) {
        guideDialog = ArtPhotographyGuideDialog.show(this, 8, object : ArtPhotographyGuideDialog.Callback2 {
            override fun onDismiss() {
            }

            override fun onConfirm() {
                if (fromKey) {
                    playShakeAnimation()
                }
            }
        })
    }

    private fun setupKeyboardListener() {
        KeyboardHelper.KeyboardListener.register(this) { _, _, visibleBottom, isVisible, rootView ->
            onKeyboardVisibilityChanged(visibleBottom, isVisible, rootView)
        }
    }

    /**
     * Init is sent only when the launching intent carries a qrCodeEditParam parcel; without it the
     * view model keeps its defaults.
     */
    private fun readIntentParam() {
        val intent = getIntent()
        if (intent != null) {
            val assetPayload = intent.getParcelableExtra<QrCodeEnterParam>("qrCodeEditParam")
            if (assetPayload != null) {
                viewModel.onEvent(QRCodeEditEvent.Init(assetPayload))
            }
        }
    }

    /**
     * Pulses the generate button to 1.05x and back over 500 ms; a repeatCount of 2 plays it three
     * times. It does nothing while generation is not allowed.
     */
    private fun playScaleAnimation() {
        if (!binding.btnCreator.isSelected) return
        val scaleX: PropertyValuesHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.05f, 1f)
        val scaleY: PropertyValuesHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.05f, 1f)
        val animator = ObjectAnimator.ofPropertyValuesHolder(binding.btnCreator, scaleX, scaleY)
        animator.duration = 500
        animator.repeatCount = 2
        animator.start()
    }

    /**
     * Same pulse as playScaleAnimation, but on the upload area and with no condition.
     */
    private fun playShakeAnimation() {
        val scaleX: PropertyValuesHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.05f, 1f)
        val scaleY: PropertyValuesHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.05f, 1f)
        val animator = ObjectAnimator.ofPropertyValuesHolder(binding.llUploadImage, scaleX, scaleY)
        animator.duration = 500
        animator.repeatCount = 2
        animator.start()
    }

    private fun createViewModelStore(): ViewModelProvider {
        return ViewModelProvider(this)
    }

    private fun updateSelected(state: ViewState) {
        binding.btnCreator.isSelected = state.canGenerate
    }

    private fun updatePrompt(state: ViewState) {
        binding.etPrompt.setPrompt(state.prompt ?: "")
    }

    private fun updateProgress(state: ViewState) {
        // Maps the similarity level onto the seek bar's 0 to 100 range: level 1 gives 50. Any
        // unknown level also falls back to the middle value.
        val progress = similarityToProgress(state.similarityType)
        binding.rsbSimilarity.setProgress(progress)
    }

    private fun similarityToProgress(value: Int): Float {
        return when (value) {
            0 -> 0f
            1 -> 50f
            2 -> 100f
            else -> 50f
        }
    }

    /**
     * Reused buffer for getLocationInWindow, so no array is allocated per scroll.
     */
    private val location = IntArray(2)
    /**
     * Artworks to report for exposure, filled from the templates on the first call that finds it
     * empty.
     */
    private val artworks = mutableListOf<Artwork>()

    /**
     * Fills the cache only while it is empty; a template whose content is not an Artwork clears
     * what was collected so far. The visible band runs from the list's top in window coordinates
     * to top plus its height plus the status bar height.
     */
    private fun updateTemplateList() {
        if (artworks.isEmpty()) {
            for (tp in viewModel.uiState.value.templates) {
                tp.templateContent.let {
                    if (it is Artwork) {
                        artworks.add(it)
                    } else {
                        artworks.clear()
                    }
                }
            }
        }
        binding.rvTemplate.getLocationInWindow(location)
        val top = location[1]
        val bottom = top + binding.rvTemplate.height + DisplayUtils.getStatusBarHeight()
        ExposureTracker.getInstance().trackVisibleArtworks(binding.rvTemplate, artworks, false, top, bottom, true)
    }

    /**
     * Satisfies ActivityHost by exposing this activity as the lifecycle owner.
     */
    override val lifecycleOwner: LifecycleOwner
        get() = this

    /**
     * Shows the stop-service text through the view model, makes the prompt editor unfocusable and
     * deselects the generate button. A tap then shows validation tips instead of submitting, until
     * the next state emission sets the flag from canGenerate again.
     */
    private fun showStopServiceTip() {
        viewModel.onEvent(QRCodeEditEvent.ShowStopServiceTip(StopServiceManager.getInstance().stopServiceTip.toString()))
        binding.etPrompt.setFocusable(false)
        binding.btnCreator.isSelected = false
    }

    /**
     * Stops early when the notice board check returns false. The task data is built once, and its
     * channel is captured for the success callback so navigation uses the same channel that was
     * submitted.
     */
    private fun requestAiDream() {
        if (!ConfigManager3.getInstance().checkNoticeBoard(this, NoticeBoardConfig.NOTICE_BOARD_CONFIG_TYPE_TEXTART, 1)) {
            return
        }
        val taskData = viewModel.buildTaskData()
        AiDreamSubmitTaskHelper(
            { draft: AiDreamDraft -> navigateAfterDraft(draft, taskData.taskChannel) },
            { error: ErrorCode -> handleErrorCode(error) }
        ).submitTask(taskData)
    }

    /**
     * Ads are requested for non-VIP users. The prompt is saved to history and the selected draft
     * id is reset to -1 before navigating. If the activity is not resumed, the parameters are kept
     * and opened from onResume.
     */
    private fun navigateAfterDraft(draft: AiDreamDraft, channelType: Int) {
        val needShowAd = !AILabViewModelHolder.getInstance().isVip()
        savePromptHistory()
        AppStateHolder.getInstance().selectedDraftId.setValue(-1L)
        if (isResumed) {
            AiDreamLoadingEnterBuilder(this).setChannelType(channelType).setProjectId(draft.id).setNeedShowAd(needShowAd).openLoading()
        } else {
            saveEnterParam(draft, needShowAd, channelType)
        }
    }

    /**
     * Records the prompt only when the view model returns one.
     */
    private fun savePromptHistory() {
        viewModel.getHistoryPrompt()?.let {
            AppViewModel.getInstance().addPromptHistory(it, 2)
        }
    }

    private fun saveEnterParam(draft: AiDreamDraft, needShowAd: Boolean, channelType: Int) {
        pendingEnterParam = LoadingEnterParam(draft.id, needShowAd, channelType)
    }

    /**
     * Clears the pending value before opening the loading screen, so a later onResume does not
     * open it a second time.
     */
    private fun navigateToResult() {
        pendingEnterParam?.let {
            pendingEnterParam = null
            AiDreamLoadingEnterBuilder(this).setChannelType(it.channelType).setProjectId(it.projectId).setNeedShowAd(it.needShowAd).openLoading()
        }
    }

    /**
     * ILLEGAL_PROMPT_CLEAR_ALL clears the prompt. The other three illegal codes show the
     * stop-service tip only while stop service is active. Every other error code is ignored here.
     */
    private fun handleErrorCode(error: ErrorCode) {
        if (error == ErrorCode.ILLEGAL_PROMPT_CLEAR_ALL) {
            viewModel.onEvent(QRCodeEditEvent.ClearPrompt)
        } else if (error == ErrorCode.ILLEGAL_PROMPT || error == ErrorCode.ILLEGAL_TRANSLATE_PROMPT || error == ErrorCode.ILLEGAL_IMAGE) {
            if (StopServiceManager.getInstance().isStopServiceActive()) {
                showStopServiceTip()
            }
        }
    }

    companion object
}
