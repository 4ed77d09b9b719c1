/*
 * Artwork comparator that swaps the operands of compareValues to reverse the natural order.
 */
package com.dranonix.art.generator.repository.dreamConfig

import com.dranonix.art.generator.bean.artwork.Artwork

// Orders artworks by descending sort value.
class ArtworkSortValueComparator : Comparator<Artwork> {

    override fun compare(left: Artwork, right: Artwork): Int {
        // With sortValue 5 versus 3 this gives a negative result, so 5 sorts first.
        return compareValues(right.sortValue, left.sortValue)
    }
}
