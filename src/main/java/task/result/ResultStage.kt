package task.result

import chain.TaskChain

/** The input image of a ComfyUI task: its logical copy, then its upload. */
class ResultStage<T> : TaskChain<T>() {
    override fun setupHandlers(data: T) {
        addHandler(ImagePathCopyHandler<T>()).addHandler(UploadImageStep<T>())
    }
}
