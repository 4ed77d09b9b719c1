package dialogs;

import android.content.Context;
import android.os.Bundle;

import com.dranonix.art.generator.dialog.BaseDialog;
import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.CommonTwoBtnDialogBinding;

/**
 * Asked when the user cancels Prompt AI's start panel: confirm goes back to writing with Prompt
 * AI (onConfirm), cancel leaves it closed.
 */
public class ConfirmDialog extends BaseDialog {
    private final Runnable onConfirm;

    public ConfirmDialog(Context context, Runnable onConfirm) {
        super(context);
        this.onConfirm = onConfirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonTwoBtnDialogBinding binding = CommonTwoBtnDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvTitle.setText(R.string.screens_prompt_ai_leave_title);
        binding.tvMessage.setText(R.string.screens_prompt_ai_leave_message);
        binding.tvBtnDone.setText(R.string.screens_ok);
        binding.tvBtnCancel.setText(R.string.screens_cancel);
        binding.tvBtnDone.setOnClickListener(v -> {
            dismiss();
            if (onConfirm != null) onConfirm.run();
        });
        binding.tvBtnCancel.setOnClickListener(v -> dismiss());
        binding.viewBg.setOnClickListener(v -> dismiss());
    }
}
