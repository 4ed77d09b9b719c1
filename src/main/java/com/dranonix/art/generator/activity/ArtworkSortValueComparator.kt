/*
 * Comparator that puts artworks with a larger sortValue earlier.
 */
package com.dranonix.art.generator.activity

import com.dranonix.art.generator.bean.artwork.Artwork

/**
 * 按 sortValue 降序
 */
class ArtworkSortValueComparator : Comparator<Artwork> {

    /**
     * For example, o1=3 and o2=7 gives compareValues(7, 3) > 0, so o2 comes first. Equal values
     * return 0 and keep their order under a stable sort.
     */
    override fun compare(o1: Artwork, o2: Artwork): Int {
        val sortValue1 = o1.sortValue
        val sortValue2 = o2.sortValue
        // 参数对调：o1 小、o2 大时返回正数，o2 放前，这样就是按照最大到最小排列了
        return compareValues(sortValue2, sortValue1)
    }
}
