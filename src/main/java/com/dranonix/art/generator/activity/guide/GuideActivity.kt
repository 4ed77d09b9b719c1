/*
 * Shows one onboarding step: a looping asset video, an optional PAG text animation, and a title
 * and message chosen by the guide type in the intent. Each step is its own activity instance.
 * Moving forward starts a new GuideActivity with the next type and finishes the current one. The
 * welcome step hands off to GuideFeatureSelectActivity. The last step, or the skip button, first
 * waits for any required assets, then opens VipActivity for a result, and starts MainActivity when
 * that result comes back. Back presses are ignored at every step.
 */
package com.dranonix.art.generator.activity.guide

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.dranonix.art.generator.activity.ArtTemplateEditActivity
import com.dranonix.art.generator.activity.BaseDialogActivity
import com.dranonix.art.generator.activity.MainActivity
import com.dranonix.art.generator.activity.vip.VipActivity
import com.dranonix.art.generator.helper.AssetDownloadHelper
import com.dranonix.art.generator.helper.PhotoLauncher
import com.dranonix.art.generator.helper.UserPrefs
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.utils.ThreadUtils
import com.dranonix.unidream.ai.drawing.R
import app.ui.binding.ActivityGuideBinding
import org.libpag.PAGFile
import org.libpag.PAGView

class GuideActivity : BaseDialogActivity() {

    /**
     * This is the default when the intent carries no type, and it is also the key used to look up
     * the step in features.
     */
    private var guideType: String = "welcome"

    /**
     * Decides what the primary button does: "Main" and "Func Detail" end the guide, and any other
     * value is looked up in guideTypes to build the next step. The skip button overwrites it.
     */
    private var nextGuideType: String = ""

    private var showSkip: Boolean = false

    private val binding by lazy { ActivityGuideBinding.inflate(layoutInflater) }

    /**
     * Because it is lazy, the ExoPlayer is only built when startPlayback first touches it;
     * onDestroy touches it only after playback has started.
     */
    private val player: ExoPlayer by lazy { ExoPlayer.Builder(this).build() }

    private var pagView: PAGView? = null

    private var isPlaying = false

    private val ratio = 0.01f

    /**
     * One guide step: type is matched against guideType, and an empty pagAssetPath means the step
     * has no overlay animation.
     */
    private data class FuncBean(
        val type: String,
        val titleResId: Int,
        val descResId: Int,
        val videoAssetPath: String,
        val pagAssetPath: String = "",
    )

    /**
     * Returns an empty string when guideType has no entry or the entry has no animation, and
     * loadPagAnimation treats that as no overlay.
     */
    private fun getCurrentPagAssetPath(): String =
        features.firstOrNull { it.type == guideType }?.pagAssetPath.orEmpty()

    private fun getCurrentVideoAssetPath(): String =
        features.firstOrNull { it.type == guideType }?.videoAssetPath.orEmpty()

