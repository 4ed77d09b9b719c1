/*
 * Confirmation before a delete, showing the caller's message under a fixed title; Yes closes and
 * reports onConfirm, while Cancel and a tap on the background both close and report onCancel.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;

import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.DialogDeleteBinding;

/**
 * Asks before deleting; "Yes" reports onConfirm, "Cancel" and the background report onCancel.
 */
public class DeleteConfirmDialog extends BaseDialog {

    public interface Listener {
        void onCancel();

        void onConfirm();
    }

    private final String message;
    /**
     * Optional; with none set, every button only closes the dialog.
     */
    private Listener listener;

    public DeleteConfirmDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogDeleteBinding binding = DialogDeleteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        binding.tvTitle.setText(R.string.screens_delete_title);
        binding.tvMessage.setText(message);
        binding.tvYes.setText(R.string.screens_delete);
        binding.tvCancel.setText(R.string.screens_cancel);
        // Dismisses before reporting, so the listener runs with the dialog already closing.
        binding.tvYes.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onConfirm();
        });
        binding.tvCancel.setOnClickListener(v -> cancelClick());
        binding.viewBg.setOnClickListener(v -> cancelClick());
    }

    /**
     * Shared by Cancel and the background so both report the same way.
     */
    private void cancelClick() {
        dismiss();
        if (listener != null) listener.onCancel();
    }
}
