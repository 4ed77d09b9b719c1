package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;

import app.ui.binding.LoginBuyBinding;

/**
 * Before a purchase in the shop or on the VIP page: points and plans belong to an account, so the
 * user signs in first. The sign-in button closes it and runs onConfirm (onSignIn is the same).
 */
public class ProCardPromptDialog extends BaseDialog {
    private Runnable onConfirm;

    public ProCardPromptDialog(Context context) {
        super(context);
    }

    public void setOnConfirm(Runnable onConfirm) {
        this.onConfirm = onConfirm;
    }

    public void setOnSignIn(Runnable onSignIn) {
        this.onConfirm = onSignIn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginBuyBinding binding = LoginBuyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.loginButton.setOnClickListener(v -> {
            dismiss();
            if (onConfirm != null) onConfirm.run();
        });
        binding.closeButton.setOnClickListener(v -> dismiss());
        binding.background.setOnClickListener(v -> dismiss());
    }
}
