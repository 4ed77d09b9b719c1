/*
 * Fetches every queued resource not yet marked downloaded, all at once, and unzips any that name
 * an unzip folder. Shared atomic counters tally the callbacks that finish, and only the last one
 * to arrive either sends the data on or fails the task.
 */
package app.task.download

import com.dranonix.art.generator.repository.taskData.DownloadResItem
import com.dranonix.art.generator.repository.taskData.TaskAiProfileData
import com.dranonix.art.generator.repository.taskData.TaskData
import com.dranonix.art.generator.utils.ZipUtil
import com.dranonix.art.generator.utils.download.DownloadManager
import com.dranonix.art.generator.utils.download.DownloadStatus
import errors.ErrorCode
import handler.ResultHandler
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * Downloads what the earlier download stages queued (unpacking zips into their folder); the task
 * goes on when all are there, and stops with DOWNLOAD_OTHER_RES_ERROR when one fails.
 */
class FinalStage<T> : ResultHandler<T>() {
    override fun handle(data: T) {
        // Data of any other type gives null, which the empty check below treats as nothing to
        // fetch.
        val items = when (data) {
            is TaskData -> data.downloadResInput.downloadResItems
            is TaskAiProfileData -> data.downloadResInput.downloadResItems
            else -> null
        }?.filter { !it.isDownloaded }
        if (items.isNullOrEmpty()) {
            proceed(data)
            return
        }
        // With three items of which one fails, left falls 3, 2, 1, 0 and failed ends at 1, so the
        // last callback calls fail.
        val left = AtomicInteger(items.size)
        val failed = AtomicInteger()
        for (item in items) {
            DownloadManager.getInstance().download(item.resUrl, item.resUrl, item.savePath) { _, _, _, status ->
                if (status == DownloadStatus.SUCCESS || status == DownloadStatus.FAIL) {
                    // Only SUCCESS and FAIL reach here, and any other status is ignored; a success
                    // still counts as failed when unpacking returns false.
                    if (status == DownloadStatus.FAIL || !unpack(item)) {
                        failed.incrementAndGet()
                    }
                    if (left.decrementAndGet() == 0) {
                        if (failed.get() == 0) proceed(data) else fail(ErrorCode.DOWNLOAD_OTHER_RES_ERROR)
                    }
                }
            }
        }
    }

    private fun unpack(item: DownloadResItem): Boolean {
        // Items with no unzip folder need no unpacking and count as done.
        val folder = item.unZipFolder ?: return true
        val ok = ZipUtil.unzip(File(item.savePath), File(folder))
        // The archive is removed whether or not unzipping succeeded.
        File(item.savePath).delete()
        return ok
    }
}
