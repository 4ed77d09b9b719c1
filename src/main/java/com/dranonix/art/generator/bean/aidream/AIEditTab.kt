/*
 * Pairs each editor type with the string resource of its tab title; getTab builds a new tab on
 * each call.
 */
package com.dranonix.art.generator.bean.aidream

import com.dranonix.unidream.ai.drawing.R

/**
 * One tab of the AI editor's tab strip: the editor it opens and its name.
 */
data class AIEditTab(val type: AIEditTabType, val nameRes: Int) {
    companion object {
        @JvmStatic
        fun getTab(type: AIEditTabType): AIEditTab {
            // As an expression with no else branch, this when must cover every AIEditTabType, so a
            // new type needs a title here before the code compiles.
            val nameRes = when (type) {
                AIEditTabType.TXT_TO_IMAGE -> R.string.editor_tab_txt_to_image
                AIEditTabType.IMG_TO_IMG -> R.string.editor_tab_img_to_img
                AIEditTabType.AI_INPAINT -> R.string.editor_tab_ai_inpaint
                AIEditTabType.LINEART -> R.string.editor_tab_lineart
                AIEditTabType.AI_LAB -> R.string.editor_tab_ai_lab
                AIEditTabType.QRCODE -> R.string.editor_tab_qrcode
            }
            return AIEditTab(type, nameRes)
        }
    }
}
