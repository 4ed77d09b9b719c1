/*
 * A one-button dialog with a fixed new-version message. The OK button and a tap on the background
 * view both only dismiss it, and nothing is recorded here.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;

import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.CommonOneBtnDialogBinding;

/**
 * Tells a signed-in user what this version brings; shown once after an update.
 */
public class NewVersionTipDialog extends BaseDialog {

    public NewVersionTipDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonOneBtnDialogBinding binding = CommonOneBtnDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        binding.tvMessage.setText(R.string.screens_new_version_message);
        binding.tvOk.setText(R.string.screens_ok);
        binding.tvOk.setOnClickListener(v -> dismiss());
        binding.viewBg.setOnClickListener(v -> dismiss());
    }
}
