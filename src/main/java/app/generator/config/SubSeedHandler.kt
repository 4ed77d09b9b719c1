/*
 * Copies the micro-draw sub-seed strength onto the dream request, overwriting any earlier value.
 * It does nothing without micro-draw input.
 */
package app.generator.config

import com.dranonix.art.generator.repository.taskData.TaskData

class SubSeedHandler<T> : TaskDataHandler<T>() {
    override fun fillRequest(taskData: TaskData) {
        taskData.microDrawInput?.let { input ->
            taskData.aiDreamRequestData.subSeedStrength = input.subSeedStrength
        }
    }
}
