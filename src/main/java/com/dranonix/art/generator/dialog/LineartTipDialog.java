/*
 * Shows one fixed help text for line-art mode, with no callbacks to its opener.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;

import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.LineartModeTipBinding;

/** Image-to-image's line-art mode, from its help button: what the mode keeps from the image. */
public class LineartTipDialog extends BaseDialog {
    public LineartTipDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated anew in each onCreate, so the text and listeners are set again whenever the
        // dialog is created.
        LineartModeTipBinding binding = LineartModeTipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The OK button and a tap on the background view both just close the dialog.
        binding.messageText.setText(R.string.screens_lineart_mode_tip);
        binding.okButton.setOnClickListener(v -> dismiss());
        binding.backgroundView.setOnClickListener(v -> dismiss());
    }
}
