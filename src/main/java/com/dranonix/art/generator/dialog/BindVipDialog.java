/*
 * Picks one message from the error flag and the server code, and a single button whose label and
 * action depend on whether sign-in is needed. The button first calls dismiss; only in the sign-in
 * case does it then start the account's login prompt on the owning activity.
 */
package com.dranonix.art.generator.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.dranonix.art.generator.App;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.CommonOneBtnDialogBinding;

/**
 * About binding a Google Play VIP purchase to the account. After a purchase it asks a signed-out
 * user to sign in so the server can bind it (the button starts the sign-in); on an error it says
 * why the server refused the purchase (codes -1009 to -1016).
 */
public class BindVipDialog extends BaseDialog {
    private final boolean error;
    private final int code;
    private final boolean askSignIn;

    public BindVipDialog(Context context, boolean error, int code, boolean askSignIn) {
        super(context);
        this.error = error;
        this.code = code;
        this.askSignIn = askSignIn;
    }

    public static void show(Activity activity, boolean error, int code, boolean askSignIn) {
        if (activity == null) {
            return;
        }
        new BindVipDialog(activity, error, code, askSignIn).show();
    }

    public static void showError(boolean error, int code) {
        // Uses the app's current activity; when there is none, show() returns and nothing appears.
        show(App.currentActivity, error, code, false);
    }

    private int messageRes() {
        if (!error) {
            return R.string.screens_bind_vip_sign_in;
        }
        // Codes without a case, such as -1012 to -1014, get the generic failure text; -1010 and
        // -1011 both map to not found.
        switch (code) {
            case -1009:
                return R.string.screens_bind_vip_too_many;
            case -1010:
            case -1011:
                return R.string.screens_bind_vip_not_found;
            case -1015:
                return R.string.screens_bind_vip_invalid;
            case -1016:
                return R.string.screens_bind_vip_expired;
            default:
                return R.string.screens_bind_vip_failed;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonOneBtnDialogBinding binding = CommonOneBtnDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        binding.tvMessage.setText(messageRes());
        // Decided once, when the dialog is built: error false, askSignIn true and a signed-out
        // user give a Sign in button, and signing in later does not relabel it.
        boolean signIn = !error && askSignIn && !AccountManager.getInstance().isLoggedIn();
        binding.tvOk.setText(signIn ? R.string.screens_sign_in : R.string.screens_ok);
        binding.tvOk.setOnClickListener(v -> {
            dismiss();
            Activity activity = findActivity(getContext());
            if (signIn && activity != null) {
                AccountManager.getInstance().checkLoginOrPrompt(activity);
            }
        });
        // A tap on the backdrop closes the dialog without starting sign-in.
        binding.viewBg.setOnClickListener(v -> dismiss());
    }
}
