package init

import com.dranonix.art.generator.repository.taskData.AiExpandTaskData
import com.dranonix.art.generator.repository.taskData.TaskData
import handler.ResultHandler

/** First stage: marks when the pipeline started and clears what an earlier attempt left behind. */
class InitStage<T> : ResultHandler<T>() {
    override fun handle(data: T) {
        val now = System.currentTimeMillis()
        if (data is TaskData) {
            data.taskConsumeTimeOutput.startTime = now
            data.aiDreamResponse = null
        } else if (data is AiExpandTaskData) {
            data.taskConsumeTimeOutput.startTime = now
            data.aiExpandResponse = null
        }
        proceed(data)
    }
}
