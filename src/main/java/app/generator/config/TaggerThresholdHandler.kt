/*
 * Sets the tagger threshold from IP-adapter extra data when present. Any other extra data,
 * including null, gives 0.5.
 */
package app.generator.config

import com.dranonix.art.generator.bean.aidream.extra.IpAdapterExtraData
import com.dranonix.art.generator.repository.taskData.TaskData

class TaggerThresholdHandler<T> : TaskDataHandler<T>() {
    override fun fillRequest(taskData: TaskData) {
        val draftTaskExtraData = taskData.draftTaskExtraData
        val request = taskData.aiDreamRequestData
        if (draftTaskExtraData is IpAdapterExtraData) {
            request.taggerThreshold = draftTaskExtraData.taggerThreshold
        } else {
            request.taggerThreshold = 0.5f
        }


    }
}
