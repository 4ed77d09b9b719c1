/*
 * A centered XPopup dialog introduces one feature: an integer type picks the title, text, image
 * and tutorial video file, and the video loops in the card once it is on disk. With an artwork,
 * Glide loads the artwork thumbnail and the artwork's video comes from DownloadManager. Without
 * one, Downloader fetches the tutorial video on an IO thread, and initVideo copies a bundled asset
 * if the file is still missing. Both buttons dismiss first and then notify the Callback2 set
 * through setCb. onCreate must bind the views before any setup runs.
 */
package com.dranonix.art.generator.dialog

import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.text.TextUtils
import android.view.View
import androidx.core.util.Consumer
import app.ui.binding.GuideCardBinding
import com.bumptech.glide.Glide
import com.dranonix.unidream.ai.drawing.R as VnnR
import com.dranonix.art.generator.App
import com.dranonix.art.generator.bean.artwork.Artwork
import com.dranonix.art.generator.bean.christmas.XmasMainBannerItem
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.utils.StoragePaths
import com.dranonix.art.generator.utils.ToastUtils
import com.dranonix.art.generator.utils.download.DownloadManager
import com.dranonix.art.generator.utils.download.DownloadStatus
import com.dranonix.art.generator.utils.download.Downloader
import com.dranonix.unidream.ai.drawing.R
import com.lxj.xpopup.core.CenterPopupView
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import assets.AssetPaths
import com.lxj.xpopup.XPopup
import com.dranonix.art.generator.utils.FileUtils
//艺术摄影教程介绍
class ArtPhotographyGuideDialog(context: Context,  val type: Int, val showCloseBtn: Boolean = true, val artwork: Artwork? = null, val xmasBannerItem: XmasMainBannerItem? = null) : CenterPopupView(context)  {

    /**
     * Bound in onCreate; as a lateinit property, any read before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: GuideCardBinding

    /**
     * Recomputed from type on every read, e.g. type 5 gives "pop_img_ai_replace_sky.mp4"; type 3
     * has no case in resolveVideoFileName, so it gets the generic "pop_video_art_photography.mp4".
     */
    private val videoName: String
        get() = resolveVideoFileName(type)

    /**
     * Remote address of the tutorial video; onCreate passes it to Downloader as both its first and
     * second argument.
     */
    private val videoUrl: String
        get() = AssetPaths.getUseFileUrl("thumbnail/tutorial/${videoName}")
    /**
     * With an artwork this is the artwork's thumbVideoLocalPath, so hasLocalVideo and
     * setupVideoPlayer test that file instead of the tutorial storage path.
     */
    private val videoPath: String
        get() = if (artwork != null) artwork.thumbVideoLocalPath else StoragePaths.getInstance().getThumbnailPath("tutorial/${videoName}");
    /**
     * Stays null unless setCb is called; the buttons then only dismiss.
     */
    private var callback: Callback2? = null
    /**
     * SupervisorJob keeps one failing child from cancelling the others; onDestroy() cancels the whole
     * scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * As a fun interface, only onDismiss is abstract, so a lambda implements onDismiss and
     * onConfirm stays a no-op unless overridden.
     */
    fun interface Callback2 {
        fun onDismiss()
        fun onConfirm() {}
    }

    fun setCb(cb: Callback2?) {
        callback = cb
    }

