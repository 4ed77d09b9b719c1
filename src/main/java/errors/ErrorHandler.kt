package errors

/**
 * Turns whatever a request threw into an ApiException: a server error keeps its code, anything
 * else (no connection, a bad body) becomes NORMAL_ERROR with the exception's message.
 */
object ErrorHandler {
    @JvmStatic
    fun handle(e: Throwable): ApiException {
        return e as? ApiException ?: ApiException(ErrorCode.NORMAL_ERROR.code, e.message ?: e.javaClass.simpleName)
    }
}
