package prompt

import chain.TaskChain
import parse.ParseStage

/** The prompt of an instruct edit: taken from the input, translated if needed, then censored. */
class PromptStage<T> : TaskChain<T>() {
    override fun setupHandlers(data: T) {
        addHandler(ParseStage<T>()).addHandler(TranslateStep<T>()).addHandler(TextCensorStep<T>())
    }
}
