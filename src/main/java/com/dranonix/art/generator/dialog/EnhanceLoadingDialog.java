/*
 * Loading dialog for an enhancement with a spinning icon; the user can leave only through the
 * cancel text, which closes it and runs the cancel callback, while finish closes it quietly when
 * the work ends.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.EnhanceTaskLoadingBinding;

/**
 * While a picture is enhanced: cancel closes it and runs the cancel callback; finish closes it
 * when the enhancement is done.
 */
public class EnhanceLoadingDialog extends BaseDialog {
    private Runnable onCancel;
    private EnhanceTaskLoadingBinding binding;

    public EnhanceLoadingDialog(Context context) {
        super(context);
        // Back presses and outside touches do not close it, so the cancel callback is the only
        // user exit.
        setCancelable(false);
    }

    public void setCancelCallback(Runnable onCancel) {
        this.onCancel = onCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = EnhanceTaskLoadingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.messageText.setText(R.string.screens_enhancing);
        binding.cancelText.setText(R.string.screens_cancel);
        binding.cancelText.setVisibility(View.VISIBLE);
        binding.cancelText.setOnClickListener(v -> {
            dismiss();
            if (onCancel != null) onCancel.run();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Started in onStart so the spin restarts each time the dialog is shown: one full turn per
        // 1000 ms around the icon's centre, repeated forever at constant speed.
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        binding.loadingIcon.startAnimation(rotate);
    }

    /** The enhancement is done. */
    public void finish() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // The binding is null if dismissed before onCreate ran; clearing stops the endless
        // animation.
        if (binding != null) binding.loadingIcon.clearAnimation();
        super.dismiss();
    }
}
