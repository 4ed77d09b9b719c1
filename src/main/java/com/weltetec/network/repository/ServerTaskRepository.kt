/*
 * Sends encrypted, signed HTTP requests for GET, POST and file uploads, and reports each outcome
 * through a Callback. The public methods hand off to executeServerTask. It launches a coroutine
 * and encrypts the body for POST and upload. executeServerRequest then fetches a token on the IO
 * dispatcher, builds a signed RequestInfo, sends the call and decrypts the response. The
 * TokenCache is shared with requestHelper, so clearing it on auth errors also changes what the
 * next fetchToken sees. An expired token makes the request run again through the same path, and
 * other failures end in onError.
 */
package com.weltetec.network.repository

import android.os.Build
import client.OkHttpClientHolder
import client.OkHttpClientProvider
import com.weltetec.network.encrypt.ServerEncrypt
import com.weltetec.network.repository.http.HttpServiceFactory
import errors.ApiException
import errors.ErrorCode
import errors.ErrorHandler
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.Callback
import listener.ProgressCallback
import model.ErrorResult
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import progress.ProgressPartRequestBody
import progress.ProgressRequestBody
import request.ExtraArgs
import request.RequestInfo
import request.RequestMethod
import request.SecurityConfig

/**
 * 通讯层
 */
class ServerTaskRepository private constructor(
    private val securityConfiguration: SecurityConfig,
    private val okHttpClientProvider: OkHttpClientProvider
) : BaseRepository() {

    private val serverEncrypt = ServerEncrypt()
    /**
     * SupervisorJob stops one failed request coroutine from cancelling the scope and the other
     * requests launched on it.
     */
    private val job = SupervisorJob()
    /**
     * The launch and encryption run on Default; executeServerRequest switches to IO for token and
     * network work.
     */
    private val scope = CoroutineScope(Dispatchers.Default + job)
    private val tokenCache = TokenCache()
    /**
     * Receives the same tokenCache instance, so a clearToken call in the catch block is visible to
     * fetchToken.
     */
    private val requestHelper =
        ViewState(okHttpClientProvider, serverEncrypt, securityConfiguration, tokenCache)
    /**
     * Read once, at construction. createRequestInfo and response decryption use this stored value,
     * while encryptData asks tokenCache for the key again on each call.
     */
    private val sessionKey = tokenCache.sessionKey()


    companion object {
        @JvmStatic
        fun create(config: SecurityConfig): ServerTaskRepository {
            // The client provider is taken from OkHttpClientHolder each time a repository is
            // created; callers supply only the security config.
            val okHttpClientProvider = OkHttpClientHolder.okHttpClientProvider
            return ServerTaskRepository(
                config,
                okHttpClientProvider
            )
        }
    }

    fun uploadFile(
        host: String,
        url: String,
        data: String,
        file: File,
        extraArg: ExtraArgs? = null,
        callback: Callback?
    ) {
        // The single file is wrapped in a one-element list, so executeServerRequest takes the
        // single-part upload branch.
        executeServerTask(host, url, data, listOf(file), extraArg, RequestMethod.FILE_UPLOAD, callback)
    }

    fun requestGet(
        host: String,
        url: String,
        extraArg: ExtraArgs? = null,
        callback: Callback?
    ) {
        // GET has no body, so the url is passed as data. It stays unencrypted and only feeds the
        // signature built in createRequestInfo.
        executeServerTask(host = host, url, url, extraArg = extraArg, requestMethod = RequestMethod.GET, callback = callback)
    }

    fun requestPost(
        host: String,
        url: String,
        data: String,
        extraArg: ExtraArgs? = null,
        callback: Callback?
    ) {
        executeServerTask(host = host, url, data, extraArg = extraArg, requestMethod = RequestMethod.POST, callback = callback)
    }

    private fun executeServerTask(
        host: String,
        url: String,
        data: String,
        files: List<File>? = null,
        extraArg: ExtraArgs? = null,
        requestMethod: RequestMethod,
        callback: Callback?
    ) {
        // Returns at once; success or error arrives later through callback on a background thread.
        scope.launch {
            log("开始任务：host: $host ,uri:$url")
            log("开始加密")
            // Covers all three RequestMethod values. POST and upload bodies are encrypted, while
            // GET data stays plain because it is never sent as a body.
            val encryptData = when (requestMethod) {
                RequestMethod.POST -> {
                    encryptData(data)
                }

                RequestMethod.GET -> {
                     data
                }

                RequestMethod.FILE_UPLOAD -> {
                    encryptData(data)
                }
            }
            log("加密数据完成")
            executeServerRequest(host, url, encryptData, files, extraArg, requestMethod, callback)
        }
    }

    private suspend fun executeServerRequest(
        host: String,
        url: String,
        encryptData: String,
        files: List<File>?,
        extraArg: ExtraArgs?,
        requestMethod: RequestMethod,
        callback: Callback?
    ) {
        // Yields the decrypted response string, or null after any failure has already been
        // reported to the callback.
        val result = withContext(Dispatchers.IO) {
            try {
                log("开始获取token")
                val isFirstRequesting = tokenCache.getToken(securityConfiguration.cacheKey()).isEmpty()
                val startTime = System.currentTimeMillis()
                val token = requestHelper.fetchToken()
                // Signs the same encrypted string that is sent as the body.
                val requestInfo = createRequestInfo(token, encryptData)
                log("开始提交任务到服务器")
                // Extra headers come from ExtraArgs; with no extraArg, or no headers, an empty map
                // is used.
                val apiService = HttpServiceFactory(
                    okHttpClientProvider, host, requestInfo, extraArg?.headers.orEmpty()
                ).create()
                val response = when (requestMethod) {
                    RequestMethod.POST -> {
                        val data =
                            RequestBody.create(MediaType.parse("text/plain"), encryptData)
                        // The encrypted string is sent as text/plain to the full address host +
                        // url.
                        safeApiCall { apiService.post(host + url, data) }
                    }

                    RequestMethod.GET -> safeApiCall { apiService.get(host + url) }
                    RequestMethod.FILE_UPLOAD -> {
                        // With no file list, no request is made and a null response goes on to
                        // decrypt.
                        if (files == null) {
                            null
                        } else {
                            val data =
                                RequestBody.create(MediaType.parse("text/plain"), encryptData)
                            // 构建每个文件的多部分请求体
                            if (files.size > 1) {
                                // Each part carries its position and the total for progress
                                // reporting; for example, three distinct files get indices 0, 1
                                // and 2 with a count of 3.
                                val parts = files.map {
                                    buildFilesPart(
                                        it,
                                        files.indexOf(it),
                                        files.size,
                                        callback
                                    )
                                }
                                safeApiCall {
                                    apiService.uploadFiles(host + url, parts, data)
                                }
                            } else {
                                // An empty list throws at files[0], and the catch below turns that
                                // into an onError.
                                val filePart = buildFilePart(files[0], callback)
                                safeApiCall {
                                    apiService.uploadFile(
                                        host + url,
                                        filePart,
                                        data
                                    )
                                }
                            }
                        }
                    }
                }
                log("任务提交成功，开始解密返回值")
                // Decrypts with the app secret and the stored sessionKey; apply returns the
                // decrypted string, which becomes result.
                serverEncrypt.decrypt(response, securityConfiguration.appSecret(), sessionKey).apply {
                    log(
                        "解密返回值成功,result: $this"
                    )
                }

            } catch (e: Exception) {
                // ApiException carries its own code and message, so it is logged apart from other
                // exceptions.
                if (e is ApiException) {
                    log("请求异常:error: ${e.errMsg},code:${e.errCode} ,url->  $url")
                } else {
                    log("请求异常:error: ${e.message},url->  $url")
                }
                // Every exception is mapped to an error with a code, message and errSerN, which
                // form the ErrorResult given to the callback.
                val apiError = ErrorHandler.handle(e)
                if (apiError.isAuthError()) {
                    // On an expired token, the cache is cleared and the whole request runs again
                    // with the same encrypted data. That retry reports to the callback itself, and
                    // this level yields null, so onSuccess is not called twice.
                    if (apiError.errCode == ErrorCode.TOKE_EXPIRED.code) {
                        log("token过期,清除本地缓存，重新请求")
                        tokenCache.clearToken(securityConfiguration.cacheKey())
                        executeServerRequest(
                            host,
                            url,
                            encryptData,
                            files,
                            extraArg,
                            requestMethod,
                            callback
                        )
                    } else {
                        // Other auth errors still reach onError; token-related codes also clear
                        // the cache, so the next request starts without the cached token.
                        if (ErrorCode.isTokenError(apiError.errCode)) {
                            log("token异常,清除本地缓存，下次将重新请求")
                            tokenCache.clearToken(securityConfiguration.cacheKey())
                        }
                        callback?.onError(ErrorResult(apiError.errCode, apiError.errMsg, apiError.errSerN))
                    }
                } else {
                    callback?.onError(ErrorResult(apiError.errCode, apiError.errMsg, apiError.errSerN))
                }
                // A null result makes the check below skip onSuccess.
                null
            }
        }
        log("请求结果:$result")
        // Runs after withContext returns; onSuccess is called only for a non-null decrypted
        // result.
        result?.apply {
            callback?.onSuccess(this)
        }
    }

    /**
     * 加密数据
     * @param data 传入数据
     * @return 加密后的数据
     */
    private suspend fun encryptData(data: String): String {
        // Runs on Default and reads the session key from tokenCache at call time.
        return withContext(Dispatchers.Default) {
            serverEncrypt.encrypt(data, securityConfiguration.appSecret(), tokenCache.sessionKey())
        }
    }

    private fun buildFilePart(file: File, callback: Callback?): MultipartBody.Part {
        // A ProgressCallback gets a ProgressRequestBody so upload progress can be reported; any
        // other callback gets a plain application/octet-stream body.
        val fileRequestBody = if (callback is ProgressCallback) {
            ProgressRequestBody(file, callback)
        } else {
            RequestBody.create(MediaType.parse("application/octet-stream"), file)
        }
        // Single uploads use the form field "file"; multi-file uploads use "files".
        return MultipartBody.Part.createFormData("file", file.name, fileRequestBody)
    }

    private fun buildFilesPart(
        file: File,
        index: Int,
        count: Int,
        callback: Callback?
    ): MultipartBody.Part {
        val fileRequestBody = if (callback is ProgressCallback) {
            // Passes index and count so progress can be tied to one file of the batch.
            ProgressPartRequestBody(file, index, count, callback)
        } else {
            RequestBody.create(MediaType.parse("application/octet-stream"), file)
        }
        return MultipartBody.Part.createFormData("files", file.name, fileRequestBody)
    }

    private fun createRequestInfo(token: String, encryptData: String): RequestInfo {
        // Country code of the default locale; this can be an empty string when the locale has no
        // country.
        val countryCode = Locale.getDefault().country
        // The same timestamp goes into both the signature and RequestInfo.requestTime, so the two
        // always agree.
        val requestTime = System.currentTimeMillis()
        val deviceModel = Build.MODEL
        val signature = serverEncrypt.sign(
            encryptData, securityConfiguration.appSecret(),
            requestTime.toString()
        )
        return RequestInfo(
            appID = securityConfiguration.appId(),
            platform = securityConfiguration.platform(),
            sessionKey = sessionKey,
            token = token,
            local = countryCode,
            requestTime = requestTime,
            deviceModel = deviceModel,
            versionCode = securityConfiguration.versionCode(),
            sign = signature
        )
    }
}
