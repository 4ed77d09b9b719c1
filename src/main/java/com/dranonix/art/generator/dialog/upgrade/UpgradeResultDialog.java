package com.dranonix.art.generator.dialog.upgrade;

import android.content.Context;
import android.os.Bundle;

import com.dranonix.art.generator.dialog.BaseDialog;
import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.DraftUpgradeCancelBinding;

/**
 * Asked when the user cancels the draft upgrade: tells how many drafts are done and that the rest
 * will be dropped. OK runs onStop; cancel goes back to the running upgrade.
 */
public class UpgradeResultDialog extends BaseDialog {
    private final int upgradedCount;
    private final Runnable onStop;

    public UpgradeResultDialog(Context context, int upgradedCount, Runnable onStop) {
        super(context);
        this.upgradedCount = upgradedCount;
        this.onStop = onStop;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DraftUpgradeCancelBinding binding = DraftUpgradeCancelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleText.setText(R.string.screens_upgrade_cancel_title);
        binding.contentText.setText(getContext().getString(R.string.screens_upgrade_cancel_message, upgradedCount));
        binding.okButton.setText(R.string.screens_upgrade_stop);
        binding.cancelButton.setText(R.string.screens_upgrade_continue);
        binding.okButton.setOnClickListener(v -> {
            dismiss();
            if (onStop != null) onStop.run();
        });
        binding.cancelButton.setOnClickListener(v -> dismiss());
        binding.backgroundView.setOnClickListener(v -> dismiss());
    }
}
