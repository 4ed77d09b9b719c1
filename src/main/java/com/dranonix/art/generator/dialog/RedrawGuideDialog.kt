/*
 * Shows a guide overlay that highlights one screen rectangle and plays a looping tutorial video.
 * The video comes from local storage if it is there, otherwise it is downloaded on an IO thread,
 * and it plays only if the dialog is still showing. Tapping the highlighted area reports
 * onTargetClicked, while tapping elsewhere or the skip button reports onGuideDismissed; each also
 * dismisses the dialog, which cancels the coroutine scope. setCallback has to be called before any
 * tap, because the callback is lateinit.
 */
package com.dranonix.art.generator.dialog

import android.content.Context
import android.graphics.RectF
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import com.dranonix.unidream.ai.drawing.R
import com.dranonix.art.generator.utils.ThreadUtils
import com.dranonix.art.generator.utils.ToastUtils
import com.dranonix.art.generator.utils.StoragePaths
import com.dranonix.art.generator.utils.download.DownloadStatus
import com.dranonix.art.generator.utils.download.Downloader
import com.dranonix.art.generator.view.GuideBgView
import assets.AssetPaths
import app.ui.binding.RedrawGuideDialogBinding
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RedrawGuideDialog(context: Context,targetRectF: RectF) : BaseDialog(context) {
    private val targetRect = targetRectF
    private lateinit var binding : RedrawGuideDialogBinding
    private lateinit var callback : RedrawGuideCallback
    /**
     * Runs on the main thread and is cancelled in dismiss, which stops a download or video set-up
     * that is still pending.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    private fun getVideoName(): String {
        return "redraw_guide.mp4"
    }

    private fun getRemoteVideoUrl(): String {
        // The remote and local locations share the same tutorial path and video name, so
        // videoExists finds a finished download on the next showing.
        return AssetPaths.getUseFileUrl("thumbnail/tutorial/${getVideoName()}")
    }

    private fun getLocalVideoPath(): String {
        return StoragePaths.getInstance().getThumbnailPath("tutorial/${getVideoName()}")
    }

    private fun videoExists(): Boolean {
        val file = File(getLocalVideoPath())
        return file.exists()
    }

    /**
     * Wires both tap targets, makes the skip button appear after 2000 ms if the dialog is still
     * showing, and starts loading the video.
     */
    private fun initView() {
        binding.guideView.setTargetRectF(targetRect)
        binding.rootView.setOnClickListener {
            dismiss()
            callback.onGuideDismissed()
        }
        binding.guideView.setTargetViewClickListener(object :
            GuideBgView.TargetViewClickListener {
            override fun onDismissed() {
                dismiss()
                callback.onTargetClicked()
            }
        })

        //2秒后展示关闭按钮
        ThreadUtils.runOnMainThreadDelayed({ this.showCloseButton() }, 2000)

        scope.launch {
            val downloadSuccess = if (videoExists()) {
                true
            } else {
                withContext(Dispatchers.IO) {
                    downloadVideo()
                }
            }
            //万一用户在下载过程中主动关闭了，这里需要再判断一次
            if (!isShowing) {
                return@launch
            }
            if (downloadSuccess) {
                prepareVideo()
            } else {
                // A failed download leaves the guide usable without video and only shows a network
                // error toast.
                ToastUtils.showToast(R.string.network_error)
            }

        }
    }

    private suspend fun downloadVideo(): Boolean {

        val remoteUrl = getRemoteVideoUrl()
        val localPath = getLocalVideoPath()
        val status = Downloader.download(
            remoteUrl,
            remoteUrl,
            localPath
        )

        // Any status other than SUCCESS counts as a failure.
        return status == DownloadStatus.SUCCESS
    }


    private fun prepareVideo() {
        if (videoExists()) {
            // The listener is set before the path, so it is in place when preparation finishes;
            // playback then loops.
            binding.textureVV.setOnPreparedListener { mp: MediaPlayer ->
                startLooping(
                    mp
                )
            }
            binding.textureVV.setVideoPath(getLocalVideoPath())
        }
    }

    private fun startLooping(mp: MediaPlayer) {
        mp.setLooping(true)
        mp.start()
    }

    private fun bindCloseButton() {
        binding.btnSkip.setOnClickListener {
            dismiss()
            callback.onGuideDismissed()
        }
    }

    private fun showCloseButton() {
        if (isShowing) {
            binding.btnSkip.visibility = View.VISIBLE
        }
    }

    fun setCallback(callback: RedrawGuideCallback) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A transparent window background lets the overlay draw over the screen behind it.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Inflated here, so binding cannot be used before the dialog is first created.
        binding = RedrawGuideDialogBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        initView()
        bindCloseButton()
    }

    override fun dismiss() {
        super.dismiss()
        scope.cancel()
    }

    interface RedrawGuideCallback {
        // 引导被关闭
        fun onGuideDismissed()

        // 用户点击了目标区域
        fun onTargetClicked()
    }
}
