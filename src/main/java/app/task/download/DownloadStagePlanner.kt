/*
 * Picks download handlers by runtime type. TaskData gets LocalModelDownload, plus
 * RenderLibDownload when taskType is 6. TaskAiProfileData gets RenderLibDownload only. FinalStage
 * is added last for any input.
 */
package app.task.download

import chain.TaskChain
import com.dranonix.art.generator.repository.taskData.TaskAiProfileData
import com.dranonix.art.generator.repository.taskData.TaskData

class DownloadStagePlanner<T> : TaskChain<T>() {

    override fun setupHandlers(data: T) {
        if (data is TaskData) {
            addHandler(LocalModelDownload())
            if (data.taskType == 6) {
                addHandler(RenderLibDownload())
            }
        } else if (data is TaskAiProfileData) {
            addHandler(RenderLibDownload())
        }
        addHandler(FinalStage())
    }
}
