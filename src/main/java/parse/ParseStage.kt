package parse

import com.dranonix.art.generator.repository.taskData.TaskData
import handler.ResultHandler

/**
 * The prompt the pipeline starts from: the one the user accepted after a translation, else the
 * one typed, trimmed of surrounding spaces and commas.
 */
class ParseStage<T> : ResultHandler<T>() {
    override fun handle(data: T) {
        if (data is TaskData) {
            val input = data.promptInput
            val prompt = input.promptPassTranslate.ifEmpty { input.prompt }
            data.promptOutput.prompt = prompt.trim().trim(',').trim()
        }
        proceed(data)
    }
}
