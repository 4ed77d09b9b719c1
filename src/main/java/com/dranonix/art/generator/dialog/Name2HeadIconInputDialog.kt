/*
 * Asks the user for a single character in a centred popup and hands it to onConfirm. onCreate runs
 * bindListeners, which routes confirm, cancel and input clicks to the companion's helpers. It also
 * attaches a watcher that cuts any longer input back to its first character. Confirming trims the
 * text, accepts exactly one character and dismisses; otherwise a toast explains the problem and
 * the popup stays open.
 */
package com.dranonix.art.generator.dialog

import android.content.Context
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import androidx.core.util.Consumer
import com.dranonix.art.generator.utils.ToastUtils
import com.dranonix.unidream.ai.drawing.R
import com.lxj.xpopup.core.CenterPopupView
import app.ui.binding.EditHolder

/**
 * 命名头像--输入框
 */
class Name2HeadIconInputDialog(context: Context, private val onConfirm: Consumer<String>) : CenterPopupView(context) {

    /**
     * Lazy, so the binding is first made in bindListeners, after super.onCreate() has run.
     */
    private val binding by lazy { EditHolder.bind(this) }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_name_to_headicon_input
    }

    override fun onCreate() {
        super.onCreate()
        touched = true
        bindListeners()
    }

    private var touched = false
    private fun bindListeners() {
        binding.textView.setOnClickListener { onConfirmClick(this) }
        binding.iconView.setOnClickListener { onCancelClick(this) }
        binding.editText.setOnClickListener { onInputClick(this) }
        binding.editText.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Example: typing "b" after "a" gives "ab", which becomes "a" with the caret after it;
            // pasting "abc" also ends as "a". setText calls this watcher again, but the text is
            // then one character long, so the branch does not repeat.
            override fun afterTextChanged(s: Editable?) {
               s?.let {
                   if (it.length > 1) {
                       binding.editText.setText(it.subSequence(0,1))
                       Selection.setSelection(binding.editText.text, 1)
                       ToastUtils.showToast(context.getString(R.string.name_to_head_icon_too_many_words))
                   }
               }
            }

        })
    }

    companion object {

        /**
         * Companion helpers take the popup as a parameter and can still reach its private binding,
         * onConfirm and touched.
         */
        private fun onConfirmClick(popup: Name2HeadIconInputDialog) {
            val binding = popup.binding
            // trim() drops surrounding whitespace, so " x " counts as one character and input made
            // only of spaces counts as zero.
            val text by lazy {
                binding.editText.text?.trim()
            }

            if (text != null) {
                if (text?.length == 1) {
                    //判断字数 ，将结果回调出去
                    popup.onConfirm.accept(text.toString())
                    popup.dismiss()
                } else if ((text?.length ?: 0) > 1) {
                    ToastUtils.showToast(
                        popup.context.getString(R.string.name_to_head_icon_too_many_words)
                    )
                } else {
                    ToastUtils.showToast(
                        popup.context.getString(R.string.name_to_head_icon_no_word)
                    )
                }
            }

        }

        private fun onInputClick(popup: Name2HeadIconInputDialog) {
            popup.touched = true
        }

        private fun onCancelClick(popup: Name2HeadIconInputDialog) {
            popup.dismiss()
        }
    }
}
