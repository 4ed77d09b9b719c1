package app.task.download

import app.task.chain.TaskChain
import com.dranonix.art.generator.repository.taskData.TaskAiProfileData
import com.dranonix.art.generator.repository.taskData.TaskData

class DownloadStagePlanner<T> : TaskChain<T>() {

    /**
     * LocalModelDownload runs first, and FinalStage always runs last, for any data type.
     */
    override fun planStages(data: T) {
        if (data is TaskData) {
            addStage(LocalModelDownload())
            if (data.taskType == 6) {
                addStage(RenderLibDownload())
            }
        } else if (data is TaskAiProfileData) {
            addStage(RenderLibDownload())
        }
        addStage(FinalStage())
    }
}
