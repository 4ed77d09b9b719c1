/*
 * Shows the shared two-button dialog to confirm deleting a prompt, with the prompt formatted into
 * the message. onConfirm runs only from the delete button.
 */
package dialogs

import android.content.Context
import android.os.Bundle
import app.ui.binding.CommonTwoBtnDialogBinding
import com.dranonix.art.generator.dialog.BaseDialog
import com.dranonix.unidream.ai.drawing.R

/** Asks before a prompt is removed from the user's prompts (shown in quotes); "delete" runs [onConfirm]. */
class DeletePromptDialog(context: Context, private val prompt: String, private val onConfirm: () -> Unit) :
    BaseDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = CommonTwoBtnDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvTitle.setText(R.string.screens_delete_prompt_title)
        binding.tvMessage.text = context.getString(R.string.screens_delete_prompt_message, prompt)
        binding.tvBtnDone.setText(R.string.screens_delete)
        binding.tvBtnCancel.setText(R.string.screens_cancel)
        // dismiss comes first, so the dialog is already closing when onConfirm runs.
        binding.tvBtnDone.setOnClickListener {
            dismiss()
            onConfirm()
        }
        binding.tvBtnCancel.setOnClickListener { dismiss() }
        // Tapping the background closes the dialog like cancel, without running onConfirm.
        binding.viewBg.setOnClickListener { dismiss() }
    }
}
