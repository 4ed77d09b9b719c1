package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.CommonTwoBtnDialogBinding;

/**
 * Two-button confirm dialog. Either button closes it and then tells the listener which one was
 * pressed; a tap on the dimmed background counts as cancel.
 */
public class ConfirmDialog2 extends BaseDialog {

    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }

    public interface Listener extends ConfirmDialogListener {
    }

    private final String title;
    private final String message;
    private final String confirmText;
    private final String cancelText;
    private ConfirmDialogListener listener;

    /** Message only, with the cancel label first as the callers pass them. */
    public ConfirmDialog2(Context context, String message, String cancelText, String confirmText) {
        this(context, null, message, confirmText, cancelText);
    }

    public ConfirmDialog2(Context context, String title, String message, String confirmText, String cancelText) {
        super(context);
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonTwoBtnDialogBinding binding = CommonTwoBtnDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        binding.tvTitle.setText(title);
        binding.tvMessage.setText(message);
        binding.tvBtnDone.setText(TextUtils.isEmpty(confirmText) ? getContext().getString(R.string.screens_ok) : confirmText);
        binding.tvBtnCancel.setText(TextUtils.isEmpty(cancelText) ? getContext().getString(R.string.screens_cancel) : cancelText);
        binding.tvBtnDone.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onConfirm();
        });
        binding.tvBtnCancel.setOnClickListener(v -> onCancelClick());
        binding.viewBg.setOnClickListener(v -> onCancelClick());
    }

    private void onCancelClick() {
        dismiss();
        if (listener != null) listener.onCancel();
    }
}
