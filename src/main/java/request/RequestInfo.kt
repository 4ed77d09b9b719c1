package request

/**
 * What goes with every request besides its body, sent as HTTP headers (see HEADERS). sign is
 * ServerEncrypt.sign of the body (the url for a GET) with requestTime.
 */
data class RequestInfo(
    val appID: String,
    val platform: Int,
    val sessionKey: String,
    val token: String,
    val local: String,
    val requestTime: Long,
    val deviceModel: String,
    val versionCode: Int,
    val sign: String
) {
    fun headers(): Map<String, String> = linkedMapOf(
        "appId" to appID,
        "platform" to platform.toString(),
        "sessionKey" to sessionKey,
        "token" to token,
        "local" to local,
        "requestTime" to requestTime.toString(),
        "deviceModel" to deviceModel,
        "versionCode" to versionCode.toString(),
        "sign" to sign
    )
}
