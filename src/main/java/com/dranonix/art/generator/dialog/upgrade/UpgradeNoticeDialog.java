package com.dranonix.art.generator.dialog.upgrade;

import android.content.Context;
import android.os.Bundle;

import com.dranonix.art.generator.dialog.BaseDialog;
import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.DraftUpgradeStartDialogBinding;

/**
 * Tells the user that the saved drafts must be upgraded to the new format. It cannot be closed
 * another way: the start button closes it and runs onStart.
 */
public class UpgradeNoticeDialog extends BaseDialog {
    private final Runnable onStart;

    public UpgradeNoticeDialog(Context context, Runnable onStart) {
        super(context);
        this.onStart = onStart;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DraftUpgradeStartDialogBinding binding = DraftUpgradeStartDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvContent.setText(R.string.screens_upgrade_notice);
        binding.btnStart.setText(R.string.screens_upgrade_start);
        binding.btnStart.setOnClickListener(v -> {
            dismiss();
            if (onStart != null) onStart.run();
        });
    }
}
