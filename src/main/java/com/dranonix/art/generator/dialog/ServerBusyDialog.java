/*
 * Shows a one-button message that the server is busy; OK and the background both only close it,
 * and no listener is offered, so the caller is not told of the close.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;

import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.CommonOneBtnDialogBinding;

/**
 * The server has no room for the task right now; nothing was charged.
 */
public class ServerBusyDialog extends BaseDialog {

    public ServerBusyDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonOneBtnDialogBinding binding = CommonOneBtnDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        binding.tvMessage.setText(R.string.screens_server_busy);
        binding.tvOk.setText(R.string.screens_ok);
        binding.tvOk.setOnClickListener(v -> dismiss());
        // A tap on viewBg closes it the same way as OK.
        binding.viewBg.setOnClickListener(v -> dismiss());
    }
}
