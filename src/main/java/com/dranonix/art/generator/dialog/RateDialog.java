/*
 * Shows a rating request whose one button closes the dialog and opens the app's store page through
 * AppUpdateTipDialog.openStorePage; a tap on the background only closes it.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;

import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.RateUsDialogBinding;

/**
 * After a few saves: asks for a rating; the button opens the app's store page.
 */
public class RateDialog extends BaseDialog {

    public RateDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RateUsDialogBinding binding = RateUsDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvMessage.setText(R.string.screens_rate_message);
        binding.tvBtnOk.setText(R.string.screens_rate_now);
        // The dialog is dismissed before the store page opens, so the request is already gone when
        // the store page appears.
        binding.tvBtnOk.setOnClickListener(v -> {
            dismiss();
            AppUpdateTipDialog.openStorePage(getContext());
        });
        binding.viewBg.setOnClickListener(v -> dismiss());
    }
}
