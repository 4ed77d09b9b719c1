package com.dranonix.art.generator.dialog

import android.content.Context
import com.dranonix.art.generator.utils.ThreadUtils
import com.dranonix.art.generator.utils.ToastUtils
import com.dranonix.art.generator.utils.download.DownloadManager
import com.dranonix.art.generator.utils.download.DownloadStatus
import com.dranonix.unidream.ai.drawing.R
import java.io.File

/**
 * Shows a downloadable tutorial: from the local copy when there is one, otherwise after fetching
 * [url] to [localPath] behind a waiting popup. [onClosed] runs when the tutorial closes.
 */
object PopupDownloadResource {
    @JvmStatic
    fun show(context: Context, url: String, localPath: String, onClosed: Runnable?) {
        if (File(localPath).exists()) {
            PopupEditCourse(context, localPath, onClosed).showPopup()
            return
        }
        val waiting = LoadingDialog(context)
        waiting.show()
        DownloadManager.getInstance().download(url, url, localPath) { _, _, _, status ->
            if (status == DownloadStatus.SUCCESS || status == DownloadStatus.FAIL) {
                ThreadUtils.runOnUiThread {
                    if (waiting.isShowing) waiting.dismiss()
                    if (status == DownloadStatus.SUCCESS && File(localPath).exists()) {
                        PopupEditCourse(context, localPath, onClosed).showPopup()
                    } else {
                        ToastUtils.showText(context.getString(R.string.screens_download_failed))
                    }
                }
            }
        }
    }
}
