package client

import okhttp3.OkHttpClient

/** Hands the network layer its OkHttpClient. */
interface OkHttpClientProvider {
    fun client(): OkHttpClient
}
