/*
 * Bridges DownloadManager's listener to a single suspending result, waiting on the IO dispatcher.
 */
package com.dranonix.art.generator.utils.download

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/** Suspending form of [DownloadManager.download]: waits for the download's final status. */
object Downloader {
    suspend fun download(key: String, url: String, localPath: String): DownloadStatus =
        withContext(Dispatchers.IO) {
            // ING updates are ignored, and the first SUCCESS or FAIL resumes the caller. The
            // isActive check stops a second resume after cancellation, but cancelling does not
            // stop the download itself.
            suspendCancellableCoroutine { cont ->
                DownloadManager.getInstance().download(key, url, localPath) { _, _, _, status ->
                    if (status != DownloadStatus.ING && cont.isActive) cont.resume(status)
                }
            }
        }
}
