package com.weltetec.render.bean.makeup

import w4.o_2

/**
 * groupType holds MakeupGroupType codes, which do not match MakeupPartType codes.
 */
data class MakeupGroup(
        @MakeupGroupType
        var groupType: Int = 0,
        val subPartGroup: List<MakeupPartBeanGroup>
) {

    /**
     * 是否包含多个子group
     */
    @o_2
    fun multiSub(): Boolean = subPartGroup?.let { it.size > 1 } ?: false


    /**
     * Throws IndexOutOfBoundsException when subPartGroup is empty.
     */
    @o_2
    fun firstPart(): MakeupPartBeanGroup {
        return subPartGroup[0]
    }

    @o_2
    fun isLooksType(): Boolean {
        return groupType == MakeupGroupType.LOOKS
    }

    @o_2
    fun isHairType(): Boolean {
        return groupType == MakeupGroupType.HAIR
    }

    @o_2
    fun isCollectType(): Boolean {
        return groupType == MakeupGroupType.COLLECT
    }
}
