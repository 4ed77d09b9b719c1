/*
 * Asks whether to leave a page; quit closes and runs onExit, while stay and a background tap only
 * close it.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;

import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.ExitConfirmDialogBinding;

/**
 * After feedback was sent from the "not satisfied" page: quit leaves the page (onExit), stay
 * closes the dialog.
 */
public class ExitConfirmDialog extends BaseDialog {
    private Runnable onExit;
    /**
     * A string resource id, read in onCreate, so setMessage must come before the dialog is first
     * shown; defaults to the feedback thanks text.
     */
    private int message = R.string.screens_feedback_thanks;

    public ExitConfirmDialog(Context context) {
        super(context);
    }

    public void setOnExitListener(Runnable onExit) {
        this.onExit = onExit;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitConfirmDialogBinding binding = ExitConfirmDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvMessage.setText(message);
        binding.tvQuit.setText(R.string.screens_quit);
        binding.tvSave.setText(R.string.screens_stay);
        binding.tvQuit.setOnClickListener(v -> {
            // Closes before onExit runs, and a null onExit makes quit behave like stay.
            dismiss();
            if (onExit != null) onExit.run();
        });
        binding.tvSave.setOnClickListener(v -> dismiss());
        binding.viewBg.setOnClickListener(v -> dismiss());
    }
}
