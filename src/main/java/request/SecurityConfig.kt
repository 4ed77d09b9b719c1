package request

/**
 * Who the client is to the server: app id and secret (the secret keys the body encryption and
 * the signature, see ServerEncrypt), platform (2 phone, 3 tablet), version code, the key under
 * which its token is cached, and where tokens are fetched.
 */
interface SecurityConfig {
    fun appId(): String

    fun appSecret(): String

    fun platform(): Int

    fun versionCode(): Int

    fun cacheKey(): String

    fun tokenUrl(): String
}
