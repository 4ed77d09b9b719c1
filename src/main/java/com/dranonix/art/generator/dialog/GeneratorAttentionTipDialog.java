package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;

import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.DialogGenerativeTipBinding;

/**
 * Shown for projects of the retired generative-art and abstract editors, which this version can
 * no longer open, and for old tasks that were dropped in the draft upgrade.
 */
public class GeneratorAttentionTipDialog extends BaseDialog {

    public GeneratorAttentionTipDialog(Context context) {
        super(context);
    }

    public static void show(Context context) {
        new GeneratorAttentionTipDialog(context).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogGenerativeTipBinding binding = DialogGenerativeTipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvTips.setText(R.string.screens_attention_title);
        binding.tvMessage.setText(R.string.screens_attention_message);
        binding.tvOk.setText(R.string.screens_ok);
        binding.tvOk.setOnClickListener(v -> dismiss());
        binding.viewBg.setOnClickListener(v -> dismiss());
    }
}
