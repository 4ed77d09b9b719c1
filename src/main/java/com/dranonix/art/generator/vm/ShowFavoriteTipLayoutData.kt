/*
 * Holds a prompt, a height and an int array point as a value, with equality and hashing that
 * compare the array's contents.
 */
package com.dranonix.art.generator.vm

class ShowFavoriteTipLayoutData(
    val prompt: String?,
    val height: Int,
    val point: IntArray
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowFavoriteTipLayoutData) return false
        if (prompt != other.prompt) return false
        if (height != other.height) return false
        // contentEquals compares elements, whereas IntArray's own equals only checks identity.
        if (!point.contentEquals(other.point)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = prompt?.hashCode() ?: 0
        result = 31 * result + height
        // contentHashCode keeps hashing consistent with equals.
        result = 31 * result + point.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "ShowFavoriteTipContainLayoutData(prompt=$prompt, height=$height, point=${point.contentToString()})"
    }
}
