/*
 * Dialog whose content comes from CancelDialogBinding. The binding is inflated when the dialog is
 * constructed, and onCreate sets it as content and makes both the close icon and the cancel button
 * dismiss the dialog.
 */
package app.ui.dialog

import android.content.Context
import android.os.Bundle
import app.ui.binding.CancelDialogBinding
import com.dranonix.art.generator.dialog.BaseDialog

class DismissDialog(c: Context) : BaseDialog(c) {

    private val binding = CancelDialogBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.closeIv.setOnClickListener {
            dismiss()
        }
        binding.cancelBtn.setOnClickListener {
            dismiss()
        }
    }
}
