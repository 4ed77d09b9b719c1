/*
 * Stores favorite style ids as a JSON list in preferences under "style_favorite_key". Every read
 * of favoriteIds parses that string again, and every change writes the whole list back. Adding or
 * removing a favorite acts on the style together with all its related styles from
 * DreamStyleHelper. The pair methods turn favorite ids into maps holding the selected related
 * style under key 0 and the marked related style under key 1.
 */
package com.dranonix.art.generator.manager

import android.util.Log
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem
import com.dranonix.art.generator.helper.DreamStyleHelper
import com.dranonix.art.generator.utils.JsonUtils
import com.dranonix.art.generator.vm.AppStateHolder
import preference.PreferenceHelper
import androidx.core.util.Consumer

class DreamStyleFavoriteManager {

    companion object {
        /**
         * The lazy delegate with SYNCHRONIZED mode creates exactly one instance, even when several
         * threads ask for it at once.
         */
        private val holder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DreamStyleFavoriteManager()
        }

        @JvmStatic
        fun getInstance(): DreamStyleFavoriteManager {
            return holder
        }
    }

    // Private method to add a style to favorites
    private fun addFavorite(dreamStyle: DreamStyleItem) {
        val favoriteList = favoriteIds.toMutableList()
        val relatedList = DreamStyleHelper.getRelatedStyles(dreamStyle).map { it.stylesId }
        val filteredList = relatedList.filterNot { favoriteList.contains(it) }
        // Related ids not yet saved are inserted at the front in related order. Example: saved
        // [c], related [a, b, c] gives [a, b, c].
        favoriteList.addAll(0, filteredList)
        saveFavoriteIds(favoriteList)
    }

    private val favoriteIds: List<String>
        get() = JsonUtils.fromJson<List<String>>(PreferenceHelper.getInstance().getString("style_favorite_key", ""), List::class.java, String::class.java) ?: mutableListOf()

    // Private method to remove a style from favorites
    private fun removeFavorite(dreamStyle: DreamStyleItem) {
        val favoriteList = favoriteIds.toMutableList()
        val relatedList = DreamStyleHelper.getRelatedStyles(dreamStyle).map { it.stylesId }
        // Removes every occurrence of each related id, not only the first one.
        favoriteList.removeAll(relatedList)
        saveFavoriteIds(favoriteList)
    }

    // Save favorite style ids to preferences
    private fun saveFavoriteIds(dreamStyleMapList: MutableList<String>) {
        val json = JsonUtils.toJson(dreamStyleMapList)
        PreferenceHelper.getInstance().putString("style_favorite_key", json)
        Log.e("DreamStyleFavorite", "saveStyleFavoriteIdsList: $json")
    }

    // Toggle favorite status for a style
    fun toggleFavorite(dreamStyle: DreamStyleItem, consumer: Consumer<Boolean>) {
        // Decides only by the style's own id; the consumer receives the new state, with true
        // meaning the style is now a favorite.
        if (favoriteIds.contains(dreamStyle.stylesId)) {
            removeFavorite(dreamStyle)
            consumer.accept(false)
        } else {
            addFavorite(dreamStyle)
            consumer.accept(true)
        }
    }

    // Build a map of the related DreamStyleItems under keys 0 and 1
    fun buildStylePair(styleId: String): Map<Int, DreamStyleItem?> {
        val dreamStyleItem = ConfigManager2.getInstance().getStyleById(styleId)
        val relatedStyles = DreamStyleHelper.getRelatedStyles(dreamStyleItem)
        // Either entry can be null when no related style is marked or selected in AppStateHolder.
        val markedStyle = relatedStyles.firstOrNull { AppStateHolder.getInstance().isStyleMarked(it.stylesId) }
        val selectedStyle = relatedStyles.firstOrNull { AppStateHolder.getInstance().isStyleSelected(it.stylesId) }

        return mapOf(
            0 to selectedStyle,
            1 to markedStyle
        )
    }

    // Get a list of favorite style pairs
    fun getFavoriteStylePairs(): List<Map<Int, DreamStyleItem?>> {
        var groupValueSet : MutableSet<String> = mutableSetOf()
        val list : MutableList<Map<Int,DreamStyleItem?>> = mutableListOf()

        // Ids whose styles share a group key (promptValue, plus "_sdxl" for SDXL styles) give only
        // one pair, and the first id with that key wins. Example: s1 and s2 both with promptValue
        // p and not SDXL yield a pair for s1 only. An id with no matching style is never treated
        // as a duplicate.
        for (value in favoriteIds) {
            var isDuplicate = false;

            ConfigManager2.getInstance().getStyleById(value)?.apply {
                val group = "${promptValue}${if (isSdxlStyle) "_sdxl" else ""}"
                if(groupValueSet.contains(group)){
                    isDuplicate = true
                }else{
                    groupValueSet.add(group)
                }
            }

            if(!isDuplicate) {
                list.add(buildStylePair(value))
            }
        }

        return list
    }

    fun getFavoriteStyles(isImg2Img : Boolean) : List<DreamStyleItem>{

        return DreamStyleHelper.getFavoriteStyleItems(isImg2Img,favoriteIds)

    }

    fun isFavorite(dreamStyleId: String?): Boolean {
        return if (dreamStyleId == null) false else favoriteIds.contains(dreamStyleId)
    }

    fun removeStylePairs(dreamStyleMapList : List<Map<Int,DreamStyleItem?>>){
        // Removes one occurrence of the selected id and one of the marked id for each pair, then
        // saves the remaining list.
        val list = ArrayList<String>(favoriteIds)
        for (value in dreamStyleMapList) {
            list.remove((value[0]?.stylesId)?:"")
            list.remove((value[1]?.stylesId)?:"")
        }

        saveFavoriteIds(list)

    }
}
