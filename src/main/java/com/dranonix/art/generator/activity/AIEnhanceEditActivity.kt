/*
 * Builds enhanced versions of one picked photo and shows them against the original in a
 * before/after view. When the activity is created or handed a new intent, it stamps a fresh
 * timestamp into its work paths and decodes the picked image on a background thread into a
 * size-capped copy. It then publishes that copy's path and a starting mode to EnhanceViewModel.
 * Each change of the mode LiveData calls generateEnhance. That reuses a result file already on
 * disk, or runs the local basic enhancer (mode 0) or an EnhanceTask (modes 1 and 2), then loads
 * the result only if the mode has not changed meanwhile. The previous mode is kept in selectedMode
 * so a cancel or failure can switch back, and all work files for the current timestamp are deleted
 * in onDestroy.
 */
package com.dranonix.art.generator.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.util.Consumer
import androidx.lifecycle.ViewModelProvider
import app.billing.BillingManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dranonix.art.generator.activity.enterActivityHelper.MediaSelectLauncher
import com.dranonix.art.generator.activity.vip.VipActivity
import com.dranonix.art.generator.bean.AiEnhanceTaskData
import com.dranonix.art.generator.bean.config.ProvisionalNotice
import com.dranonix.art.generator.dialog.EnhanceLoadingDialog
import com.dranonix.art.generator.dialog.ProvisionalNoticeDialog
import com.dranonix.art.generator.dialog.SaveProgressDialog
import com.dranonix.art.generator.helper.LayoutAnimationHelper
import com.dranonix.art.generator.http.response.NoticeBoardConfig
import com.dranonix.art.generator.manager.AIFeatureManager
import com.dranonix.art.generator.manager.ConfigManager3
import com.dranonix.art.generator.utils.BitmapUtils
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DeviceUtils
import com.dranonix.art.generator.utils.FileUtils
import com.dranonix.art.generator.utils.StoragePaths
import com.dranonix.art.generator.utils.ThreadUtils
import com.dranonix.art.generator.utils.ToastUtils
import com.dranonix.art.generator.vm.EnhanceViewModel
import com.dranonix.art.generator.vm.EnhanceViewModel.UiState.EnhanceModeState
import com.dranonix.unidream.ai.drawing.R
import app.ui.binding.AiEnhanceEditBinding
import enhance.EnhanceTask
import enhance.ImageEnhancer
import events.EnhanceTaskEvent
import imaging.BitmapEnhancer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class AIEnhanceEditActivity : BaseDialogActivity() {

    companion object {
        /**
         * Work directory under the storage root that holds the source copy and every per-mode
         * result.
         */
        private val enhanceDir = StoragePaths.getInstance().rootPath + File.separator + "AIEnhanceActivity"
        private val basicPath = "$enhanceDir${File.separator}basic.jpg"
        private val hdPlusPath = "$enhanceDir${File.separator}hd_plus.jpg"
        private val ultraPath = "$enhanceDir${File.separator}ultra.jpg"
        /**
         * Longest side allowed when decoding the picked image, chosen by CPU core count: for
         * example 6 cores gives 3072, 2 cores gives 1200, and 8 or more gives 4320.
         */
        private val maxSize = DeviceUtils.getCpuCoreCount().let { level ->
            when {
                level < 4 -> 1200
                level < 8 -> 3072
                else -> 4320
            }
        }
    }

    /**
     * Timestamp appended to every work file name by prepareWorkDir and buildResultPath, so each
     * opened image gets its own set of result files.
     */
    private var startTime = 0L
    /**
     * Set once the animator's listeners are attached, so startProgressAnimation never adds them a
     * second time.
     */
    private var animationStarted = false
    /**
     * True while the completion animation plays; the click listener ignores every button until
     * enableTouch clears it.
     */
    private var touchBanned = false
    private var debugId = 0L
    private var progressDialog: SaveProgressDialog? = null
    private var loadingDialog: EnhanceLoadingDialog? = null
    private lateinit var binding: AiEnhanceEditBinding
    private val viewModel: EnhanceViewModel by lazy {
        ViewModelProvider(this)[EnhanceViewModel::class.java]
    }
    /**
     * Mode that was active before the latest mode-button switch; cancel and failure paths post it
     * back with playAnimation false.
     */
    private var selectedMode = -1
    /**
     * Path of the scaled copy of the picked image, which becomes the source for every enhancement;
     * prepareWorkDir rewrites it with the timestamp.
     */
    private var resultPath = "$enhanceDir${File.separator}src.jpg"

    /**
     * Sweeps the before/after divider from 0 to 0.7 over 900 ms after a fresh result is shown.
     */
    private val progressAnimator = ValueAnimator.ofFloat(0f, 0.7f).setDuration(900)

    /**
     * Routes every button click; ClickUtils.isFastClick filters rapid repeats and touchBanned
     * blocks input during the animation.
     */
    private val clickListener = View.OnClickListener { v ->
        if (ClickUtils.isFastClick() || touchBanned) {
            return@OnClickListener
        }

        if (v === binding.basicModeButton) {
            // Basic maps to mode 0 only when AIFeatureManager is enabled, otherwise to -1, which
            // shows the original without enhancing.
            val mode = if (AIFeatureManager.getInstance().isEnabled) 0 else -1
            // The current mode is saved before switching so it can be restored, and posting the
            // same mode is skipped because every post makes the observer rerun generateEnhance.
            selectedMode = viewModel.enhanceModeLiveData.value!!.mode
            if (selectedMode != mode) {
                viewModel.enhanceModeLiveData.value = EnhanceModeState(mode)
            }
            return@OnClickListener
        }

        if (v === binding.hdPlusModeButton) {
            // A config switch can disable enhancement; the notice dialog is shown instead of
            // changing mode.
            if (ConfigManager3.getInstance().isEnhanceDisabled) {
                showNoticeDialog()
                return@OnClickListener
            }
            // Non-VIP users are sent to VipActivity with source code 39 instead of switching mode.
            if (BillingManager.isVip()) {
                selectedMode = viewModel.enhanceModeLiveData.value!!.mode
                if (selectedMode != 1) {
                    viewModel.enhanceModeLiveData.value = EnhanceModeState(1)
                }
                return@OnClickListener
            }
            VipActivity.start(this, 39)
            return@OnClickListener
        }

        if (v === binding.ultraModeButton) {
            if (ConfigManager3.getInstance().isEnhanceDisabled) {
                showNoticeDialog()
                return@OnClickListener
            }
            if (BillingManager.isVip()) {
                selectedMode = viewModel.enhanceModeLiveData.value!!.mode
                if (selectedMode != 2) {
                    viewModel.enhanceModeLiveData.value = EnhanceModeState(2)
                }
                return@OnClickListener
            }
            VipActivity.start(this, 39)
            return@OnClickListener
        }

        if (v === binding.backButton) {
            onBackPressed()
            return@OnClickListener
        }

        if (v === binding.saveButton) {
            // updateSelectedState marks the button selected only when the current mode's result
            // file exists.
            if (binding.saveButton.isSelected()) {
                saveResultToGallery()
            } else {
                ToastUtils.showToast(R.string.please_select_an_enhance_mode_for_enhance)
            }
            return@OnClickListener
        }

        if (v === binding.replaceImageButton || v === binding.addImageButton) {
            openImagePicker()
        }
    }

    private fun runHdPlusTask(runnable: Runnable) {
        runEnhanceTask(1, runnable)
    }

    private fun runUltraTask(runnable: Runnable) {
        runEnhanceTask(2, runnable)
    }

    private fun getProgressDialog(): SaveProgressDialog {
        val d = progressDialog
        if (d != null) return d
        val created = SaveProgressDialog(this, object : SaveProgressDialog.LoadingDialogListener {
            override fun onDismiss() {
                progressDialog = null
            }

            override fun onCancel() {}
        })
        progressDialog = created
        return created
    }

    /**
     * Maps a mode to its result file with startTime inserted; for example startTime 1000 and mode
     * 1 give hd_plus1000.jpg. Any other mode, including -1, maps to the basic file.
     */
    private fun buildResultPath(enhanceMode: Int): String {
        val raw = when (enhanceMode) {
            1 -> hdPlusPath
            2 -> ultraPath
            else -> basicPath
        }
        return raw.replace(".jpg", "$startTime.jpg")
    }

    /**
     * Created lazily and kept until dismissLoadingDialog; cancelling it posts selectedMode back
     * with no animation, which reruns generateEnhance for that mode.
     */
    private fun getLoadingDialog(): EnhanceLoadingDialog {
        val d = loadingDialog
        if (d != null) return d
        val created = EnhanceLoadingDialog(this)
        created.setCancelCallback {
            viewModel.enhanceModeLiveData.value = EnhanceModeState(selectedMode, false)
        }
        loadingDialog = created
        return created
    }

    /**
     * Goes through the getter, so it builds a dialog if none exists, then clears the field so the
     * next show starts from a new instance.
     */
    private fun dismissLoadingDialog() {
        getLoadingDialog().dismiss()
        loadingDialog = null
    }

    /**
     * prepareWorkDir must run before loadIntentImage so resultPath already carries the timestamp.
     * refreshUi runs before the background decode posts anything, so it reads whatever the view
     * model holds at first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AiEnhanceEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        prepareWorkDir()
        loadIntentImage()
        refreshUi()
        initNoop()
        bindClickListeners()
        observeViewModel()

        // Unregistered in onDestroy.
        EventBus.getDefault().register(this)
    }

    private fun initNoop() {
    }

    /** The photo picker hands the picked photo back to this page (EnhanceEnterHelper reuses it). */
    override fun onNewIntent(intent: Intent) {
        // setIntent makes loadIntentImage read the new extras, and prepareWorkDir takes a new
        // timestamp so the previous image's results are not reused.
        super.onNewIntent(intent)
        setIntent(intent)
        prepareWorkDir()
        loadIntentImage()
    }

    private fun loadIntentImage() {
        // With no imagePath extra, decoding is skipped but the path and a mode are still posted;
        // generateEnhance then returns early because the copy does not exist.
        val imagePath = getIntent().getStringExtra("imagePath") ?: ""
        // A PNG source keeps the PNG extension for its copy.
        if (imagePath.endsWith(".png")) {
            resultPath = resultPath.replace(".jpg", ".png")
        }
        val finalPath = imagePath
        ThreadUtils.runInBackground {
            if (!TextUtils.isEmpty(finalPath)) {
                // Decoded with sampling so neither side goes far beyond maxSize.
                val bitmap = BitmapUtils.decodeSampledBitmap(finalPath, maxSize, maxSize)
                if (finalPath.endsWith(".png")) {
                    BitmapUtils.saveBitmap(bitmap, "png", resultPath)
                } else {
                    BitmapUtils.saveBitmap(bitmap, "jpg", resultPath)
                }
                BitmapUtils.recycle(bitmap)
            }
            ThreadUtils.runOnMain {
                // The activity may have closed while the background decode ran.
                if (isActivityDead()) {
                    return@runOnMain
                }
                viewModel.imagePathLiveData.value = resultPath

                // Default mode is 1 for VIP users and 0 otherwise; disabled config forces 0.
                var intExtra = getIntent().getIntExtra("enhanceMode", if (BillingManager.isVip()) 1 else 0)
                if (ConfigManager3.getInstance().isEnhanceDisabled) {
                    intExtra = 0
                }
                // Mode 0 turns into -1 when the AI feature is off, for example an extra of 0 gives
                // -1 and the original is shown. Modes 1 and 2 pass through unchanged.
                val mode = if (AIFeatureManager.getInstance().isEnabled || intExtra != 0) intExtra else -1
                viewModel.enhanceModeLiveData.value = EnhanceModeState(mode)
            }
        }
    }

    /**
     * Attaches the listeners on first use only; the end listener gives touch back after the sweep.
     */
    private fun startProgressAnimation() {
        if (animationStarted) {
            return
        }
        progressAnimator.addUpdateListener { valueAnimator ->
            val animatedValue = valueAnimator.animatedValue
            if (animatedValue is Float) {
                binding.beforeAfterView.setCurrentX(animatedValue)
            }
        }
        progressAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                enableTouch()
            }
        })
        animationStarted = true
    }

    private fun bindClickListeners() {
        binding.basicModeButton.setOnClickListener(clickListener)
        binding.hdPlusModeButton.setOnClickListener(clickListener)
        binding.ultraModeButton.setOnClickListener(clickListener)
        binding.backButton.setOnClickListener(clickListener)
        binding.replaceImageButton.setOnClickListener(clickListener)
        binding.saveButton.setOnClickListener(clickListener)
        binding.addImageButton.setOnClickListener(clickListener)
    }

    /**
     * Each call takes a new timestamp and rewrites resultPath with it.
     */
    private fun prepareWorkDir() {
        FileUtils.ensureDir(File(enhanceDir))
        startTime = System.currentTimeMillis()
        resultPath = resultPath.replace(".jpg", "$startTime.jpg")
    }

    private fun refreshUi() {
        updateVipViews()
        updateModeIndicators()
        updateResultVisibility()
    }

    private fun observeViewModel() {
        // Memory and disk caching are skipped so the image is read from the file as it is on disk.
        viewModel.imagePathLiveData.observe(this) { path ->
            Glide.with(binding.sourceImageView)
                .load(path)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(binding.sourceImageView)
            updateResultVisibility()
        }

        // Every mode post, including reverts, reruns generateEnhance before the indicators are
        // redrawn.
        viewModel.enhanceModeLiveData.observe(this) { state ->
            generateEnhance(state.mode, state.playAnimation)
            updateModeIndicators()
        }
    }

    /**
     * The current mode is passed to the picker; the chosen photo comes back through onNewIntent.
     */
    private fun openImagePicker() {
        val mode = viewModel.enhanceModeLiveData.value!!.mode
        val selectLauncher = MediaSelectLauncher(this, 30)

        selectLauncher.setEnhanceMode(mode)
        selectLauncher.setShowDialog(true)
        selectLauncher.startWithPermission()
    }

    private fun enableTouch() {
        touchBanned = false
        binding.beforeAfterView.setBanTouch(false)
    }

    private fun disableTouch() {
        touchBanned = true
        binding.beforeAfterView.setBanTouch(true)
    }

    private fun updateModeIndicators() {
        val mode = viewModel.enhanceModeLiveData.value!!.mode
        binding.basicSelectedView.visibility = if (mode == 0) View.VISIBLE else View.INVISIBLE
        binding.hdPlusSelectedView.visibility = if (mode == 1) View.VISIBLE else View.INVISIBLE
        binding.ultraSelectedView.visibility = if (mode == 2) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Offers "add" when no source copy exists and "replace" once it does.
     */
    private fun updateResultVisibility() {
        val exists = File(viewModel.imagePathLiveData.value as String).exists()
        if (exists) {
            binding.addImageButton.visibility = View.INVISIBLE
            binding.replaceImageButton.visibility = View.VISIBLE
        } else {
            binding.addImageButton.visibility = View.VISIBLE
            binding.replaceImageButton.visibility = View.INVISIBLE
        }
    }

    /**
     * Mode -1 checks the basic file, so save stays enabled after basic output exists.
     */
    private fun updateSelectedState() {
        val mode = viewModel.enhanceModeLiveData.value!!.mode
        binding.saveButton.isSelected = File(buildResultPath(mode)).exists()
    }

    private fun updateVipViews() {
        if (BillingManager.isVip()) {
            binding.hdPlusVipBadge.visibility = View.INVISIBLE
            binding.ultraVipBadge.visibility = View.INVISIBLE
        } else {
            binding.hdPlusVipBadge.visibility = View.VISIBLE
            binding.ultraVipBadge.visibility = View.VISIBLE
        }
    }

    /**
     * Exports the current mode's result file to a new timestamped PNG in the save directory, and
     * the progress dialog shows the outcome.
     */
    private fun saveResultToGallery() {
        val targetPath = StoragePaths.getInstance().saveDir + "AI_Generative_Art-${System.currentTimeMillis()}.png"
        val dialog = getProgressDialog()
        dialog.reset()
        dialog.show()
        val mode = viewModel.enhanceModeLiveData.value!!.mode
        ImageEnhancer.exportToAlbum(this, buildResultPath(mode), targetPath) { success ->
            getProgressDialog().showResult(success)
            if (success) {
                LayoutAnimationHelper.animateIn(binding.root)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEnhanceTaskEvent(event: EnhanceTaskEvent) {
    }

    /**
     * The touchBanned check stops a second run from restarting the sweep while one is playing.
     */
    private fun playCompletionAnimation() {
        if (touchBanned) {
            return
        }
        disableTouch()
        startProgressAnimation()
        progressAnimator.start()
    }

    private fun showNoticeDialog() {
        val notice: ProvisionalNotice = ConfigManager3.getInstance().getNotice(
            NoticeBoardConfig.NOTICE_BOARD_CONFIG_TYPE_PICENHANCE
        )
        val dialog = ProvisionalNoticeDialog(this, notice)
        dialog.show()
    }

    private fun showLoadingDialog() {
        getLoadingDialog().show()
    }

    override fun onResume() {
        super.onResume()
        updateVipViews()
    }

    /**
     * Deletes the source copy and all three mode results for the current timestamp, then calls
     * prepareWorkDir again, which takes a new timestamp.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.beforeAfterView.release()
        listOf(resultPath, buildResultPath(0), buildResultPath(1), buildResultPath(2)).forEach { File(it).delete() }
        prepareWorkDir()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Records the task's debug id and starts an EnhanceTask that writes to buildResultPath for the
     * mode; the runnable runs through EnhanceTaskCallback.
     */
    private fun runEnhanceTask(enhanceMode: Int, runnable: Runnable) {
        val taskData = buildTaskData(enhanceMode)
        debugId = taskData.getDebugId()
        val task = EnhanceTask(taskData, -1)
        task.setListener(EnhanceTaskCallback(runnable))
        task.start(null)
    }

    private fun buildTaskData(enhanceMode: Int): AiEnhanceTaskData {
        return AiEnhanceTaskData().apply {
            setEnhanceType(enhanceMode)
            setSrcPath(viewModel.imagePathLiveData.value as String)
            setResultPath(buildResultPath(enhanceMode))
        }
    }

    /**
     * Returns early when the source copy is missing. Otherwise it shows an existing result at
     * once, or starts the mode's job with a loading dialog and shows the result when the job
     * finishes.
     */
    private fun generateEnhance(mode: Int, playAnimation: Boolean) {
        if (!File(resultPath).exists()) {
            return
        }
        val enhancedPath = buildResultPath(mode)

        // Runs on the main thread, and only if the requested mode is still selected, so a finished
        // job for a mode the user has left is dropped.
        val runnable = Runnable {
            if (isActivityDead()) {
                return@Runnable
            }
            val modeState = viewModel.enhanceModeLiveData.value!!
            if (modeState.mode == mode) {
                getLoadingDialog().finish()
                binding.beforeAfterView.setImages(
                    viewModel.imagePathLiveData.value as String,
                    enhancedPath,
                    Consumer<Boolean> { success ->
                        ThreadUtils.runOnMain {
                            if (isActivityDead()) {
                                return@runOnMain
                            }
                            // The mode is checked again because setImages reports back later and
                            // the user may have switched modes in between.
                            val currentMode = viewModel.enhanceModeLiveData.value!!.mode
                            if (currentMode != mode) {
                                return@runOnMain
                            }
                            dismissLoadingDialog()
                            if (success) {
                                binding.sourceImageView.visibility = View.INVISIBLE
                                if (playAnimation) {
                                    playCompletionAnimation()
                                }
                            } else {
                                binding.sourceImageView.visibility = View.VISIBLE
                                // A failed load shows the original again and reverts to the
                                // previous mode without animation.
                                viewModel.enhanceModeLiveData.value = EnhanceModeState(selectedMode, false)
                            }
                            updateSelectedState()
                        }
                    }
                )
            }
        }

        // A result already on disk for this timestamp is shown directly, without the loading
        // dialog or a new job.
        if (File(enhancedPath).exists()) {
            runnable.run()
            return
        }

        showLoadingDialog()
        when (mode) {
            -1 -> {
                binding.sourceImageView.visibility = View.VISIBLE
                dismissLoadingDialog()
                updateSelectedState()
            }
            0 -> runBasicTask {
                ThreadUtils.runOnMain { runnable.run() }
            }
            1 -> runHdPlusTask {
                ThreadUtils.runOnMain { runnable.run() }
            }
            2 -> runUltraTask {
                ThreadUtils.runOnMain { runnable.run() }
            }
        }
    }

    /**
     * Decodes the source, enhances it locally and saves it as the basic result. BitmapEnhancer may
     * return the same bitmap, so the input is recycled only when a different one came back.
     */
    private fun runBasicTask(runnable: Runnable) {
        ThreadUtils.runInBackground {
            var bitmap = BitmapFactory.decodeFile(viewModel.imagePathLiveData.value as String)
            if (bitmap != null) {
                val enhanced = BitmapEnhancer.enhance(bitmap)
                if (bitmap != enhanced) {
                    BitmapUtils.recycle(bitmap)
                }
                bitmap = enhanced
                // The callback runs after the save, and also when nothing could be saved, so the
                // pending mode switch is settled either way.
                if (BitmapUtils.isValid(bitmap)) {
                    BitmapUtils.saveBitmap(bitmap, "JPG", buildResultPath(0))
                    BitmapUtils.recycle(bitmap)
                }
            }
            runnable.run()
        }
    }

    /**
     * Success and failure both run the pending runnable, and failure shows a toast first. Cancel
     * runs nothing, so the result is never shown and the loading dialog stays open.
     */
    private class EnhanceTaskCallback(
        private val runnable: Runnable
    ) : EnhanceTask.EnhanceTaskListener {

        override fun onSuccess() {
            runnable.run()
        }

        override fun onFailure() {
            ToastUtils.showToast("超分失败")
            runnable.run()
        }

        override fun onCancel() {
        }
    }
}
