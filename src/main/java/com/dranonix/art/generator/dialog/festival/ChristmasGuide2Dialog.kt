/*
 * A centered popup with a language-specific title image, a join button and a limit label, whose
 * cancel button starts hidden. show builds it with a dim backdrop that neither Back nor an outside
 * touch dismisses. When onCreate runs, the lazy binding resolves the views, the title drawable is
 * chosen from the language_key string, and AutoHintRunnable is scheduled two seconds later.
 * showButtons reveals the cancel button and its background, but only while the popup is still
 * showing.
 */
package com.dranonix.art.generator.dialog.festival

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.ui.binding.ChristmasGuide2Binding
import com.dranonix.art.generator.dialog.CancelClickListener
import com.dranonix.art.generator.dialog.JoinClickListener
import com.dranonix.art.generator.utils.DisplayUtils
import com.dranonix.art.generator.utils.ThreadUtils
import com.dranonix.art.generator.view.CustomRegularTextView
import com.dranonix.unidream.ai.drawing.R
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.core.PopupInfo
import androidx.viewbinding.ViewBindings

class ChristmasGuide2Dialog(
    context: Context, val runnable: Runnable?
) : CenterPopupView(context) {
    // Looks up the views on first use; a missing view fails with its resource name
    private val binding by lazy<ChristmasGuide2Binding> {
        // Lookups search this popup's own children, so the binding only resolves once the layout
        // content is attached.
        val root: View = this
        // id always holds the last ID looked up, so the failure path names the first missing view;
        // if ivTitle is absent, id is still R.id.ivTitle.
        var id = R.id.ivBtnCancel
        val ivBtnCancel = ViewBindings.findChildViewById(root, id) as ImageView?
        if (ivBtnCancel != null) {
            id = R.id.ivBtnCancelBg
            val ivBtnCancelBg = ViewBindings.findChildViewById(root, id) as ImageView?
            if (ivBtnCancelBg != null) {
                id = R.id.ivTitle
                val ivTitle = ViewBindings.findChildViewById(root, id) as ImageView?
                if (ivTitle != null) {
                    id = R.id.tvBtnJoin
                    val tvBtnJoin = ViewBindings.findChildViewById(root, id) as TextView?
                    if (tvBtnJoin != null) {
                        id = R.id.tvLimit
                        val tvLimit = ViewBindings.findChildViewById(root, id) as CustomRegularTextView?
                        if (tvLimit != null) {
                            id = R.id.viewBg
                            val viewBg = ViewBindings.findChildViewById(root, id) as ImageView?
                            if (viewBg != null) {
                                return@lazy ChristmasGuide2Binding(
                                    this,
                                    ivBtnCancel,
                                    ivBtnCancelBg,
                                    ivTitle,
                                    tvBtnJoin,
                                    tvLimit,
                                    viewBg
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Allows the popup to span the full screen width.
     */
    override fun getMaxWidth(): Int {
        return DisplayUtils.getScreenWidth()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_christmas_guide2
    }

    override fun onCreate() {
        // The value comes from localized string resources, so it follows the app's resource
        // locale; an unmatched value such as "fr" falls back to the English drawable.
        val language = context.getString(R.string.language_key)
        val imageResId = when (language) {
            "zh" -> R.drawable.pop_xmas_word_cn
            "zhTW" -> R.drawable.pop_xmas_word_cn2
            "ko" -> R.drawable.pop_xmas_word_kr
            "ja" -> R.drawable.pop_xmas_word_jp
            "de" -> R.drawable.pop_xmas_word_de
            else -> R.drawable.pop_xmas_word_en
        }
        binding.ivTitle.setImageResource(imageResId)

        binding.ivBtnCancel.setOnClickListener(CancelClickListener(this))
        binding.tvBtnJoin.setOnClickListener(JoinClickListener(this))
        // Arguments are min 6, max 18, step 1, and unit 1 (TypedValue.COMPLEX_UNIT_DIP), so the
        // join text shrinks in 1 dp steps to fit.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.tvBtnJoin, 6, 18, 1, 1)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.tvLimit, 6, 12, 1, 1)

        // INVISIBLE rather than GONE keeps their layout space, so showing them later shifts
        // nothing.
        binding.ivBtnCancelBg.visibility = View.INVISIBLE
        binding.ivBtnCancel.visibility = View.INVISIBLE
        ThreadUtils.postDelayed(AutoHintRunnable(this), 2000L)
    }

    companion object {
        @JvmStatic
        fun showButtons(Dialog: ChristmasGuide2Dialog) {
            // Only changes visibility when Dialog.isShow() returns true; otherwise the call does
            // nothing.
            if (Dialog.isShow()) {
                // The binding already exists here, because onCreate used it before.
                Dialog.binding.ivBtnCancel.visibility = View.VISIBLE
                Dialog.binding.ivBtnCancelBg.visibility = View.VISIBLE
            }
        }

        @JvmStatic
        fun show(context: Context, runnable: Runnable?) {
            val popupView: BasePopupView = ChristmasGuide2Dialog(context, runnable)
            val popupInfo = PopupInfo()
            // Black at alpha 0xB3 (179 of 255), about 70% opacity.
            popupInfo.shadowBgColor = Color.parseColor("#B3000000")
            popupInfo.hasShadowBg = true
            // The view is destroyed after dismissal, so each show call needs a fresh instance.
            popupInfo.destroyOnDismiss = true
            popupInfo.dismissOnBackPressed = false
            popupInfo.dismissOnTouchOutside = false
            // The settings are attached before show so they take effect for this display.
            popupView.popupInfo = popupInfo
            popupView.show()
        }
    }
}