    /**
     * The binding must exist before setupButtons and setupContent touch its views; the artwork
     * branch never downloads the tutorial video.
     */
    override fun onCreate() {
        super.onCreate()
        binding = GuideCardBinding.bind(this)
        setupButtons()
        setupContent()
        if (artwork != null) {
            loadThumbnail {
                onVideoReady(it)
            }
        } else {
            scope.launch {
                // 1. 下载视频并异步等待结果
                val success = if (!hasLocalVideo()) {
                    // Runs only when nothing exists at videoPath, and only DownloadStatus.SUCCESS
                    // counts as success; any other status ends in the toast below.
                    withContext(Dispatchers.IO) {
                        Downloader.download(videoUrl, videoUrl, videoPath) == DownloadStatus.SUCCESS
                    }
                } else {
                    true
                }

                // This check comes after the suspending download, so it reflects the state when
                // the download finishes; when isDismiss() is true the views are left untouched.
                if(isDismiss()) return@launch

                // 3. 处理下载结果
                if (success) {
                    // Success may mean the file already existed, in which case initVideo skips the
                    // asset copy.
                    initVideo()
                } else {
                    // No retry follows, and the video area stays empty.
                    ToastUtils.showToast(VnnR.string.network_error)
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancelling stops the onCreate coroutine from resuming after its download; the IO call
        // itself keeps running until it returns.
        scope.cancel()
        super.onDestroy()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_art_photography_guide

    /**
     * Lets the card span the full screen width.
     */
    override fun getMaxWidth(): Int = DisplayUtils.getScreenWidth()

    /**
     * One listener serves both buttons; onButtonClick tells them apart by view identity.
     */
    val onClickListener = View.OnClickListener {
        onButtonClick(it)
    }

    private fun setupContent() {
        // Types 1–3 and the fallback also set the image, and type 3 relabels the OK button; types
        // 4–10 leave binding.image as the layout defines it. The else branch covers 0, negative
        // numbers and anything above 10.
        when (type) {
            1-> {
                binding.titleText.text =context.getString(R.string.christmas_hat_dialog_title)
                binding.contentText.text = context.getString(R.string.christmas_hat_dialog_message1)
                Glide.with(binding.image)
                    .load(R.drawable.xmas_popup_thumbnail_hat)
                    .into(binding.image)
            }
            2->{
                binding.titleText.text =context.getString(R.string.christmas_clothes_dialog_title)
                binding.contentText.text =context.getString(R.string.christmas_clothes_dialog_message1)
                Glide.with(binding.image)
                    .load(R.drawable.xmas_popup_thumbnail_outfit)
                    .into(binding.image)
            }
            3->{
                binding.titleText.text = context.getString(R.string.tip_dialog_name_to_headicon_title)
                binding.contentText.text = context.getString(R.string.tip_dialog_name_to_headicon_content)
                binding.okButton.text = context.getString(R.string.tip_dialog_name_to_headicon_ok)
                // Type 3 reuses the outfit drawable of type 2.
                Glide.with(binding.image)
                    .load(R.drawable.xmas_popup_thumbnail_outfit)
                    .into(binding.image)
            }
            4->{
                binding.titleText.text = context.getString(R.string.tip_dialog_name_to_aiclothes_title)
                binding.contentText.text = context.getString(R.string.tip_dialog_name_to_aiclothes_content)
            }
            5->{
                binding.titleText.text = context.getString(R.string.tip_dialog_name_to_aisky_title)
                binding.contentText.text = context.getString(R.string.tip_dialog_name_to_aisky_content)
            }
            6->{
                binding.titleText.text = context.getString(R.string.tip_dialog_name_to_aibg_title)
                binding.contentText.text = context.getString(R.string.tip_dialog_name_to_aibg_content)
            }
            7->{
                binding.titleText.text = context.getString(R.string.tip_dialog_name_to_interior_design_title)
                binding.contentText.text = context.getString(R.string.tip_dialog_name_to_interior_design_content)
            }
            8->{
                binding.titleText.text = context.getString(R.string.tip_dialog_name_to_qrcode_title)
                binding.contentText.text = context.getString(R.string.tip_dialog_name_to_qrcode_content)
            }
            9->{
                binding.titleText.text = context.getString(R.string.tip_dialog_name_to_ai_hair_title)
                binding.contentText.text = context.getString(R.string.tip_dialog_name_to_ai_hair_content)
            }
            10->{
                binding.titleText.text = context.getString(R.string.tip_dialog_name_to_ai_remove_title)
                binding.contentText.text = context.getString(R.string.tip_dialog_name_to_ai_remove_content)
            }
            else -> {
                binding.titleText.text = context.getString(R.string.dialog_art_photography_title)
                binding.contentText.text = context.getString(R.string.dialog_art_photography_content)
                Glide.with(binding.image)
                    .load(R.drawable.pop_img_art_photography)
                    .into(binding.image)
            }
        }
    }

    private fun initVideo() {
        // This scope is separate from scope, so scope.cancel() in onDestroy() does not stop this copy or
        // the player setup that follows it.
        CoroutineScope(Dispatchers.Main).launch {
            // 2. 拷贝视频文件
            if(!hasLocalVideo()){
                withContext(Dispatchers.IO) {
                    // The asset path is "movepic" plus the separator plus videoName, written to
                    // videoPath; this copy only happens when the download did not leave a file.
                    FileUtils.copyAsset(App.appContext, "movepic${File.separator}$videoName", videoPath)
                }
            }

            // 3. 设置视频播放器
            setupVideoPlayer()
        }
    }

    private fun setupVideoPlayer() {
        // When no file exists, for example after a failed copy, nothing happens and no message is
        // shown.
        if(hasLocalVideo()){
            binding.guideVideo.apply {
                // The listener is set before setVideoPath so the prepared event reaches
                // onVideoPrepared.
                setOnPreparedListener { mp ->
                    onVideoPrepared(mp)
                }
                setVideoPath(videoPath)
            }
        }
    }

    private fun onVideoPrepared(mp: MediaPlayer) {
        // Looping keeps the clip repeating while the card is open.
        mp.isLooping = true // 启用循环播放
        mp.start() // 视频初始化完成后立即开始播放
    }

    private fun onVideoReady(videoPath: String) {
        // Only the main dispatcher touches the video view here; setupVideoPlayer reads the
        // videoPath property, which is the artwork's local path, not this parameter.
        CoroutineScope(Dispatchers.Main).launch {
            setupVideoPlayer()
        }
    }

    private fun setupButtons() {
        binding.cancelIcon.setOnClickListener(onClickListener)
        binding.okButton.setOnClickListener(onClickListener)
        // INVISIBLE hides the icon but keeps its layout space, unlike GONE.
        binding.cancelIcon.visibility = if (showCloseBtn) VISIBLE else INVISIBLE
    }

    /**
     * Checks existence only, so a partly written file still counts as present.
     */
    private fun hasLocalVideo() = File(videoPath).exists()

    private fun loadThumbnail(onReady: Consumer<String>) {
        // Only the artwork branch of onCreate calls this; the guard returns without touching the
        // views.
        if (artwork == null) return
        Glide.with(binding.image)
            .load(artwork.thumbUrl)
            .placeholder(R.drawable.dream_style_placeholder)
            .into(binding.image)

        val fileName = artwork.thumbVideoLocalPath
        // An empty thumbVideo still calls onReady, so setupVideoPlayer runs and plays the artwork
        // file if it happens to exist.
        if(TextUtils.isEmpty(artwork?.thumbVideo)){
            onReady.accept("")
            return
        }
        if (File(fileName).exists()) {
            onReady.accept(fileName)
        } else {
            // The callback reacts only to SUCCESS; every other status is ignored, with no toast
            // and no video.
            DownloadManager.getInstance().download("",artwork?.thumbVideoUrl, fileName) { filename: String?, current: Long, total: Long, status: DownloadStatus ->
                if (status == DownloadStatus.SUCCESS) {
                    onReady.accept(fileName)
                }
            }
        }
    }

    private fun onButtonClick(v: View) {
        // Rapid repeat taps are dropped before dismiss() or any callback runs.
        if (ClickUtils.isFastClick()) {
            return
        }
        // Views other than the two buttons fall through with no effect.
        when (v) {
            binding.cancelIcon -> {
                // dismiss() is called before the callback, for both buttons.
                dismiss()
                callback?.onDismiss()
            }
            binding.okButton ->{
                dismiss()
                callback?.onConfirm()
            }
        }
    }

    companion object {
        /**
         * Maps [type] to the tutorial video file name; unknown types fall back to
         * the generic tutorial video.
         */
        private fun resolveVideoFileName(type: Int): String = when (type) {
            1 -> "xmas_popup_hat.mp4"
            2 -> "xmas_popup_outfit.mp4"
            4 -> "pop_img_ai_costumes.mp4"
            5 -> "pop_img_ai_replace_sky.mp4"
            6 -> "pop_img_ai_background.mp4"
            7 -> "pop_img_ai_design.mp4"
            8 -> "ai_qrcode.mp4"
            9 -> "pop_img_ai_hair.mp4"
            10 -> "pop_img_ai_remove.mp4"
            else -> "pop_video_art_photography.mp4"
        }

        @JvmStatic
        fun showForArtwork(context: Context, type: Int, artwork: Artwork, cb: Callback2? ): ArtPhotographyGuideDialog {
            return ArtPhotographyGuideDialog(context,type,artwork = artwork).apply {
                setCb(cb)
                // Shadow colour "#B3000000" is black with alpha 0xB3 of 0xFF, about 70%.
                // isDestroyOnDismiss makes onDestroy, and so scope.cancel, run after any
                // dismissal. Touching outside dismisses without calling the callback, because only
                // onButtonClick calls it.
                XPopup.Builder(context)
                    .shadowBgColor(Color.parseColor("#B3000000"))
                    .dismissOnTouchOutside(true)
                    .hasShadowBg(true)
                    .isDestroyOnDismiss(true)
                    .hasNavigationBar(true)
                    .asCustom(this)
                    .show()
            }
        }

        @JvmStatic
        fun show(context: Context, type: Int, cb: Callback2? ): ArtPhotographyGuideDialog {
            // Without an artwork, onCreate takes the download-then-copy path for the tutorial
            // video named by type.
            return ArtPhotographyGuideDialog(context,type).apply {
                setCb(cb)
                XPopup.Builder(context)
                    .shadowBgColor(Color.parseColor("#B3000000"))
                    .dismissOnTouchOutside(true)
                    .hasShadowBg(true)
                    .isDestroyOnDismiss(true)
                    .hasNavigationBar(true)
                    .asCustom(this)
                    .show()
            }
        }
    }
}
