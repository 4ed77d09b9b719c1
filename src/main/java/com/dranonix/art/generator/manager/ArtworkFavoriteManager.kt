/*
 * Keeps two lists of favorite artwork template ids in preferences, one for image-to-image style
 * artworks and one for text-to-image, and isI2iArtwork chooses between them. Every change reads
 * the list, builds a new one and writes it back as JSON. It then raises refreshFavoriteStateEvent
 * and the home view model's refreshEvent so observers reload. Favorites are turned back into
 * Artwork objects through the home view model's lookup.
 */
package com.dranonix.art.generator.manager

import androidx.lifecycle.MutableLiveData
import com.dranonix.art.generator.bean.artwork.Artwork
import com.dranonix.art.generator.utils.JsonUtils
import com.dranonix.art.generator.vm.ArtworkHomeViewModel
import preference.PreferenceHelper
import androidx.core.util.Consumer

enum class ArtworkFavoriteManager {
    INS;

    /**
     * Set to true after each save; nothing here resets it to false.
     */
    val refreshFavoriteStateEvent = MutableLiveData(false)

    private fun addFavorite(artwork: Artwork) {
        val isI2iArtwork = Companion.isI2iArtwork(artwork)
        val favoriteArtworkList = if (isI2iArtwork) getI2iFavorites() else getT2iFavorites()
        val newFavoriteArtworkList = favoriteArtworkList
            .toMutableList()
            .apply { add(0, artwork.templateId) }
        if (isI2iArtwork) saveI2iFavorites(newFavoriteArtworkList) else saveT2iFavorites(newFavoriteArtworkList)
    }

    private fun getI2iFavorites(): List<String> {
        val json = PreferenceHelper.getInstance().getString(I2I_ARTWORK_FAVORITE_KEY, "")
        // Missing or unreadable JSON gives an empty list.
        return JsonUtils.fromJson<List<String>>(json, List::class.java, String::class.java) ?: mutableListOf()
    }

    private fun getT2iFavorites(): List<String> {
        val json = PreferenceHelper.getInstance().getString(T2I_ARTWORK_FAVORITE_KEY, "")
        return JsonUtils.fromJson<List<String>>(json, List::class.java, String::class.java) ?: mutableListOf()
    }

    private fun removeFavorite(artwork: Artwork) {
        val isI2iArtwork = Companion.isI2iArtwork(artwork)
        val favoriteArtworkList = if (isI2iArtwork) getI2iFavorites() else getT2iFavorites()
        // Drops every copy of the id, not just the first.
        val newFavoriteArtworkList = favoriteArtworkList.filter { it != artwork.templateId }
        if (isI2iArtwork) saveI2iFavorites(newFavoriteArtworkList) else saveT2iFavorites(newFavoriteArtworkList)
    }

    private fun saveI2iFavorites(favoriteArtworkIdList: List<String>) {
        val json = JsonUtils.toJson(favoriteArtworkIdList)
        PreferenceHelper.getInstance().putString(I2I_ARTWORK_FAVORITE_KEY, json)
        // LiveData.setValue must run on the main thread, so saves and every public method that
        // saves belong there.
        refreshFavoriteStateEvent.setValue(true)
        ArtworkHomeViewModel.getInstance().refreshEvent.setValue(true)
    }

    private fun saveT2iFavorites(favoriteArtworkIdList: List<String>) {
        val json = JsonUtils.toJson(favoriteArtworkIdList)
        PreferenceHelper.getInstance().putString(T2I_ARTWORK_FAVORITE_KEY, json)
        refreshFavoriteStateEvent.setValue(true)
        ArtworkHomeViewModel.getInstance().refreshEvent.setValue(true)
    }

    /**
     * Toggles the favorite state and reports the new state to the consumer: false after removal,
     * true after adding.
     */
    fun changeArtworkFavorite(artwork: Artwork, consumer: Consumer<Boolean>) {
        val isI2iArtwork = Companion.isI2iArtwork(artwork)
        val favoriteArtworkList = if (isI2iArtwork) getI2iFavorites() else getT2iFavorites()
        if (favoriteArtworkList.contains(artwork.templateId)) {
            removeFavorite(artwork)
            consumer.accept(false)
        } else {
            addFavorite(artwork)
            consumer.accept(true)
        }
    }

    fun getI2iFavoriteArtworkList(): List<Artwork> {
        return getI2iFavorites()
            .mapNotNull { ArtworkHomeViewModel.getInstance().findArtworkByTemplateId(it) }
    }

    fun getT2iFavoriteArtworkList(): List<Artwork> {
        return getT2iFavorites()
            .mapNotNull { ArtworkHomeViewModel.getInstance().findArtworkByTemplateId(it) }
    }

    fun isFavorite(artwork: Artwork?): Boolean {
        artwork ?: return false
        val isI2iArtwork = Companion.isI2iArtwork(artwork)
        val favoriteArtworkList = if (isI2iArtwork) getI2iFavorites() else getT2iFavorites()
        return favoriteArtworkList.contains(artwork.templateId)
    }

    /**
     * 删除被删除的作品包含的收藏信息
     */
    fun removeArtworkFavorite(artworkList: List<Artwork>) {
        // Both lists are filtered and saved, even when nothing changed, so the refresh events fire
        // twice per call.
        val i2iNewFavoriteArtworkList = getI2iFavorites().filter { favoriteArtworkId ->
            val ids = artworkList.map { it.templateId }.toList()
            ids.none { it == favoriteArtworkId }
        }
        val t2iNewFavoriteArtworkList = getT2iFavorites().filter { favoriteArtworkId ->
            val ids = artworkList.map { it.templateId }.toList()
            ids.none { it == favoriteArtworkId }
        }
        saveI2iFavorites(i2iNewFavoriteArtworkList)
        saveT2iFavorites(t2iNewFavoriteArtworkList)
    }

    companion object {
        const val T2I_ARTWORK_FAVORITE_KEY = "t2i_artwork_favorite_key"
        const val I2I_ARTWORK_FAVORITE_KEY = "i2i_artwork_favorite_key"

        @JvmStatic
        fun isI2iArtwork(artwork: Artwork): Boolean {
            return artwork.isImage2ImageArtwork || artwork.isAiProfileArtwork || artwork.isAiQrCodeArtwork ||
                    artwork.isMvTemplate || artwork.isAiHairArtwork
        }
    }
}
