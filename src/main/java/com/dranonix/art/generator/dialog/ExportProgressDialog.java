package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;

import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.ProgressDialogBinding;

/**
 * An export in progress (GIF, video or picture of a generative artwork): its message and percent.
 * Cancel runs the cancel callback, which decides how the export stops and closes the dialog.
 */
public class ExportProgressDialog extends BaseDialog {
    private final String message;
    private Runnable cancelCallback;
    private ProgressDialogBinding binding;
    private int progress;

    public ExportProgressDialog(Context context, String message) {
        super(context);
        this.message = message;
        setCancelable(false);
    }

    public void setCancelCallback(Runnable cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.view.View root = getLayoutInflater().inflate(R.layout.dialog_upgrade_progress, null, false);
        binding = ProgressDialogBinding.bind(root);
        setContentView(root);
        binding.titleText.setText(message);
        binding.cancelButton.setOnClickListener(v -> {
            if (cancelCallback != null) {
                cancelCallback.run();
            } else {
                dismiss();
            }
        });
        applyProgress();
    }

    /** 0 to 100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        applyProgress();
    }

    private void applyProgress() {
        if (binding == null) {
            return;
        }
        binding.progressBar.setProgress(progress);
        binding.progressText.setText(progress + "%");
    }

    /** Closes the dialog when the export ends or is cancelled. */
    public void hideDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
