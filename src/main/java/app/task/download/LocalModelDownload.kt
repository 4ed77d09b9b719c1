/*
 * Queues the mnn8fac model when DetectModelHelper reports it not ready, by adding an item to the
 * task's download list, then passes the data on.
 */
package app.task.download

import handler.ResultHandler
import com.dranonix.art.generator.helper.DetectModelHelper
import com.dranonix.art.generator.repository.taskData.DownloadResItem
import com.dranonix.art.generator.repository.taskData.TaskData

class LocalModelDownload<T> : ResultHandler<T>() {

    override fun handle(resultData: T) {
        val downloadResInput = (resultData as? TaskData)?.downloadResInput

        // Non-TaskData input or a null downloadResInput skips the readiness check, and the item's
        // third argument is null.
        downloadResInput?.let {
            if (!DetectModelHelper.getInstance().isMnn8facReady) {
                val modelPath = DetectModelHelper.getInstance().mnn8facPath
                val modelAssetPath = DetectModelHelper.getInstance().mnn8facUrl
                it.downloadResItems.add(
                    DownloadResItem(
                        modelPath,
                        modelAssetPath,
                        null
                    )
                )
            }
        }
        // Runs whatever the outcome, so the chain continues.
        proceed(resultData)
    }
}
