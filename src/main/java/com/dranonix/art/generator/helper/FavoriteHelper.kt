package com.dranonix.art.generator.helper

import android.view.View
import com.dranonix.art.generator.utils.ToastUtils
import com.dranonix.unidream.ai.drawing.R

/** Tells the user over the screen that a template was added to or removed from the favorites. */
object FavoriteHelper {
    @JvmStatic
    fun showFavoriteChange(view: View, isFavorite: Boolean?) {
        val text = view.context.getString(if (isFavorite == true) R.string.favor_succeed else R.string.cancel_favor_succeed)
        ToastUtils.showInView(view, text)
    }
}
