package com.dranonix.art.generator.bean.aidream

/**
 * Declaration order sets each ordinal, so reordering changes any ordinal-based value.
 */
enum class AIEditTabType {
    TXT_TO_IMAGE,
    IMG_TO_IMG,
    AI_INPAINT,
    LINEART,
    QRCODE
}
