/*
 * Shows the service-resumed notice with a rules link and two close controls, the OK text and the
 * close icon.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;

import com.dranonix.art.generator.activity.UseSpecificationsActivity;
import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.StopServiceTipBinding;

/**
 * Shown once when a time-limited service stop has ended: creation works again, with a reminder
 * of the rules (the link opens them).
 */
public class StopServiceDialog extends BaseDialog {

    public StopServiceDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StopServiceTipBinding binding = StopServiceTipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvMessage.setText(R.string.screens_stop_service_ended);
        binding.tvAgreement.setText(R.string.screens_read_rules);
        // Opening the rules does not dismiss the dialog; only the OK text and the close icon do.
        binding.tvAgreement.setOnClickListener(v -> UseSpecificationsActivity.launch(getContext(), false));
        binding.tvBtnCancel.setText(R.string.screens_ok);
        binding.tvBtnCancel.setOnClickListener(v -> dismiss());
        // Unlike ServerBusyDialog and RateDialog, no background view gets a close listener here.
        binding.ivBtnCancel.setOnClickListener(v -> dismiss());
    }
}
