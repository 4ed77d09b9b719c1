package com.dranonix.art.generator.repository.dreamConfig

import assets.AssetPaths
import client.OkHttpClientHolder
import com.dranonix.art.generator.bean.artwork.Artwork
import com.dranonix.art.generator.manager.ConfigManager2
import com.dranonix.art.generator.utils.JsonUtils
import com.fasterxml.jackson.core.type.TypeReference
import okhttp3.Request
import java.util.concurrent.ConcurrentHashMap

/**
 * Reads a config file: the asset host's copy (the server's current configs), else the one bundled
 * in the app's assets; null when neither reads. Texts are kept until clearCache. Blocking: call
 * it off the main thread.
 */
object DreamConfigRepository3 {
    private val texts = ConcurrentHashMap<String, String>()

    @JvmStatic
    fun <T> loadConfig(path: String, type: TypeReference<T>): T? {
        val text = texts[path] ?: fetch(path)?.also { texts[path] = it }
        if (text != null) {
            try {
                return JsonUtils.readValue(text, type)
            } catch (e: Exception) {
                texts.remove(path)
            }
        }
        return ConfigManager2.getInstance().loadAssetConfig(path, type)
    }

    fun loadArtworks(path: String): List<Artwork>? =
        loadConfig(path, object : TypeReference<List<Artwork>>() {})

    fun clearCache() {
        texts.clear()
    }

    private fun fetch(path: String): String? {
        val request = Request.Builder().url(AssetPaths.getUrl(path)).get().build()
        return try {
            OkHttpClientHolder.okHttpClientProvider.client().newCall(request).execute().use {
                if (it.isSuccessful) it.body()?.string() else null
            }
        } catch (e: Exception) {
            null
        }
    }
}
