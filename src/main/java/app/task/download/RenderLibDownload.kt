/*
 * Adds missing render resources to the task's download list, checking the files under filesDir,
 * then passes the data to the next handler.
 */
package app.task.download

import assets.AssetPaths
import handler.ResultHandler
import com.dranonix.art.generator.App
import com.dranonix.art.generator.repository.taskData.DownloadResItem
import com.dranonix.art.generator.repository.taskData.TaskAiProfileData
import com.dranonix.art.generator.repository.taskData.TaskData
import java.io.File

class RenderLibDownload<T> : ResultHandler<T>() {

    override fun handle(resultData: T) {
        // Only TaskData and TaskAiProfileData carry a download input. Any other type gives null,
        // so nothing is queued.
        val downloadResInput = when (resultData) {
            is TaskData -> resultData.downloadResInput
            is TaskAiProfileData -> resultData.downloadResInput
            else -> null
        }

        downloadResInput?.let {
            val savePath = App.appContext.filesDir.toString() +
                    File.separator + "lib_render_src"
            val useFileUrl = AssetPaths.resolveUrl("lib_render_src.zip")

            val modelPath = App.appContext.filesDir.toString() + File.separator +
                    "model" + File.separator + "vnn" + File.separator + "1111111111.dat"
            val facUseFileUrl = AssetPaths.resolveUrl(
                "model" + File.separator + "vnn" + File.separator + "1111111111.dat")

            // The zip item targets filesDir/lib_render_src.zip and gets savePath as its third
            // argument. It is queued only when lib_render_src is not an existing directory.
            if (!File(savePath).isDirectory) {
                it.downloadResItems.add(
                    DownloadResItem(
                        App.appContext.filesDir.toString() + File.separator + "lib_render_src.zip",
                        useFileUrl,
                        savePath
                    )
                )
            }

            // The .dat model has its own check, so either item, both or neither may be added. This
            // item is built with two arguments.
            if (!File(modelPath).exists()) {
                it.downloadResItems.add(
                    DownloadResItem(
                        modelPath,
                        facUseFileUrl
                    )
                )
            }
        }
        // Called even when nothing was queued or the input was of another type.
        proceed(resultData)
    }
}
