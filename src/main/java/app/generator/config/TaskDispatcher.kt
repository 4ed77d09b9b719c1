/*
 * Chooses which request handlers a task gets. Non-TaskData input adds none. New-style dreams get
 * one handler. Legacy tasks get a fixed sequence, then extra handlers chosen by task type and
 * micro-draw input.
 */
package app.generator.config

import chain.TaskChain
import com.dranonix.art.generator.repository.aidreamTask.taskHandler.request.ControlNetCreateTaskHandler
import com.dranonix.art.generator.repository.aidreamTask.taskHandler.request.GenerateExtraArgsRequestTaskHandler
import com.dranonix.art.generator.repository.taskData.TaskData

class TaskDispatcher<T> : TaskChain<T>() {
    override fun setupHandlers(data: T) {
        if (data is TaskData) {
            if (data.dreamStyleItem.isNewStyleDream) {
                submitNewStyleTask(data)
            } else {
                submitLegacyTasks(data)
            }
        }
    }

    private fun submitNewStyleTask(taskData: TaskData) {
        addHandler(NewStyleRequestHandler())
    }

    private fun submitLegacyTasks(taskData: TaskData) {
        // These five are added for every legacy task, with DreamRequestHandler first, so the base
        // request fields are filled before the other handlers adjust them.
        addHandler(DreamRequestHandler())
            .addHandler(DetectOutputHandler())
            .addHandler(ClassificationHandler())
            .addHandler(GenerateExtraArgsRequestTaskHandler())
            .addHandler(TaggerThresholdHandler())
        // Type 3 gets ControlNetParamsConfigurer and every other type gets
        // ControlNetCreateTaskHandler, so exactly one control-net handler is added.
        if (taskData.taskType == 3) {
            addHandler(ControlNetParamsConfigurer())
        } else {
            addHandler(ControlNetCreateTaskHandler())
        }

        if (taskData.taskType == 5) {
            addHandler(QrCodeDefaultsConfigurer())
        }
        // Added after DreamRequestHandler, which also writes subSeedStrength.
        if (taskData.microDrawInput != null) {
            addHandler(SubSeedHandler())
        }
    }
}
