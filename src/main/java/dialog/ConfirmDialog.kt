package dialog

import android.content.Context
import android.os.Bundle
import app.ui.binding.DialogDownloadOfficialAppBinding
import com.dranonix.art.generator.dialog.BaseDialog

class ConfirmDialog(
    context: Context,
) : BaseDialog(context) {
    /**
     * Inflated at construction, so the views exist before onCreate attaches them.
     */
    private val binding = DialogDownloadOfficialAppBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindListeners()
    }

    private fun bindListeners() {
        // OK only dismisses the dialog and reports no result.
        binding.btnOk.setOnClickListener {
            dismissOnClick()
        }
    }

    private fun dismissOnClick() {
        dismiss()
    }
}
