/*
 * Tells the user the server rejected the prompt, in a one-button dialog with no callbacks; showTip
 * and showDialog both build and show a fresh instance.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;

import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.CommonOneBtnDialogBinding;

/**
 * The server refused the prompt; it has to be changed before the task can be submitted.
 */
public class IllegalTextTipDialog2 extends BaseDialog {

    public IllegalTextTipDialog2(Context context) {
        super(context);
    }

    public static void showTip(Context context) {
        new IllegalTextTipDialog2(context).show();
    }

    /**
     * Same as showTip, under a second entry name.
     */
    public static void showDialog(Context context) {
        showTip(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonOneBtnDialogBinding binding = CommonOneBtnDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        binding.tvMessage.setText(R.string.screens_illegal_prompt_refused);
        binding.tvOk.setText(R.string.screens_ok);
        // OK and a tap on the background both just close the dialog; nothing reports which one was
        // used.
        binding.tvOk.setOnClickListener(v -> dismiss());
        binding.viewBg.setOnClickListener(v -> dismiss());
    }
}
