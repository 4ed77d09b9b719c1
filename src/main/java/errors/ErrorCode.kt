package errors

/**
 * Result and error codes of the app: the transport codes of the server protocol (token errors, a
 * plain request failure) and the events of the task submit pipeline. Only the transport codes
 * travel over the wire; the pipeline ones are local and carry code 0.
 */
enum class ErrorCode(val code: Int = 0) {
    NORMAL_ERROR(-1),
    TOKE_EXPIRED(-105),
    TOKEN_INVALID(-106),

    ON_SUBMIT_TASK,
    ON_SUBMIT_TASK_ERROR,
    SUBMIT_TASK_FINISH,
    SUBMIT_TASK_ERROR,
    ILLEGAL,
    ILLEGAL_PROMPT,
    ILLEGAL_PROMPT_CLEAR_ALL,
    ILLEGAL_TRANSLATE_PROMPT,
    ILLEGAL_IMAGE,
    ILLEGAL_NETWORK_ERROR,
    CHECK_IMAGE_ILLEGAL_FAIL,
    CHECK_IMAGE_ILLEGAL_ERROR,
    PROMPT_EMPTY,
    MEMORY_NOT_ENOUGH,
    TASK_COUNT_UPPER_LIMIT,
    DOWNLOAD_DEMO_ERROR,
    DOWNLOAD_MASK_ERROR,
    DOWNLOAD_OTHER_RES_ERROR,
    UPLOAD_IMAGE_ERROR,
    ACCEPT_TOKEN_ERROR,
    TRANSLATE_ERROR,
    GPT_TRANSLATE_ERROR,
    DECODE_IMAGE_ERROR,
    GENERATE_REQUEST_DATA_ERROR,
    GEN_HAT_MASK_ERROR,
    SUBMIT_SERVER_BUSY_ERROR,
    SUBMIT_SERVER_ILLEGAL,
    SUBMIT_SERVER_TIMESTAME_ERROR,
    SUBMIT_SERVER_NETWORK_ERROR,
    SUBMIT_SERVER_BIND_VIP_ERROR_OUT_TIM,
    SUBMIT_SERVER_BIND_VIP_NUL,
    SUBMIT_SERVER_BIND_VIP_NOT_EXIST,
    SUBMIT_SERVER_BIND_VIP_API,
    SUBMIT_SERVER_BIND_VIP_SUBMIT_TASK,
    SUBMIT_SERVER_BIND_VIP_ILLEGAL,
    SUBMIT_SERVER_BIND_VIP_OVERDUE,
    SUBMIT_COMFYUI_TASK_SERVER_BUSY,
    NO_AD_FOR_FREE_CHANNEL,
    LOAD_AD_FAIL_FOR_FREE_CHANNEL;

    companion object {
        /** An expired or an unknown token: either one makes the client drop its cached token. */
        @JvmStatic
        fun isTokenError(code: Int): Boolean {
            return code == TOKE_EXPIRED.code || code == TOKEN_INVALID.code
        }
    }
}
