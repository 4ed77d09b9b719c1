package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import app.ui.binding.DialogAiDreamSaveLoadingBinding;

/**
 * "Saving…" while a result is written to the album, with "Enhancing…" below it while the picture
 * is first made HD. The cancel label shows once a cancellable step (cancelAction) is running.
 */
public class AiDreamSaveLoadingDialog extends BaseDialog {

    public interface Callback {
        void onDismiss();

        void onCancel();
    }

    public final DialogAiDreamSaveLoadingBinding binding;
    /** Stops the running step when the user cancels; null while nothing can be cancelled. */
    public Runnable cancelAction;
    private final Callback callback;
    private boolean enhancing;

    public AiDreamSaveLoadingDialog(Context context, Callback callback) {
        super(context);
        this.callback = callback;
        binding = DialogAiDreamSaveLoadingBinding.inflate(getLayoutInflater());
        setCancelable(false);
        binding.cancel.setOnClickListener(v -> {
            if (cancelAction != null) {
                cancelAction.run();
            }
            if (this.callback != null) {
                this.callback.onCancel();
            }
            dismiss();
        });
        setOnDismissListener(d -> {
            binding.loading.clearAnimation();
            if (this.callback != null) {
                this.callback.onDismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
    }

    @Override
    public void show() {
        super.show();
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        binding.loading.startAnimation(rotate);
        binding.cancel.setVisibility(cancelAction != null ? View.VISIBLE : View.GONE);
    }

    /** Shows or hides the "Enhancing…" line. */
    public void setEnhanceState(boolean enhancing) {
        this.enhancing = enhancing;
        binding.tvTitle2.setVisibility(enhancing ? View.VISIBLE : View.GONE);
    }

    /** Back to the start of a save: the spinner, no cancel until a cancellable step starts. */
    public void resetProgress() {
        cancelAction = null;
        binding.rlSaveLoading.setVisibility(View.VISIBLE);
        binding.rlSaveSuccess.setVisibility(View.GONE);
        binding.cancel.setVisibility(View.GONE);
        binding.tvTitle2.setVisibility(enhancing ? View.VISIBLE : View.GONE);
    }
}
