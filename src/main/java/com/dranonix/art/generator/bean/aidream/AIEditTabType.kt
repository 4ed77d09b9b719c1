package com.dranonix.art.generator.bean.aidream

/**
 * Declaration order sets each ordinal, so reordering changes any ordinal-based value.
 */
enum class AIEditTabType {
    TXT_TO_IMAGE,
    IMG_TO_IMG,
    AI_INPAINT,
    LINEART,
    QRCODE,
    AI_LAB;

    /** The tabs whose prompt box offers image to text (each keeps its own state). */
    fun canUseImg2Txt(): Boolean = this == TXT_TO_IMAGE || this == IMG_TO_IMG || this == LINEART

    /** On text to image the picked picture only feeds the prompt; elsewhere it is the input. */
    fun canUseImg2TxtWithoutChangingImage(): Boolean = this == TXT_TO_IMAGE
}
