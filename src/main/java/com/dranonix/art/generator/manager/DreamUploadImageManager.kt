/*
 * Holds a fixed set of ten upload option items and exposes two prebuilt subsets of them. Each item
 * pairs a type code with a label string, a selector icon and an asset image path. The full list is
 * built once when the object initializes, and the subsets keep its order, so that order is what
 * callers receive.
 */
package com.dranonix.art.generator.manager

import com.dranonix.art.generator.bean.config.dream.DreamUploadImageItem
import com.dranonix.unidream.ai.drawing.R

/**
 * Builds the upload image items, one per upload type, and the filtered lists of them.
 */
object DreamUploadImageManager {

    /**
     * Face (8) and style (9) sit right after posture (1) and ahead of image (2), so that is where
     * they appear in any list that keeps them.
     */
    private val allItems: List<DreamUploadImageItem> = listOf(
        createItem(0),
        createItem(1),
        createItem(8),
        createItem(9),
        createItem(2),
        createItem(3),
        createItem(4),
        createItem(5),
        createItem(6),
        createItem(7)
    )

    // Without the face and style items
    private val basicItems: List<DreamUploadImageItem> = allItems.filter {
        // Leaves eight items in the order 0, 1, 2, 3, 4, 5, 6, 7.
        it.type != 8 && it.type != 9
    }

    // Without the image item
    private val nonImageItems: List<DreamUploadImageItem> = allItems.filter {
        // Leaves nine items in the order 0, 1, 8, 9, 3, 4, 5, 6, 7.
        it.type != 2
    }

    /**
     * Maps a type code to its item; the same code is stored as the item's type, which the filters
     * above test.
     */
    private fun createItem(dreamUploadImageType: Int): DreamUploadImageItem {
        return when (dreamUploadImageType) {
            0 -> DreamUploadImageItem(
                0,
                R.string.None,
                R.drawable.selector_upload_icon_none,
                "other_res/edit_icon_none.webp"
            )
            1 -> DreamUploadImageItem(
                1,
                R.string.textart_dream_upload_item_posture,
                R.drawable.selector_upload_icon_none,
                "other_res/edit_icon_pose.webp"
            )
            2 -> DreamUploadImageItem(
                2,
                R.string.textart_dream_upload_item_image,
                R.drawable.selector_upload_icon_iti,
                "other_res/edit_icon_image.webp"
            )
            3 -> DreamUploadImageItem(
                3,
                R.string.textart_dream_upload_item_doddle,
                R.drawable.selector_upload_icon_none,
                "other_res/edit_icon_sketch.webp"
            )
            4 -> DreamUploadImageItem(
                4,
                R.string.textart_dream_upload_item_lineart,
                R.drawable.selector_upload_icon_none,
                "other_res/edit_icon_line_draft.webp"
            )
            5 -> DreamUploadImageItem(
                5,
                R.string.textart_dream_upload_item_depth,
                R.drawable.selector_upload_icon_none,
                "other_res/edit_icon_depth.webp"
            )
            6 -> DreamUploadImageItem(
                6,
                R.string.textart_dream_upload_item_canny,
                R.drawable.selector_upload_icon_none,
                "other_res/edit_icon_canny.webp"
            )
            7 -> DreamUploadImageItem(
                7,
                R.string.textart_dream_upload_item_soft_edge,
                R.drawable.selector_upload_icon_none,
                "other_res/edit_icon_soft_edge.webp"
            )
            8 -> DreamUploadImageItem(
                8,
                R.string.textart_dream_upload_item_face,
                R.drawable.selector_upload_icon_none,
                "other_res/edit_icon_face.webp",
                true
            )
            9 -> DreamUploadImageItem(
                9,
                R.string.textart_dream_upload_item_style,
                R.drawable.selector_upload_icon_none,
                "other_res/edit_icon_style.webp",
                true
            )
            else -> DreamUploadImageItem(
                0,
                R.string.None,
                R.drawable.selector_upload_icon_none,
                "other_res/edit_icon_none.webp"
            )
        }
    }

    /**
     * Both getters return, on each call, the same list instances built at initialization.
     */
    fun getBasicItems(): List<DreamUploadImageItem> = basicItems

    fun getNonImageItems(): List<DreamUploadImageItem> = nonImageItems
}
