/*
 * Shows a message with Cancel and Confirm buttons, and both buttons dismiss the dialog. Only
 * Confirm then notifies the listener stored by setListener. The message is copied into the text
 * view in onCreate, so it is fixed once the dialog is created.
 */
package dialog

import android.content.Context
import android.os.Bundle
import app.ui.binding.DialogMessageBinding
import com.dranonix.art.generator.dialog.BaseDialog

class MessageDialog(
    context: Context,
    private val message: String?,
) : BaseDialog(context) {
    private val binding = DialogMessageBinding.inflate(layoutInflater)

    private var listener: ConfirmListener? = null

    interface ConfirmListener {
        fun onConfirm()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindViews()
    }

    private fun bindViews() {
        // A null message leaves whatever text the layout already holds.
        message?.let { binding.tvContent.text = it }
        binding.btnCancel.setOnClickListener {
            onCancelClick()
        }
        binding.btnConfirm.setOnClickListener {
            onConfirmClick()
        }
    }

    private fun onCancelClick() {
        dismiss()
    }

    private fun onConfirmClick() {
        dismiss()
        // The listener is read at click time, so setListener may be called before or after the
        // dialog is shown; with none set, Confirm only dismisses.
        listener?.onConfirm()
    }

    fun setListener(listener: ConfirmListener?) {
        this.listener = listener
    }
}
