/*
 * Warns that a prompt holds disallowed words, in a two-button dialog that can notify two
 * receivers. Callback hears both choices. OnIllegalTextListener hears "Continue" and every close
 * that passes through dismiss(). A caller may set either one or both.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;

import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.CommonTwoBtnDialogBinding;

/**
 * The prompt holds words that are not allowed. "Continue" lets the app drop those words and
 * submit again (onConfirm); "Edit" goes back to the prompt.
 */
public class IllegalTextTipDialog extends BaseDialog {

    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    public interface OnIllegalTextListener {
        void onConfirm();

        void onDismiss();
    }

    private Callback callback;
    private OnIllegalTextListener listener;

    public IllegalTextTipDialog(Context context) {
        super(context);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setListener(OnIllegalTextListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonTwoBtnDialogBinding binding = CommonTwoBtnDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvTitle.setText(R.string.screens_illegal_prompt_title);
        binding.tvMessage.setText(R.string.screens_illegal_prompt_message);
        binding.tvBtnDone.setText(R.string.screens_continue);
        binding.tvBtnCancel.setText(R.string.screens_edit_prompt);
        // dismiss() runs first, so the listener gets onDismiss before onConfirm; a receiver that
        // treats onDismiss as abandoning the prompt must allow for that order.
        binding.tvBtnDone.setOnClickListener(v -> {
            dismiss();
            if (callback != null) callback.onConfirm();
            if (listener != null) listener.onConfirm();
        });
        // Only Callback.onCancel hears Edit; the listener gets just the onDismiss that dismiss()
        // sends.
        binding.tvBtnCancel.setOnClickListener(v -> {
            dismiss();
            if (callback != null) callback.onCancel();
        });
    }

    @Override
    public void dismiss() {
        // Read before super.dismiss() clears the showing state, so a second dismiss() on a closed
        // dialog sends no repeat onDismiss.
        boolean wasShowing = isShowing();
        super.dismiss();
        if (wasShowing && listener != null) listener.onDismiss();
    }
}
