package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;

import com.dranonix.art.generator.activity.UseSpecificationsActivity;
import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.RestoreServiceTipBinding;

/**
 * First tap on "restore purchase": explains that purchases come back with the Google account
 * that made them, and that a missing one can be sent to customer service with its order number
 * (tapping restore again opens that form).
 */
public class PurchaseHintDialog extends BaseDialog {

    public PurchaseHintDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RestoreServiceTipBinding binding = RestoreServiceTipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.messageText.setText(R.string.screens_purchase_hint_message);
        binding.agreementText.setText(R.string.screens_read_rules);
        binding.agreementText.setOnClickListener(v -> UseSpecificationsActivity.launch(getContext(), false));
        binding.cancelText.setText(R.string.screens_ok);
        binding.cancelText.setOnClickListener(v -> dismiss());
        binding.cancelIcon.setOnClickListener(v -> dismiss());
        binding.background.setOnClickListener(v -> dismiss());
    }
}
