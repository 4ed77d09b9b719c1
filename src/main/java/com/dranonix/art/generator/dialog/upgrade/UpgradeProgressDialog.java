/*
 * Shows a progress dialog that cannot be cancelled by back or outside taps. Its bar and percent
 * text follow setProgress, and its cancel button only hands control to the caller's callback. The
 * value is kept in the progress field, so it can arrive before or after the layout exists, and
 * applyProgress pushes it once the binding is there.
 */
package com.dranonix.art.generator.dialog.upgrade;

import android.content.Context;
import android.os.Bundle;

import com.dranonix.art.generator.dialog.BaseDialog;
import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.ProgressDialogBinding;

/**
 * Shows the draft upgrade's progress (0 to 100). Cancel does not stop anything by itself: it runs
 * onCancelRequest, which asks whether to stop.
 */
public class UpgradeProgressDialog extends BaseDialog {
    private final Runnable onCancelRequest;
    private ProgressDialogBinding binding;
    private int progress;

    public UpgradeProgressDialog(Context context, Runnable onCancelRequest) {
        super(context);
        this.onCancelRequest = onCancelRequest;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.view.View root = getLayoutInflater().inflate(R.layout.dialog_upgrade_progress, null, false);
        binding = ProgressDialogBinding.bind(root);
        setContentView(root);
        binding.titleText.setText(R.string.screens_upgrading_drafts);
        binding.cancelButton.setOnClickListener(v -> {
            if (onCancelRequest != null) onCancelRequest.run();
        });
        applyProgress();
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so 140 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        applyProgress();
    }

    private void applyProgress() {
        // Before onCreate there is no binding yet; the stored value is shown by the applyProgress
        // call at the end of onCreate.
        if (binding == null) {
            return;
        }
        binding.progressBar.setProgress(progress);
        binding.progressText.setText(progress + "%");
    }
}
