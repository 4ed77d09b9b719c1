/*
 * Shows a centred XPopup tip whose message is filled from count. show() wraps a new instance in an
 * XPopup builder, onCreate binds the views and updateViews fills them. The cancel text dismisses
 * the popup, and the OK button opens ShopActivity before dismissing. Both click paths ignore taps
 * that ClickUtils.isFastClick reports as too quick.
 */
package com.dranonix.art.generator.dialog

import android.content.Context
import android.graphics.Color
import com.dranonix.art.generator.activity.shop.ShopActivity
import com.dranonix.art.generator.utils.ClickUtils
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.utils.TextViewUtil
import com.dranonix.unidream.ai.drawing.R
import com.lxj.xpopup.core.CenterPopupView
import app.ui.binding.DialogConfirmBinding
import com.lxj.xpopup.XPopup

/**
 * count is read only in updateViews, where it fills the message template; it cannot change after
 * construction.
 */
class MvArtworkNoCardTipDialog(context: Context, val count: Int) : CenterPopupView(context) {
    var binding: DialogConfirmBinding? = null
    override fun getImplLayoutId(): Int {
        return R.layout.popup_mv_artwork_no_card_tip
    }

    override fun onCreate() {
        super.onCreate()
        // binding stays null until onCreate binds the inflated layout, so updateViews does nothing if
        // called earlier.
        binding = DialogConfirmBinding.bind(this)
        updateViews()
    }

    override fun getMaxWidth(): Int {
        return DisplayUtils.getScreenWidth()
    }

    fun updateViews() {
        val binding = this.binding
        if (binding != null) {
            binding.tvCancel.setOnClickListener(onClickListener)
            binding.tvBtnOk.setOnClickListener(onClickListener)

            val meassgeTemplate = context.getString(R.string.popup_mv_artwork_no_card_tip_message)
            // Example: a template holding one %d and a count of 3 gives the template text with 3
            // in that place.
            val message = String.format(meassgeTemplate, count)
            // The part to highlight is given as the literal "1", not derived from count.
            TextViewUtil.setHighlightText(binding.tvTitle, message, "1", true, Color.parseColor("#FE3A04"))

            val cancelText = context.getString(R.string.popup_mv_artwork_no_card_tip_cancel)
            // tvCancel also gets onClickListener above, but that listener acts only on tvBtnOk, so
            // closing from the cancel text comes from this handler.
            TextViewUtil.setClickableText(binding.tvCancel, cancelText, cancelText, Color.parseColor("#DDDDDD")) {
                if(!ClickUtils.isFastClick()){
                    dismiss()
                }
            }
        }
    }

    /**
     * Initialised with the object, before onCreate runs, so it already exists when updateViews
     * attaches it. ShopActivity is started only when the popup has an activity, but dismiss runs
     * either way.
     */
    val onClickListener: OnClickListener = OnClickListener {
        if (ClickUtils.isFastClick()) {
            return@OnClickListener
        }
        val binding = this.binding
        if (it == binding?.tvBtnOk) {
            if (activity != null) {
                ShopActivity.start(activity, 12)
            }
            dismiss()
        }
    }


    override fun dismiss() {
        super.dismiss()
    }

    companion object {
        @JvmStatic
        fun show(context: Context, count: Int) {
            val dialog = MvArtworkNoCardTipDialog(context, count)
            XPopup.Builder(context)
                .shadowBgColor(Color.parseColor("#B3000000"))
                .dismissOnTouchOutside(true)
                .hasShadowBg(true)
                .autoOpenSoftInput(true)
                .dismissOnBackPressed(true)
                .asCustom(dialog)
                .show()
        }
    }
}
