package com.dranonix.art.generator.dialog

import android.content.Context
import com.dranonix.unidream.ai.drawing.R

/** How the spell book (prompt words by theme) works, from its help icon. */
class IncantationTipDialog(context: Context) :
    TipPopup(context, context.getString(R.string.screens_incantation_tip_title), context.getString(R.string.screens_incantation_tip_message)) {

    companion object {
        @JvmStatic
        fun show(context: Context) {
            IncantationTipDialog(context).showPopup()
        }
    }
}
