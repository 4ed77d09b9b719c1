/*
 * Defines the integer category codes for makeup groups as an annotation, so that fields such as
 * MakeupGroup.groupType stay plain Ints. The codes are not contiguous: COLLECT is -1 and HAIR is
 * 100.
 */
package com.weltetec.render.bean.makeup

import androidx.annotation.IntDef

@IntDef(
    MakeupGroupType.LOOKS,
    MakeupGroupType.LIPSTICK,
    MakeupGroupType.EYE,
    MakeupGroupType.EYEBROW,
    MakeupGroupType.SAIHONG,
    MakeupGroupType.HIGHLIGHT,
    MakeupGroupType.MOLE,
    MakeupGroupType.FRECKLE,
    MakeupGroupType.HAIR,
    MakeupGroupType.COLLECT
)
/**
 * With SOURCE retention the annotation is dropped at compile time, so nothing is checked at
 * runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class MakeupGroupType {
    /**
     * These numbers are separate from MakeupPartType: EYEBROW is 3 here but 8 there.
     */
    companion object {

        /**
         * 整体妆型 包含 单类、多类妆型
         */
        const val LOOKS = 0

        /**
         * 唇妆
         */
        const val LIPSTICK = 1

        /**
         * 眼妆
         */
        const val EYE = 2

        /**
         * 眉毛
         */
        const val EYEBROW = 3

        /**
         * 腮红
         */
        const val SAIHONG = 4

        /**
         * 高光
         */
        const val HIGHLIGHT = 5

        /**
         *  痣
         */
        const val MOLE = 6

        /**
         *  雀斑
         */
        const val FRECKLE = 7

        /**
         * 头发
         */
        const val HAIR = 100

        /**
         * 收藏类型特殊标识
         */
        const val COLLECT = -1

    }
}
