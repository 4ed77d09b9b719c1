/*
 * Describes one entry of a detail list. `type` takes one of the companion's TYPE_ codes and
 * defaults to TYPE_ITEM; each entry also carries an image id, its style album, its image bean and
 * left and saved flags.
 */
package com.dranonix.art.generator.bean

import com.dranonix.art.generator.bean.aiprofile.AiProfileProject

data class AiProfileProjectDetailBean(
    val type: Int = TYPE_ITEM,
    val imageId: String,
    val styleAlbum: AiProfileProject.StyleAlbum,
    val imageBean: AiProfileProject.ImageBean,
    val onLeft: Boolean = false,
    val saveItem: Boolean = false,
) {
    companion object {

        /**
         * Each kind needs its own number, since `type` is compared against these values.
         */
        const val TYPE_ITEM = 0
        const val TYPE_TITLE = 1
        const val TYPE_ID = 2
        const val TYPE_EMPTY = 3
        const val TYPE_SAVED_TITLE = 4

        const val ITEM_TYPE_ID = "recent_saved"
    }
}