    companion object {

        // Computed once, from the screen width at the time the companion is initialised. It uses
        // the same proportion as adjustPlayerHeight: a width of 1080 gives 1080*1650/1124 = 1585
        // after integer division.
        private val playerHeight: Int = DisplayUtils.getScreenWidth() * 1650 / 1124

        // Only the first entry with a given type is ever used, so each type should appear once; a
        // type missing here gets no text and no video path.
        private val features = listOf(
            FuncBean(
                type = "welcome",
                titleResId = R.string.activity_guide_welcome_title,
                descResId = R.string.activity_guide_welcome_message,
                videoAssetPath = "other_res/splash_1_i6.mp4",
            ),
            FuncBean(
                type = "AI Drawing",
                titleResId = R.string.activity_guide_t2i_title,
                descResId = R.string.activity_guide_t2i_message,
                videoAssetPath = "other_res/splash_2_i6.mp4",
                pagAssetPath = "pag/splash_2_i6_text.pag",
            ),
            FuncBean(
                type = "AI Filter",
                titleResId = R.string.activity_guide_ai_filter_title,
                descResId = R.string.activity_guide_ai_filter_message,
                videoAssetPath = "other_res/splash_3_i6.mp4",
            ),
            FuncBean(
                type = "AI Inpaint",
                titleResId = R.string.activity_guide_inpaint_title,
                descResId = R.string.activity_guide_inpaint_message,
                videoAssetPath = "other_res/splash_4_i6.mp4",
                pagAssetPath = "pag/splash_4_i6_text.pag",
            ),
            FuncBean(
                type = "AI Image Enhancer",
                titleResId = R.string.activity_guide_feature_enhancer_title,
                descResId = R.string.activity_guide_feature_enhancer_message,
                videoAssetPath = "other_res/AI图片增强_iphone.mp4",
            ),
            FuncBean(
                type = "AI Outpainting",
                titleResId = R.string.activity_guide_feature_expand_title,
                descResId = R.string.activity_guide_feature_expand_message,
                videoAssetPath = "other_res/AI扩图_iphone.mp4",
            ),
            FuncBean(
                type = "AI Profile",
                titleResId = R.string.activity_guide_feature_profile_title,
                descResId = R.string.activity_guide_feature_profile_message,
                videoAssetPath = "other_res/AI写真_iphone.mp4",
            ),
            FuncBean(
                type = "AI Interior Design",
                titleResId = R.string.activity_guide_feature_interior_title,
                descResId = R.string.activity_guide_feature_interior_message,
                videoAssetPath = "other_res/AI室内设计_iphone.mp4",
            ),
            FuncBean(
                type = "AI Remove",
                titleResId = R.string.activity_guide_feature_ai_remove_title,
                descResId = R.string.activity_guide_feature_ai_remove_message,
                videoAssetPath = "other_res/AI消除_i6.mp4",
            ),
        )

        // Sets the order of the step-by-step chain. "Main" has no features entry and works only as
        // the end marker, and gotoNextGuide uses positions in this list to find the following
        // step.
        private val guideTypes = listOf(
            "AI Drawing",
            "AI Filter",
            "AI Inpaint",
            "Main"
        )


        private const val INTENT_KEY_GUIDE_TYPE = "INTENT_KEY_GUIDE_TYPE"
        private const val INTENT_KEY_IS_TERMINAL = "INTENT_KEY_IS_TERMINAL"
        private const val INTENT_KEY_SHOW_SKIP = "INTENT_KEY_SHOW_SKIP"

        /**
         * 启动功能引导 - 从功能选择页面跳转
         * @param selectedGuideTypeFromFeature 用户选择的功能
         */
        @JvmStatic
        fun startGuideForFeature(
            activity: Activity,
            selectedGuideTypeFromFeature: String
        ) {
            // Trace: "None" opens "AI Drawing" with next "AI Filter". Each press then moves one
            // place along, giving "AI Filter" then "AI Inpaint", and finally "AI Inpaint" with
            // next "Main", whose press ends the guide.
            if (selectedGuideTypeFromFeature == "None") {
                // 未选择功能时，从第一个引导页开始，不显示跳过按钮
                startGuideActivity(
                    activity = activity,
                    currentGuideType = guideTypes[0],
                    nextGuideType = guideTypes[1],
                    showSkip = false
                )
                return
            }

            // 根据用户选择的功能，直接跳转到对应的引导页面 点击跳过进入主页
            startGuideActivity(
                activity = activity,
                currentGuideType = selectedGuideTypeFromFeature,
                nextGuideType = "Func Detail",
            )
        }


        /**
         * 启动首次引导
         */
        @JvmStatic
        fun startFirstGuide(
            activity: Activity,
        ) {
            // The welcome step has an empty next type. Its primary button goes to
            // GuideFeatureSelectActivity instead, and its skip button is hidden whatever the extra
            // says.
            startGuideActivity(
                activity = activity,
                currentGuideType = "welcome",
                nextGuideType = "",
            )
        }

        private fun startGuideActivity(
            activity: Activity,
            currentGuideType: String,
            nextGuideType: String,
            showSkip: Boolean = true
        ) {
            val intent = Intent(activity, GuideActivity::class.java)
            intent.putExtra(INTENT_KEY_GUIDE_TYPE, currentGuideType)
            intent.putExtra(INTENT_KEY_IS_TERMINAL, nextGuideType)
            intent.putExtra(INTENT_KEY_SHOW_SKIP, showSkip)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Extras must be read before initialize, because every view setup step depends on
        // guideType.
        readIntentExtras()
        initialize()
    }

    private fun gotoNextGuide() {
        // Example: for nextGuideType "AI Filter" (index 1), the new step shows "AI Filter" with
        // next "AI Inpaint". If nextGuideType is the last entry, the method returns and this
        // activity stays open.
        val nextIndex = guideTypes.indexOf(nextGuideType) + 1
        if (nextIndex >= guideTypes.size) {
            return
        }
        startGuideActivity(
            activity = this,
            currentGuideType = nextGuideType,
            nextGuideType = guideTypes[nextIndex],
            showSkip = false
        )
        finish()
    }

    override fun onBackPressed() {
        // 禁止返回
    }

    /** 点击后续操作 */
    private fun onPrimaryAction() {
        // The welcome check comes first, so the welcome step's empty nextGuideType never reaches
        // the when below.
        if (guideType == "welcome") {
            GuideFeatureSelectActivity.launch(this)
            finish()
            return
        }
        when (nextGuideType) {
            "Main",
            "Func Detail" -> {
                // 下一个就是主页，同时也是最后一个引导页
                checkVipThenContinue()
            }
            else -> {
                gotoNextGuide()
            }
        }
    }

    /** 跳过引导，进入主功能模块 */
    private fun gotoMainFlow() {
        // Setting "Main" here makes requireAssetsThen skip the asset waits and makes
        // onActivityResult open plain MainActivity.
        nextGuideType = "Main"
        checkVipThenContinue()
    }

    private fun readIntentExtras() {
        intent?.let {
            // A missing string extra keeps the field's default, and showSkip becomes true when its
            // extra is absent.
            guideType = it.getStringExtra(INTENT_KEY_GUIDE_TYPE) ?: guideType
            nextGuideType = it.getStringExtra(INTENT_KEY_IS_TERMINAL) ?: nextGuideType
            showSkip = it.getBooleanExtra(INTENT_KEY_SHOW_SKIP, true)
        }
        // This runs on every onCreate, including after the activity is recreated, so these side
        // effects can happen more than once.
        applyGuideSpecificAction()
    }

    private fun initialize() {
        adjustPlayerHeight()
        setupViews()
    }

    private fun setupViews() {
        setupVideoPlayer()
        loadPagAnimation()
        applyGuideText()
        bindClickListeners()
        if (guideType == "welcome") {
            binding.tvBtnSkip.visibility = View.GONE
        } else if (showSkip) {
            binding.tvBtnSkip.visibility = View.VISIBLE
        } else {
            binding.tvBtnSkip.visibility = View.GONE
        }
    }

    private fun adjustPlayerHeight() {
        val layoutParams = binding.flDisplay.layoutParams
        val screenWidth = DisplayUtils.getScreenWidth()
        layoutParams.width = screenWidth
        // Keeps the display frame at the full screen width with the 1124:1650 proportion, matching
        // playerHeight used for the PAG view.
        layoutParams.height = screenWidth * 1650 / 1124
        binding.flDisplay.layoutParams = layoutParams
    }

    private fun setupVideoPlayer() {
        val playView = binding.playView
        playView.setUseController(false)
        // Playback starts after a 300 ms delay, and the activity may be destroyed by then, which
        // is why startPlayback checks isDestroyed first.
        ThreadUtils.postDelayed(Runnable { startPlayback() }, 300L)
    }

    private fun loadPagAnimation() {
        val pagAssetPath = getCurrentPagAssetPath()
        if (!TextUtils.isEmpty(pagAssetPath)) {
            // The view is appended as the last child of flDisplay, so it draws above the views
            // already there; it only starts animating in startPlayback.
            pagView = PAGView(this).also { view ->
                binding.flDisplay.addView(
                    view,
                    ViewGroup.LayoutParams(
                        DisplayUtils.getScreenWidth(),
                        playerHeight
                    )
                )
                view.setComposition(PAGFile.Load(assets, pagAssetPath))
                view.setRepeatCount(-1)
            }
        }
    }

    private fun applyGuideText() {
        val config = features.firstOrNull { it.type == guideType } ?: return
        binding.tvTitle.setText(config.titleResId)
        binding.tvMessage.setText(config.descResId)
    }

    private fun bindClickListeners() {
        binding.ivNextBtn.setOnClickListener {
            onPrimaryAction()
        }
        binding.tvBtnSkip.setOnClickListener {
            gotoMainFlow()
        }
    }

    private fun startPlayback() {
        if (isDestroyed) {
            return
        }
        binding.playView.setPlayer(player)
        val mediaItem = MediaItem.fromUri(Uri.parse("asset:///${getCurrentVideoAssetPath()}"))
        player.setMediaItem(mediaItem)
        // REPEAT_MODE_ONE
        player.setRepeatMode(1)
        player.prepare()
        player.setPlayWhenReady(true)
        pagView?.play()
        isPlaying = true
    }

    private fun applyGuideSpecificAction() {
        // Records that the Remove and Enhancer guides were shown. The Interior Design step calls
        // ArtTemplateEditActivity.start with 5, the same value later passed to
        // ensureTypeResourcesReady.
        when (guideType) {
            "AI Remove" -> {
                UserPrefs.markAiRemoveGuideShown()
            }
            "AI Image Enhancer" -> {
                UserPrefs.setPhotoEnhancerGuideShown(true)
            }
            "AI Interior Design" -> {
                ArtTemplateEditActivity.start(5)
            }
        }
    }

    /**
     * 等待资源加载
     */
    private fun requireAssetsThen(runnable: Runnable) {
        // Only feature-entry guides (next "Func Detail") wait. "AI Drawing" waits for the download
        // helper's callback, and "AI Interior Design" waits for PhotoLauncher's readiness check.
        // Every other case runs the action immediately.
        if (nextGuideType == "Func Detail") {
            when (guideType) {
                "AI Drawing" -> {
                    AssetDownloadHelper.downloadAssets(
                        this,
                        AssetDownloadHelper.requiredAssets(),
                        getString(R.string.download_album_demo_assets),
                        false
                    ) {
                        runnable.run()
                    }
                    return
                }

                "AI Interior Design" -> {
                    PhotoLauncher.ensureTypeResourcesReady(
                        this,
                        5,
                        runnable
                    )
                    return
                }
            }
        }
        runnable.run()
    }

    /**
     * Check VIP before navigating
     */
    private fun checkVipThenContinue() {
        requireAssetsThen {
            // Request code 9008 must match the check in onActivityResult, which does the final
            // navigation.
            VipActivity.launchForResult(
                this,
                1,
                9008
            )
        }
    }

    override fun onDestroy() {
        if (isPlaying) {
            binding.playView.setPlayer(null)
            player.release()
            pagView?.stop()
            isPlaying = false
        }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked, so any return from VipActivity continues the flow. For
        // "Func Detail", the guide type is passed under INTENT_KEY_DETAIL_FUNC_TYPE so
        // MainActivity receives which feature was chosen.
        if (requestCode == 9008) {
            if (nextGuideType == "Main") {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            } else if (nextGuideType == "Func Detail") {
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("INTENT_KEY_DETAIL_FUNC_TYPE", guideType)
                startActivity(intent)
                finish()
            }
        }
    }
}
