package com.weltetec.network.repository

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Tokens by cache key, and the session key of this process (sent with every request; the body
 * key is derived from it and the app secret). Shared by every repository, so one token serves all
 * of them until the server turns it down.
 */
class TokenCache {

    fun getToken(key: String): String = tokens[key] ?: ""

    fun putToken(key: String, token: String) {
        tokens[key] = token
    }

    fun clearToken(key: String) {
        tokens.remove(key)
    }

    fun sessionKey(): String = SESSION_KEY

    private companion object {
        val tokens = ConcurrentHashMap<String, String>()
        val SESSION_KEY: String = UUID.randomUUID().toString().replace("-", "")
    }
}
