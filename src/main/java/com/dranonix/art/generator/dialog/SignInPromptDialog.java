package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;

import app.ui.binding.DialogLoginBinding;

/**
 * Asks the user to sign in before a feature that needs an account; the sign-in button closes it
 * and runs onSignIn.
 */
public class SignInPromptDialog extends BaseDialog {
    private Runnable onSignIn;

    public SignInPromptDialog(Context context) {
        super(context);
    }

    public void setOnSignIn(Runnable onSignIn) {
        this.onSignIn = onSignIn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogLoginBinding binding = DialogLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnLogin.setOnClickListener(v -> {
            dismiss();
            if (onSignIn != null) onSignIn.run();
        });
        binding.btnClose.setOnClickListener(v -> dismiss());
        binding.viewBg.setOnClickListener(v -> dismiss());
    }
}
