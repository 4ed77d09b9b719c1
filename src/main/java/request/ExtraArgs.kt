package request

/** Per-request extras a caller may hand ServerTaskRepository: more headers to send. */
class ExtraArgs(val headers: Map<String, String> = emptyMap())
