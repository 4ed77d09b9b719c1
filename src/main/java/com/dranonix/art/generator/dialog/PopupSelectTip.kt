package com.dranonix.art.generator.dialog

import android.content.Context
import androidx.annotation.DrawableRes

/**
 * A two-button question (for example "leave without saving?"): the sure button runs [onSure],
 * cancel or close runs [onCancel], each after closing.
 */
class PopupSelectTip private constructor(context: Context, title: String, message: String) : TipPopup(context, title, message) {

    companion object {
        @JvmStatic
        fun show(
            context: Context,
            title: String,
            message: String,
            cancelText: String,
            sureText: String,
            @DrawableRes cancelBg: Int,
            @DrawableRes sureBg: Int,
            onCancel: (() -> Unit)?,
            onSure: () -> Unit
        ) {
            PopupSelectTip(context, title, message)
                .setSecondary(cancelText) { onCancel?.invoke() }
                .setPrimary(sureText) { onSure() }
                .setButtonBackgrounds(cancelBg, sureBg)
                .showPopup()
        }
    }
}
