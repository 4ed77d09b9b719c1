/*
 * Picks one of two layouts by the success flag given at construction, fills its title and message,
 * and makes the whole root one tap target that closes the dialog and then runs the optional
 * confirm action.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;

import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.DialogRestoreWaitingBinding;
import app.ui.binding.RestoreSuccessBinding;

/**
 * Result of a purchase restore request: success says the purchase is back on the account; otherwise
 * the request waits for customer service. A tap closes it and runs the confirm action.
 */
public class RestoreConfirmDialog extends BaseDialog {
    private final boolean success;
    /**
     * This is read at tap time, so setOnConfirmListener may be called before or after show; null
     * means a tap only closes.
     */
    private Runnable onConfirm;

    public RestoreConfirmDialog(Context context, boolean success) {
        super(context);
        this.success = success;
    }

    public void setOnConfirmListener(Runnable onConfirm) {
        this.onConfirm = onConfirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout for the given flag is inflated; the other one is never created for this
        // dialog.
        if (success) {
            RestoreSuccessBinding binding = RestoreSuccessBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            binding.tvTitle.setText(R.string.screens_restore_success_title);
            binding.tvMessage.setText(R.string.screens_restore_success_message);
            binding.getRoot().setOnClickListener(v -> confirm());
        } else {
            DialogRestoreWaitingBinding binding = DialogRestoreWaitingBinding.inflate(getLayoutInflater());
            setContentView(binding.getRootView());
            binding.tvTitle.setText(R.string.screens_restore_waiting_title);
            binding.tvMessage.setText(R.string.screens_restore_waiting_message);
            binding.getRootView().setOnClickListener(v -> confirm());
        }
    }

    private void confirm() {
        // Closing comes first, so the confirm action runs with the dialog already dismissed.
        dismiss();
        if (onConfirm != null) onConfirm.run();
    }
}
