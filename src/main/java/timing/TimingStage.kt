package timing

import android.util.Log
import com.dranonix.art.generator.repository.taskData.TaskData
import handler.ResultHandler

/** Logs how long the preparation of a task took before its request is built. */
class TimingStage<T> : ResultHandler<T>() {
    override fun handle(data: T) {
        if (data is TaskData) {
            val start = data.taskConsumeTimeOutput.startTime
            Log.d("TaskTiming", "prepared in " + (System.currentTimeMillis() - start) + " ms")
        }
        proceed(data)
    }
}
