/*
 * Lets the user paint over parts of a picture, sends those marks as a mask with the picture for an
 * AI removal task, and shows the returned image in place of the original. Every tap, touch and
 * slider move becomes an AiRemoveEditIntent for the view model. render() redraws all controls from
 * each ToolbarState the view model emits and keeps the latest one in `state` for the handlers to
 * read. The id of a submitted draft goes in waitingDraftId, and the EventBus polling event for
 * that id downloads the result with Glide and sends it as the new picture. While an id is waiting,
 * changing the picture and starting another task do nothing.
 */
package com.dranonix.art.generator.activity

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.billing.BillingManager
import com.dranonix.art.generator.billing.manager.BillingManager as PointsBilling
import app.ui.binding.AiRemoveEditBinding
import artwork.ArtworkType
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.dranonix.art.generator.activity.enterActivityHelper.MediaSelectLauncher
import com.dranonix.art.generator.bean.CropImageResultBean
import com.dranonix.art.generator.bean.aidream.AiDreamDraft
import com.dranonix.art.generator.bean.config.DemoMediaItem
import com.dranonix.art.generator.event.AiDreamPollingEvent
import com.dranonix.art.generator.helper.AiDreamSubmitTaskHelper
import com.dranonix.art.generator.utils.LazyValue
import com.dranonix.art.generator.utils.StoragePaths
import com.dranonix.art.generator.utils.ToastUtils
import com.dranonix.art.generator.view.airemove.AIRemoveEditImageView
import com.dranonix.art.generator.view.airemove.BrushPathHelper.Data.PathInfo
import com.dranonix.art.generator.vm.airemove.AiRemoveEditIntent
import com.dranonix.art.generator.vm.airemove.AiRemoveEditViewModel
import com.dranonix.art.generator.vm.airemove.ToolbarState
import com.dranonix.unidream.ai.drawing.R
import enhance.ImageEnhancer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * AI remove: pick a picture, paint over what should go, and the server fills that area from its
 * surroundings. The result replaces the picture in place (hold the compare button to see the
 * earlier one); strokes, pictures and results can be undone. Save puts the picture in the album.
 */
class AiRemoveEditActivity : ViewModelBaseActivity() {
    /**
     * Built lazily and shared with the base class through getViewModelProviderHolder; onCreate
     * takes the view model from this same provider.
     */
    private val provider = LazyValue { ViewModelProvider(this) }
    private lateinit var binding: AiRemoveEditBinding
    private lateinit var vm: AiRemoveEditViewModel
    /**
     * The last rendered state. It is a default ToolbarState until the first emission arrives, and
     * chooseSlider, save and the polling handler all read it rather than asking the view model.
     */
    private var state = ToolbarState()
    /** The draft whose removal runs, -1 when none. */
    private var waitingDraftId = -1L
    /**
     * True while the user holds the seek bar, so render() leaves the thumb where the finger is
     * instead of jumping to the emitted progress.
     */
    private var sliderDragging = false

    override fun getViewModelProviderHolder(): LazyValue<ViewModelProvider> = provider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AiRemoveEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        vm = provider.get().get(AiRemoveEditViewModel::class.java)
        // Registered here and unregistered in onDestroy, so onPollingEvent is only delivered while
        // the activity exists.
        EventBus.getDefault().register(this)

