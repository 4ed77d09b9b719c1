package com.dranonix.art.generator.dialog

import android.content.Context
import com.dranonix.unidream.ai.drawing.R

/**
 * What photo to choose for a template function, shown from the picker's tip icon. [artTemplate]
 * with index 4 is art photography and 3 interior design; otherwise index 0 is clothes, 1 sky and
 * 2 background.
 */
class ArtTemplateSelectImageTipDialog(context: Context, artTemplate: Boolean, artTemplateIndex: Int) :
    TipPopup(context, context.getString(R.string.screens_select_image_tip_title), context.getString(messageOf(artTemplate, artTemplateIndex))) {

    companion object {
        private fun messageOf(artTemplate: Boolean, index: Int): Int = when {
            artTemplate && index == 4 -> R.string.screens_select_image_tip_portrait
            artTemplate && index == 3 -> R.string.screens_select_image_tip_room
            !artTemplate && index == 0 -> R.string.screens_select_image_tip_clothes
            !artTemplate && index == 1 -> R.string.screens_select_image_tip_sky
            else -> R.string.screens_select_image_tip_subject
        }

        @JvmStatic
        fun show(context: Context, artTemplate: Boolean, artTemplateIndex: Int) {
            ArtTemplateSelectImageTipDialog(context, artTemplate, artTemplateIndex).showPopup()
        }
    }
}
