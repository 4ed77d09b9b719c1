/*
 * Comparator that orders artworks from largest to smallest sortValue, the same ordering as
 * ArtworkSortValueComparator.
 */
package com.dranonix.art.generator.activity

import com.dranonix.art.generator.bean.artwork.Artwork

/**
 * 按 sortValue 降序
 */
class ArtworkSortValueReverseComparator : Comparator<Artwork> {
    /**
     * compareValues ranks null below any value, so a null sortValue would sort last.
     */
    override fun compare(o1: Artwork, o2: Artwork): Int {
        val sortValue1 = o1.sortValue
        val sortValue2 = o2.sortValue
        // 参数对调，按照从大到小排列
        return compareValues(sortValue2, sortValue1)
    }
}
