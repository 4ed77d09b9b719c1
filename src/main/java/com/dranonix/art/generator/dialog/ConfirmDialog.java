/*
 * Sets up a two-button layout: the title row is hidden when no title is given, and blank button
 * labels fall back to Cancel and OK. Each button dismisses before calling the listener, and a tap
 * on the backdrop counts as cancel.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.CommonTwoBtnDialogBinding;

/**
 * Confirm dialog with an optional title: confirm and cancel both close it and tell the listener.
 */
public class ConfirmDialog extends BaseDialog {

    public interface ConfirmListener {
        void onCancel();

        void onConfirm();
    }

    public interface Listener extends ConfirmListener {
    }

    private final String title;
    private final String message;
    private final String cancelText;
    private final String confirmText;
    /**
     * One listener slot: setConfirmListener, setListener and setOnConfirm each replace whatever
     * was set before.
     */
    private ConfirmListener listener;

    public ConfirmDialog(Context context, String message) {
        this(context, null, message, null, null);
    }

    /**
     * Null or empty cancelText and confirmText take the default labels in onCreate.
     */
    public ConfirmDialog(Context context, String title, String message, String cancelText, String confirmText) {
        super(context);
        this.title = title;
        this.message = message;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Only a confirm tells: onConfirm runs; a cancel just closes. */
    public void setOnConfirm(Runnable onConfirm) {
        // A null runnable is allowed; confirm then only closes the dialog.
        setConfirmListener(new ConfirmListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                if (onConfirm != null) onConfirm.run();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonTwoBtnDialogBinding binding = CommonTwoBtnDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // TextUtils.isEmpty treats null and "" alike, so both hide the title.
        binding.tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        binding.tvTitle.setText(title);
        binding.tvMessage.setText(message);
        binding.tvBtnCancel.setText(TextUtils.isEmpty(cancelText) ? getContext().getString(R.string.screens_cancel) : cancelText);
        binding.tvBtnDone.setText(TextUtils.isEmpty(confirmText) ? getContext().getString(R.string.screens_ok) : confirmText);
        binding.tvBtnDone.setOnClickListener(v -> {
            // The dialog is closed before onConfirm runs; with no listener the button only closes
            // it.
            dismiss();
            if (listener != null) listener.onConfirm();
        });
        binding.tvBtnCancel.setOnClickListener(v -> onCancelClick());
        binding.viewBg.setOnClickListener(v -> onCancelClick());
    }

    /**
     * Shared by the cancel button and the backdrop, so both reach onCancel after closing.
     */
    private void onCancelClick() {
        dismiss();
        if (listener != null) listener.onCancel();
    }
}
