/*
 * Defines the integer codes for individual makeup parts as a source-only annotation. These codes
 * key the maps in MakeupModel and set MakeupPartBeanGroup.type. The valid values are -1 and 0 to
 * 14, then 20, which leaves 15 to 19 unused.
 */
package com.weltetec.render.bean.makeup

import androidx.annotation.IntDef

@IntDef(
    MakeupPartType.INVALID,
    MakeupPartType.LOOKS,
    MakeupPartType.LIPSTICK,
    MakeupPartType.EYESHADOW,
    MakeupPartType.EYELINER,
    MakeupPartType.EYELASH,
    MakeupPartType.HIGHLIGHT,
    MakeupPartType.SHADING,
    MakeupPartType.SAIHONG,
    MakeupPartType.EYEBROW,
    MakeupPartType.MEITONG,
    MakeupPartType.LOOKUP,
    MakeupPartType.EYELID,
    MakeupPartType.EYEMAZING,
    MakeupPartType.MOLE,
    MakeupPartType.FRECKLE,
    MakeupPartType.COLLECT_LOOKS
)
/**
 * Only lint checks these values, so an unlisted Int still compiles and can be stored as a map key.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class MakeupPartType {
    /**
     * These numbers differ from MakeupGroupType: 7 is SAIHONG here but FRECKLE there.
     */
    companion object {
        const val INVALID = -1

        /**
         * 整体特征妆
         */
        const val LOOKS = 0

        /**
         * 口红
         */
        const val LIPSTICK = 1

        /**
         * 眼影
         */
        const val EYESHADOW = 2

        /**
         * 眼线
         */
        const val EYELINER = 3

        /**
         * 假睫毛
         */
        const val EYELASH = 4

        /**
         * 高光
         */
        const val HIGHLIGHT = 5

        /**
         * 修容
         */
        const val SHADING = 6

        /**
         * 腮红
         */
        const val SAIHONG = 7

        /**
         * 眉毛
         */
        const val EYEBROW = 8

        /**
         * 美瞳
         */
        const val MEITONG = 9


        /**
         * 色彩
         */
        const val LOOKUP = 10

        /**
         * 睑用、卧蚕
         */
        const val EYELID = 11

        /**
         * 眼眉美化
         */
        const val EYEMAZING = 12

        /**
         * 痣
         */
        const val MOLE = 13

        /**
         * 雀斑
         */
        const val FRECKLE = 14


        /**
         * 收藏妆型
         */
        const val COLLECT_LOOKS = 20
    }
}
