package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;

import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.CommonOneBtnDialogBinding;

/**
 * Thanks the user for updating and says that the update's bonus has been added to the account;
 * shown once, after the server confirmed the update check.
 */
public class AppNewUpdateTipDialog extends BaseDialog {

    public AppNewUpdateTipDialog(Context context) {
        super(context);
    }

    public static void show(Context context) {
        new AppNewUpdateTipDialog(context).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonOneBtnDialogBinding binding = CommonOneBtnDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        binding.tvMessage.setText(R.string.screens_app_new_update_message);
        binding.tvOk.setText(R.string.screens_ok);
        binding.tvOk.setOnClickListener(v -> dismiss());
        binding.viewBg.setOnClickListener(v -> dismiss());
    }
}
