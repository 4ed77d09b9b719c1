package submit

/** Ends the pipeline of an expand job, as FlowStage does. */
class AiExpandStage<T> : FlowStage<T>()
