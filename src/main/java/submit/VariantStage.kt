package submit

/** Ends the pipeline of an instruct edit (pix2pix), as FlowStage does. */
class VariantStage<T> : FlowStage<T>()
