package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;

import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.DialogRestoreRefuseBinding;

/**
 * After a refused or failed restore request: what to send with the next request (tapping again
 * opens the restore form). A tap closes it.
 */
public class RestoreHintDialog extends BaseDialog {

    public RestoreHintDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogRestoreRefuseBinding binding = DialogRestoreRefuseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvTitle.setText(R.string.screens_restore_refused_title);
        binding.tvMessage.setText(R.string.screens_restore_refused_message);
        binding.getRoot().setOnClickListener(v -> dismiss());
    }
}
