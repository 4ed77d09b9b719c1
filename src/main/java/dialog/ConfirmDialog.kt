/*
 * Shows a one-button dialog. The view binding is inflated when the object is built and attached as
 * content in onCreate, and bindListeners then wires the OK button.
 */
package dialog

import android.content.Context
import android.os.Bundle
import app.ui.binding.DialogDownloadOfficialAppBinding
import com.dranonix.art.generator.dialog.BaseDialog

class ConfirmDialog @JvmOverloads constructor(
    context: Context,
    private val onConfirm: Runnable? = null,
) : BaseDialog(context) {
    private val binding = DialogDownloadOfficialAppBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindListeners()
    }

    private fun bindListeners() {
        // OK dismisses the dialog, then runs the caller's action if one was given.
        binding.btnOk.setOnClickListener {
            dismissOnClick()
        }
    }

    private fun dismissOnClick() {
        dismiss()
        // With a null onConfirm, OK only closes the dialog; @JvmOverloads lets Java callers leave
        // it out.
        onConfirm?.run()
    }
}
