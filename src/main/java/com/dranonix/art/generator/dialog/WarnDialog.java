/*
 * Shows a message in the compliance-tag tip layout, with an optional title and a single confirm
 * button. The button, like a tap on the background, only dismisses. The constructor fixes the
 * title and message. setButtonText must be called before onCreate runs, because onCreate reads the
 * label once; an empty label falls back to the OK string.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.DialogComplianceTagTipBinding;

/**
 * A warning with an optional title and one button that closes it.
 */
public class WarnDialog extends BaseDialog {
    private final String title;
    private final String message;
    private String buttonText;

    public WarnDialog(Context context, String message) {
        this(context, null, message);
    }

    public WarnDialog(Context context, String title, String message) {
        super(context);
        this.title = title;
        this.message = message;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogComplianceTagTipBinding binding = DialogComplianceTagTipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A null or empty title hides the title row. The message-only constructor passes null
        // here.
        binding.tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        binding.tvTitle.setText(title);
        binding.tvMessage.setText(message);
        binding.btnOk.setText(TextUtils.isEmpty(buttonText) ? getContext().getString(R.string.screens_ok) : buttonText);
        binding.btnOk.setOnClickListener(v -> dismiss());
        binding.viewBg.setOnClickListener(v -> dismiss());
    }
}
