package prompt

import chain.TaskChain
import parse.ParseStage

/**
 * The prompt of a task sent by the editor: taken from the input, then built as PromptBuildStage
 * builds it (image-to-text, detail loras, translation, censor).
 */
class PromptStage<T> : TaskChain<T>() {
    override fun setupHandlers(data: T) {
        addHandler(ParseStage<T>()).addHandler(PromptBuildStage<T>())
    }
}
