package errors

/**
 * A failed server call: the transport result code, its message and the server's serial number
 * of the request (for support). Also what ErrorHandler makes of any other failure.
 */
class ApiException(
    val errCode: Int,
    val errMsg: String,
    val errSerN: String? = null
) : Exception(errMsg) {

    /** A token error: the request may succeed with a new token. */
    fun isAuthError(): Boolean = ErrorCode.isTokenError(errCode)
}
