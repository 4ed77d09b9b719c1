package submit

/** Ends the pipeline of a ComfyUI task, as FlowStage does. */
class FastStage<T> : FlowStage<T>()
