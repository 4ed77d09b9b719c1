package com.weltetec.network.repository

import client.OkHttpClientProvider
import com.weltetec.network.encrypt.ServerEncrypt
import com.weltetec.network.repository.http.HttpServiceFactory
import errors.ApiException
import request.SecurityConfig

/**
 * Fetches the token the requests carry: the cached one, or a new one from the server's token url.
 * The token request sends the app id encrypted with the session key (proof that the client holds
 * the app secret), signed like any request; the answer's data is the token, encrypted.
 */
class ViewState(
    private val okHttpClientProvider: OkHttpClientProvider,
    private val serverEncrypt: ServerEncrypt,
    private val securityConfiguration: SecurityConfig,
    private val tokenCache: TokenCache
) {
    @Synchronized
    fun fetchToken(): String {
        val cached = tokenCache.getToken(securityConfiguration.cacheKey())
        if (cached.isNotEmpty()) {
            return cached
        }
        val secret = securityConfiguration.appSecret()
        val sessionKey = tokenCache.sessionKey()
        val body = serverEncrypt.encrypt(securityConfiguration.appId(), secret, sessionKey)
        val response = HttpServiceFactory(okHttpClientProvider, "", null).create()
            .postToken(securityConfiguration, sessionKey, body, serverEncrypt)
        if (response.isFailed()) {
            throw ApiException(response.resultCode, response.msg, response.serN)
        }
        val token = serverEncrypt.decrypt(response, secret, sessionKey)
        tokenCache.putToken(securityConfiguration.cacheKey(), token)
        return token
    }
}
