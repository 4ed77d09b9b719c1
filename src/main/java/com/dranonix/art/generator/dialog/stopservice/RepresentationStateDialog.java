package com.dranonix.art.generator.dialog.stopservice;

import android.content.Context;
import android.os.Bundle;

import com.dranonix.art.generator.dialog.BaseDialog;
import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.CommonOneBtnDialogBinding;

/**
 * Tells the outcome of the user's appeal against a service stop: 1 = reviewed and refused, the
 * stop stays until its end; 2 = accepted, the permanent stop has been lifted.
 */
public class RepresentationStateDialog extends BaseDialog {
    private final int state;

    public RepresentationStateDialog(Context context, int state) {
        super(context);
        this.state = state;
    }

    public static void show(Context context, int state) {
        new RepresentationStateDialog(context, state).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonOneBtnDialogBinding binding = CommonOneBtnDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        binding.tvMessage.setText(state == 2 ? R.string.screens_permanent_stop_lifted : R.string.screens_appeal_refused);
        binding.tvOk.setText(R.string.screens_ok);
        binding.tvOk.setOnClickListener(v -> dismiss());
        binding.viewBg.setOnClickListener(v -> dismiss());
    }
}
