/*
 * Shows a before/after image pair in the embedded preview. Constructing the view inflates its
 * layout and starts a main-thread coroutine. That coroutine makes sure both images exist at their
 * local storage paths, calling Downloader.download for any that is missing, and decodes and rounds
 * them on IO before handing them to the preview. The coroutine is owned by the view's
 * SupervisorJob. release() cancels that job and recycles the preview's bitmaps, so it must be the
 * last call made on the view.
 */
package com.dranonix.art.generator.view.facerepaint

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.ui.binding.FaceRepaintCommonProblemBinding
import com.dranonix.art.generator.utils.BitmapUtils
import com.dranonix.art.generator.utils.StoragePaths
import com.dranonix.art.generator.utils.download.DownloadStatus
import com.dranonix.art.generator.utils.download.Downloader
import com.dranonix.art.generator.utils.DisplayUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import assets.AssetPaths

/**
 * AI 换脸的前后效果
 */
class FaceRepaintCommonProblemView : RelativeLayout {

    /**
     * Cancelling this job in release() stops the loading coroutine. Because it is a SupervisorJob,
     * a failing child does not cancel the job itself.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    private lateinit var binding: FaceRepaintCommonProblemBinding
    constructor(context: Context) : this(context, null)
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr
    ) {
        // The other two constructors delegate here, so every construction path inflates the layout
        // and starts loading.
        initView()
    }
    private fun initView() {
        // 初始化布局
        binding = FaceRepaintCommonProblemBinding.inflate(LayoutInflater.from(context), this, true)

        // This coroutine runs on Main and only the file work moves to IO, so setBitmaps is called
        // on the main thread.
        scope.launch {

            val beforePath = AssetPaths.resolve("thumbnail/face_repaint/faceredraw_border_before.png")
            val afterPath = AssetPaths.resolve("thumbnail/face_repaint/faceredraw_border_after.png")
            val beforePathLocal = StoragePaths.getInstance().resolve("face_repaint/faceredraw_border_before.png")
            val afterPathLocal = StoragePaths.getInstance().resolve("face_repaint/faceredraw_border_after.png")

            // The block returns a Pair that is destructured into before and after. The order
            // matters because setBitmaps takes them in that order.
            val (before, after) = withContext(Dispatchers.IO) {

                // 去重下载逻辑
                val beforeStatus = if (File(beforePathLocal).exists()) {
                    // 文件已存在，避免重复下载
                    DownloadStatus.SUCCESS
                } else {
                    // 文件不存在，执行下载操作
                    Downloader.download(beforePath, beforePath, beforePathLocal)
                }

                val afterStatus = if (File(afterPathLocal).exists()) {
                    // 文件已存在，避免重复下载
                    DownloadStatus.SUCCESS
                } else {
                    // 文件不存在，执行下载操作
                    Downloader.download(afterPath, afterPath, afterPathLocal)
                }

                // A failure on either side yields null for both images, even if the other file is
                // present.
                if (beforeStatus != DownloadStatus.SUCCESS || afterStatus != DownloadStatus.SUCCESS) {
                    return@withContext Pair(null, null)
                }

                // Both decodes run at the same time as children of this IO block, and withContext
                // returns only after both finish.
                val beforeBitmapJob = async { decodeBitmap(beforePathLocal) }
                val afterBitmapJob = async { decodeBitmap(afterPathLocal) }
                Pair(
                    beforeBitmapJob.await(),
                    afterBitmapJob.await()
                )
            }

            binding.imagePreview.setBitmaps(before, after)
        }
    }

    /**
     * 解码图片
     */
    private suspend fun decodeBitmap(path: String): Bitmap = BitmapUtils.roundCorners(
        BitmapUtils.decodeSampledBitmap(path, 720, 720),
        DisplayUtils.dpToPx(8f)
    )

    /**
     * Cancelling while loading is still running means setBitmaps is not reached. The scope cannot
     * launch again afterwards.
     */
    fun release() {
        // Cancelling first means a load that is still running cannot deliver bitmaps after they
        // have been recycled.
        job.cancel()
        binding.imagePreview.recycleBitmaps()
    }

}