        binding.ivBtnBack.setOnClickListener { finish() }
        binding.llUploadImage.setOnClickListener { pickImage() }
        binding.tvBtnChangeImage.setOnClickListener { pickImage() }
        binding.tvBtnSave.setOnClickListener { save() }
        binding.llPen.setOnClickListener { vm.sendIntent(AiRemoveEditIntent.SelectBrushPen) }
        binding.llEraser.setOnClickListener { vm.sendIntent(AiRemoveEditIntent.SelectRestorePen) }
        binding.vBtnStrokeWidth.setOnClickListener { chooseSlider(AiRemoveEditIntent.SelectWidthSlider, state.intensityBarState.isWidthBar) }
        binding.vBtnStrokeAlias.setOnClickListener { chooseSlider(AiRemoveEditIntent.SelectBlurSlider, state.intensityBarState.isBlurBar) }
        binding.ivBtnIntensityUnfold.setOnClickListener { vm.sendIntent(AiRemoveEditIntent.ToggleSlider) }
        binding.vBtnUndo.setOnClickListener { vm.sendIntent(AiRemoveEditIntent.Undo) }
        binding.vBtnRedo.setOnClickListener { vm.sendIntent(AiRemoveEditIntent.Redo) }
        binding.llBtnCreateTask.setOnClickListener { createTask() }
        // Holding the button shows the earlier picture and lifting or cancelling shows the current
        // one again. Returning true consumes the gesture, which is what lets ACTION_UP reach this
        // listener at all; performClick is still called on release.
        binding.ivBtnShowBefore.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> vm.sendIntent(AiRemoveEditIntent.ShowLastImage(true))
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    vm.sendIntent(AiRemoveEditIntent.ShowLastImage(false))
                    v.performClick()
                }
            }
            true
        }
        // Progress sent in IntensityChanged and read back from the bar state uses this 0 to 100
        // range.
        binding.sbIntensity.max = 100
        binding.sbIntensity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user moves are sent, because render() sets progress itself and would
                // otherwise send the value back as a new intent.
                if (fromUser) vm.sendIntent(AiRemoveEditIntent.IntensityChanged(progress))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                sliderDragging = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                sliderDragging = false
                vm.sendIntent(AiRemoveEditIntent.SliderReleased)
            }
        })
        // The drawing view reports moves, each finished stroke, the finger lifting and its own
        // size; each one becomes an intent and no drawing logic runs here.
        binding.ivRemoveEditArea.listener = object : AIRemoveEditImageView.Listener {
            override fun onTouchMoved(x: Float, y: Float) = vm.sendIntent(AiRemoveEditIntent.TouchMoved(x, y))

            override fun onStrokeFinished(pathInfo: PathInfo) = vm.sendIntent(AiRemoveEditIntent.RecordPath(pathInfo))

            override fun onTouchReleased() = vm.sendIntent(AiRemoveEditIntent.TouchReleased)

            override fun onViewSizeChanged(width: Int, height: Int) =
                vm.sendIntent(AiRemoveEditIntent.ImageSizeChanged(width, height))
        }
        // The cost text is filled once, when the page is created.
        binding.tvCostValue.text = getString(R.string.screens_ai_remove_cost, cost())
        lifecycleScope.launch {
            // Every emitted state is rendered for as long as the lifecycle scope lives.
            vm.toolbarState.collect { render(it) }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** Tapping the shown slider's button again closes it; the other button switches to its slider. */
    private fun chooseSlider(intent: AiRemoveEditIntent, alreadyShown: Boolean) {
        // Three cases. With the panel open on width, tapping width toggles it closed and then
        // selects width. With the panel closed, tapping blur toggles it open and selects blur.
        // With the panel open on width, tapping blur only switches the slider.
        if (alreadyShown || !state.intensityBarState.unfold) {
            vm.sendIntent(AiRemoveEditIntent.ToggleSlider)
        }
        vm.sendIntent(intent)
    }

    private fun render(newState: ToolbarState) {
        state = newState
        val imageState = newState.imageState
        binding.ivRemoveEditArea.setState(imageState)
        // While locked, the upload prompt covers the page, the tools fade to 40% and save is
        // disabled.
        binding.llUploadImage.visibility = if (newState.isLocked) View.VISIBLE else View.GONE
        binding.llFuncArea.alpha = if (newState.isLocked) 0.4f else 1f
        binding.tvBtnChangeImage.visibility = if (newState.isLocked) View.GONE else View.VISIBLE
        binding.tvBtnSave.isEnabled = !newState.isLocked
        binding.tvBtnSave.alpha = if (newState.isLocked) 0.4f else 1f
        binding.llPen.isSelected = newState.featureFlags.isBrushFeatureEnabled
        binding.llEraser.isSelected = newState.featureFlags.isRestoreFeatureEnabled
        val undo = newState.undoRedoState
        // Each button works only when editing is allowed and there is a step in that direction,
        // and its alpha follows the result.
        binding.vBtnUndo.isEnabled = undo.isEditable && undo.canUndo
        binding.vBtnUndo.alpha = if (binding.vBtnUndo.isEnabled) 1f else 0.4f
        binding.vBtnRedo.isEnabled = undo.isEditable && undo.canRedo
        binding.vBtnRedo.alpha = if (binding.vBtnRedo.isEnabled) 1f else 0.4f
        val bar = newState.intensityBarState
        binding.flIntensityBarContainer.visibility = if (bar.unfold) View.VISIBLE else View.GONE
        binding.ivBtnIntensityUnfold.isSelected = bar.unfold
        binding.vBtnStrokeWidth.isSelected = bar.isWidthBar
        binding.vBtnStrokeAlias.isSelected = bar.isBlurBar
        binding.sbIntensity.isEnabled = bar.isEnabled
        // Skipped during a drag; the value catches up on the next render after SliderReleased.
        if (!sliderDragging) binding.sbIntensity.progress = bar.progress
        binding.tvOffset.visibility = if (newState.descriptionState.adjustIntensity) View.VISIBLE else View.GONE
        binding.tvOffset.text = newState.descriptionState.description
        binding.llGuideArea.visibility = if (newState.showGuideOverlay) View.VISIBLE else View.GONE
        binding.ivBtnShowBefore.visibility = if (newState.showGuideOverlay) View.VISIBLE else View.GONE
        // The create button needs at least one stroke and no stroke in progress. It also needs no
        // task waiting, which is why onSubmitted and the failure paths call render(state) again
        // after changing waitingDraftId.
        val canCreate = imageState.curPathInfoList.isNotEmpty() && !newState.isBrushing && waitingDraftId == -1L
        binding.llBtnCreateTask.visibility = if (canCreate) View.VISIBLE else View.GONE
    }

    private fun pickImage() {
        // A running removal keeps its picture, so changing the picture is ignored until the task
        // ends.
        if (waitingDraftId != -1L) return
        MediaSelectLauncher(this, ENTER_TYPE)
            .setShowCamera(true)
            .setPointsDemand(cost())
            .setRequestCode(REQUEST_PICK)
            .startWithPermission()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) return
        // Prefers the crop result (its cropped path, else its image path), then the demo item's
        // task image. A missing or empty extra falls through to the next one, and if nothing is
        // found the result is ignored.
        val path = data.getStringExtra("cropImageResultBean")?.takeIf { it.isNotEmpty() }?.let {
            JSON.parseObject(it, CropImageResultBean::class.java)?.let { bean -> bean.cropImagePath ?: bean.imagePath }
        } ?: data.getStringExtra("demoItem")?.takeIf { it.isNotEmpty() }?.let {
            JSON.parseObject(it, DemoMediaItem::class.java)?.taskImagePath
        } ?: return
        vm.sendIntent(AiRemoveEditIntent.ChangeImage(path, path, false))
    }

    /** Writes the marks as the mask, then submits the removal of the current picture. */
    private fun createTask() {
        if (waitingDraftId != -1L) return
        // The timestamp in the name keeps masks from successive tasks from overwriting each other
        // in the temp directory.
        val maskFile = File(StoragePaths.getInstance().tempDir, "ai_remove_mask_" + System.currentTimeMillis() + ".png")
        // If no mask file can be written, only a failure toast is shown and no task is requested.
        if (!binding.ivRemoveEditArea.exportMask(maskFile)) {
            ToastUtils.showText(getString(R.string.screens_failed_message))
            return
        }
        // The view model hands back the built task in this callback, and the submit helper and
        // loading view are driven on the UI thread.
        vm.sendIntent(AiRemoveEditIntent.RequestTask(maskFile.absolutePath, "") { task ->
            runOnUiThread {
                showTaskLoading(true)
                // The helper reports a draft (possibly null) to onSubmitted, or calls onFailed.
                AiDreamSubmitTaskHelper({ draft: AiDreamDraft? -> onSubmitted(draft) }, { onFailed() })
                    .submitSingleTaskWithPoints(this, task)
            }
        })
    }

    private fun onSubmitted(draft: AiDreamDraft?) {
        if (draft == null) {
            onFailed()
            return
        }
        // waitingDraftId is not part of ToolbarState, so the current state is rendered again to
        // hide the create button.
        waitingDraftId = draft.id
        render(state)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPollingEvent(event: AiDreamPollingEvent) {
        // Events for other drafts are ignored, as are all events when nothing is waiting.
        if (event.draft == null || event.draft.id != waitingDraftId) return
        // Any state other than success, or a success with no image URL, counts as a failure; only
        // the first URL is used.
        if (event.state != AiDreamPollingEvent.TYPE_SUCCESS || event.draft.imageUrls.isNullOrEmpty()) {
            onFailed()
            return
        }
        val url = event.draft.imageUrls[0]
        // Captured before suspending; it is sent as the replaced picture together with the result.
        val before = state.imageState.curImagePath
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                // Any failure while loading or copying becomes a null result.
                runCatching {
                    val futureTarget = Glide.with(applicationContext).asFile().load(url).submit()
                    val target = File(StoragePaths.getInstance().tempDir, "ai_remove_" + System.currentTimeMillis() + ".png")
                    try {
                        // The blocking get runs on the IO dispatcher. The finally block releases
                        // the Glide target whether or not the copy succeeds.
                        val downloaded = futureTarget.get()
                        downloaded.copyTo(target, overwrite = true)
                    } finally {
                        Glide.with(applicationContext).clear(futureTarget)
                    }
                    target.absolutePath
                }.getOrNull()
            }
            // If the activity is gone, the result is dropped.
            if (isActivityDead()) return@launch
            // The wait ends before either branch, so a failed download frees the page as well.
            waitingDraftId = -1L
            showTaskLoading(false)
            if (result == null) {
                ToastUtils.showText(getString(R.string.screens_failed_message))
                // Renders again so the create button returns now that no task is waiting.
                render(state)
                return@launch
            }
            vm.sendIntent(AiRemoveEditIntent.ChangeImage(result, before, true))
        }
    }

    /**
     * Shared failure path: it clears the waiting id, hides the spinner, shows a toast and
     * re-renders.
     */
    private fun onFailed() {
        waitingDraftId = -1L
        showTaskLoading(false)
        ToastUtils.showText(getString(R.string.screens_failed_message))
        render(state)
    }

    private fun showTaskLoading(show: Boolean) {
        binding.rlLoading.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            // One full turn per second around the view's centre, repeated until clearAnimation, at
            // a constant speed.
            val rotate = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            rotate.duration = 1000
            rotate.repeatCount = Animation.INFINITE
            rotate.interpolator = LinearInterpolator()
            binding.ivLoading.startAnimation(rotate)
        } else {
            binding.ivLoading.clearAnimation()
        }
    }

    private fun save() {
        val path = state.imageState.curImagePath
        // Nothing is saved before a picture exists.
        if (path.isEmpty()) return
        // Free users' copies carry the watermark.
        ImageEnhancer.saveImage(this, null, path, null, null, false, false, !BillingManager.isVip(), 0, null) { success ->
            ToastUtils.showText(getString(if (success) R.string.screens_saved_to_gallery else R.string.screens_failed_message))
        }
    }

    /** The cost of one removal, which the upload page and the remove button show. */
    private fun cost(): Int = PointsBilling.getCost(ArtworkType.INPAINT)

    companion object {
        // The request code that onActivityResult matches for the picker.
        private const val REQUEST_PICK = 7001
        /** The media picker's enter type of this page. */
        private const val ENTER_TYPE = 7
    }
}
