/*
 * Shows a centered Christmas guide popup with a title image chosen by the language_key string. Any
 * unlisted key uses the English image. onCreate wires the cancel and check buttons to their
 * listeners. It hides the cancel button and its background, then schedules ResetDisplayRunnable
 * after 2000 ms. showContent makes both visible again, but only while the popup is still shown.
 * The companion's show applies a dimmed background and turns off dismissal by back press or
 * outside touch.
 */
package com.dranonix.art.generator.dialog.festival

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView


import app.ui.binding.ChristmasGuide1Binding

import com.dranonix.art.generator.dialog.ChristmasDialogClickListener
import com.dranonix.art.generator.dialog.DialogCloseListener
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.utils.ThreadUtils
import com.dranonix.unidream.ai.drawing.R
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

import com.lxj.xpopup.core.PopupInfo
import androidx.viewbinding.ViewBindings

class ChristmasGuide1Dialog(context: Context, val runnable: Runnable) : CenterPopupView(context) {
    /**
     * The views are looked up on first access, so binding must not be used before the popup's
     * content exists.
     */
    private val binding: ChristmasGuide1Binding by lazy {
        // Fails with the resource name of the first child view missing from the layout
        fun <T : View> requireView(id: Int): T =
                ViewBindings.findChildViewById(this, id) as T? ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        ChristmasGuide1Binding(this, requireView<ImageView>(R.id.ivBtnCancel), requireView<ImageView>(R.id.ivBtnCancelBg),
                requireView<ImageView>(R.id.ivTitle), requireView<TextView>(R.id.tvBtnCheck), requireView<ImageView>(R.id.viewBg))
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_christmas_guide1
    }

    override fun getMaxWidth(): Int {
        return DisplayUtils.getScreenWidth()
    }

    override fun onCreate() {
        val imgId = when (context.getString(R.string.language_key)) {
            "zh" -> R.drawable.pop_xmas_title_cn
            "zhTW" -> R.drawable.pop_xmas_title_cn2
            "ja" -> R.drawable.pop_xmas_title_jp
            "ko" -> R.drawable.pop_xmas_title_kr
            "de" -> R.drawable.pop_xmas_title_de
            else -> R.drawable.pop_xmas_title_en
        }
        binding.ivTitle.setImageResource(imgId)
        binding.ivBtnCancel.setOnClickListener(DialogCloseListener(this))
        binding.tvBtnCheck.setOnClickListener(ChristmasDialogClickListener(this))

        // INVISIBLE keeps the cancel button's space in the layout, so revealing it later does not
        // shift the other views.
        binding.ivBtnCancelBg.visibility = View.INVISIBLE
        binding.ivBtnCancel.visibility = View.INVISIBLE
        // The delay is 2000 ms. If the popup has already been dismissed by then, showContent's
        // isShow() check keeps it from changing the views.
        ThreadUtils.runDelayed(ResetDisplayRunnable(this), 2000L)
    }

    fun showContent() {
        // Does nothing while isShow() returns false.
        if (!isShow())
            return

        binding.ivBtnCancel.visibility = View.VISIBLE
        binding.ivBtnCancelBg.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Same popup settings as the coupon dialog: the popup is destroyed on dismiss and can
         * close only through its own buttons or code.
         */
        fun show(context: Context, runnable: Runnable) {
            val basePopupView: BasePopupView = ChristmasGuide1Dialog(context, runnable)
            val popupInfo = PopupInfo()
            popupInfo.shadowBgColor = Color.parseColor("#B3000000")
            popupInfo.hasShadowBg = true
            popupInfo.destroyOnDismiss = true
            popupInfo.dismissOnBackPressed = false
            popupInfo.dismissOnTouchOutside = false
            basePopupView.popupInfo = popupInfo
            basePopupView.show()
        }
    }
}
