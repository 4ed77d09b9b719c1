/*
 * Sends blocking HTTP calls through the provider's OkHttp client and turns each JSON answer into a
 * BaseResponse. Each ApiService method only builds a Request.Builder (plain POST, GET, multipart
 * upload, or the signed token POST) and hands it to execute. execute adds the RequestInfo headers
 * and then the extra headers, runs the call, and turns a non-2xx status into ApiException.
 * Otherwise it reads the envelope fields from the body. ApiService is an inner class, so every
 * service made by create shares the factory's client, headers and its one ObjectMapper.
 */
package com.weltetec.network.repository.http

import client.OkHttpClientProvider
import com.fasterxml.jackson.databind.ObjectMapper
import com.weltetec.network.encrypt.ServerEncrypt
import com.weltetec.network.response.BaseResponse
import errors.ApiException
import errors.ErrorCode
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import request.RequestInfo
import request.SecurityConfig

/**
 * Makes the service the repository calls: each call sends the RequestInfo and the caller's extra
 * headers as headers and reads the answer as a BaseResponse envelope {data, resultCode, msg, serN}.
 */
class HttpServiceFactory(
    private val okHttpClientProvider: OkHttpClientProvider,
    private val host: String,
    private val requestInfo: RequestInfo?,
    private val extraHeaders: Map<String, String> = emptyMap()
) {
    fun create(): ApiService = ApiService()

    inner class ApiService {
        fun post(url: String, body: RequestBody): BaseResponse = execute(Request.Builder().url(url).post(body))

        fun get(url: String): BaseResponse = execute(Request.Builder().url(url).get())

        fun uploadFile(url: String, file: MultipartBody.Part, data: RequestBody): BaseResponse =
            uploadFiles(url, listOf(file), data)

        fun uploadFiles(url: String, files: List<MultipartBody.Part>, data: RequestBody): BaseResponse {
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            // Parts go in list order, and the form part named data, with no file name, always
            // comes last; an empty list sends only that part.
            files.forEach { body.addPart(it) }
            body.addFormDataPart("data", null, data)
            return execute(Request.Builder().url(url).post(body.build()))
        }

        /** The token request: no token yet, so only the client's identity and the signature go along. */
        fun postToken(config: SecurityConfig, sessionKey: String, body: String, encrypt: ServerEncrypt): BaseResponse {
            // Milliseconds since the epoch as text; this same string goes into the requestTime
            // header and into the signature.
            val time = System.currentTimeMillis().toString()
            val request = Request.Builder().url(config.tokenUrl())
                .header("appId", config.appId())
                .header("platform", config.platform().toString())
                .header("versionCode", config.versionCode().toString())
                .header("sessionKey", sessionKey)
                .header("requestTime", time)
                .header("sign", encrypt.sign(body, config.appSecret(), time))
                .post(RequestBody.create(MediaType.parse("text/plain"), body))
            return execute(request)
        }

        private fun execute(builder: Request.Builder): BaseResponse {
            // header() replaces a header of the same name, so extra headers win over RequestInfo
            // headers, and either can overwrite one the caller set, such as postToken's sign.
            requestInfo?.headers()?.forEach { (name, value) -> builder.header(name, value) }
            extraHeaders.forEach { (name, value) -> builder.header(name, value) }
            // use closes the response on every path, the throw included; the body is read before
            // the status check, and no body reads as an empty string.
            okHttpClientProvider.client().newCall(builder.build()).execute().use { response ->
                val text = response.body()?.string().orEmpty()
                if (!response.isSuccessful) {
                    // The body is dropped here, so a 503 reaches the caller only as NORMAL_ERROR
                    // with a message such as "HTTP 503 Service Unavailable".
                    throw ApiException(ErrorCode.NORMAL_ERROR.code, "HTTP ${response.code()} ${response.message()}")
                }
                val node = MAPPER.readTree(text)
                // Absent fields fall back to defaults: {"resultCode":0} gives data "", resultCode
                // 0, msg "" and serN null, as textValue() is null for an absent or non-string
                // field.
                return BaseResponse(
                    node.path("data").asText(""),
                    node.path("resultCode").asInt(100),
                    node.path("msg").asText(""),
                    node.path("serN").textValue()
                )
            }
        }
    }

    private companion object {
        /**
         * Shared by every factory and call; it is never reconfigured after creation.
         */
        val MAPPER = ObjectMapper()
    }
}
