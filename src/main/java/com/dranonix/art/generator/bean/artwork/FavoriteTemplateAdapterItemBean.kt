package com.dranonix.art.generator.bean.artwork

import com.dranonix.art.generator.bean.config.dream.DreamStyleItem

/**
 * A row of the favourite templates list: a favourite artwork (type 0), a section title (1), the
 * hint that no artwork is favoured yet (2) or the row of favourite dream-style pairs (4).
 */
class FavoriteTemplateAdapterItemBean private constructor(
    val type: Int,
    val title: String?,
    val styleList: List<Map<Int, DreamStyleItem?>>
) {
    lateinit var artwork: Artwork
        private set

    constructor(artwork: Artwork) : this(TYPE_ARTWORK, null, emptyList()) {
        this.artwork = artwork
    }

    constructor(title: String) : this(TYPE_TITLE, title, emptyList())

    constructor() : this(TYPE_NO_ARTWORK, null, emptyList())

    constructor(styleList: List<Map<Int, DreamStyleItem?>>) : this(TYPE_DREAM_STYLE, null, styleList)

    companion object {
        const val TYPE_ARTWORK = 0
        const val TYPE_TITLE = 1
        const val TYPE_NO_ARTWORK = 2
        const val TYPE_DREAM_STYLE = 4
    }
}
