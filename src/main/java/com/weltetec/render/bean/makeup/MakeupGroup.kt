/*
 * Groups the per-part-type lists under one MakeupGroupType code, with helpers that test that code
 * or read the first list. The helpers carry @JsonIgnore so Jackson does not treat them as
 * properties.
 */
package com.weltetec.render.bean.makeup

import com.fasterxml.jackson.annotation.JsonIgnore

data class MakeupGroup(
        @MakeupGroupType
        var groupType: Int = 0,
        val subPartGroup: List<MakeupPartBeanGroup>
) {

    /**
     * 是否包含多个子group
     */
    @JsonIgnore
    fun multiSub(): Boolean = subPartGroup?.let { it.size > 1 } ?: false


    @JsonIgnore
    fun firstPart(): MakeupPartBeanGroup {
        // Throws IndexOutOfBoundsException when subPartGroup is empty.
        return subPartGroup[0]
    }

    @JsonIgnore
    fun isLooksType(): Boolean {
        return groupType == MakeupGroupType.LOOKS
    }

    @JsonIgnore
    fun isHairType(): Boolean {
        return groupType == MakeupGroupType.HAIR
    }

    @JsonIgnore
    fun isCollectType(): Boolean {
        return groupType == MakeupGroupType.COLLECT
    }
}
