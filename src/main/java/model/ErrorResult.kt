package model

/** A failed request as the caller sees it: transport code, message and the server's serial. */
data class ErrorResult(val code: Int, val msg: String, val serN: String?)
