/*
 * Shows a spinning icon, a status line and a cancel link while a task goes out. Two flags, pending
 * and submitted, are set through setPending and onTaskSubmitted (dismissDialog only calls the
 * latter). After each flag change refresh redraws the text and the cancel link, and it runs once
 * more in onCreate, so flags set before the view exists still show. The listener hears onCancel
 * from the link, onClose from close, and onDismiss from any dismiss that hid a showing dialog.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.SubmitTaskLoadingBinding;

/**
 * Shown while a generation task is prepared and submitted. Cancel is offered until the server has
 * taken the task; pending means it waits for an upload first.
 */
public class LoadingDialog4 extends BaseDialog {

    public interface LoadingDialogListener {
        void onCancel();

        default void onClose() {
        }

        default void onDismiss() {
        }
    }

    private SubmitTaskLoadingBinding binding;
    private LoadingDialogListener listener;
    private boolean pending;
    private boolean submitted;

    public LoadingDialog4(Context context) {
        super(context);
        // Back and outside taps do nothing, so the cancel link, close, release or an outside
        // dismiss are the only ways off the screen.
        setCancelable(false);
    }

    public void setListener(LoadingDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SubmitTaskLoadingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.cancelText.setText(R.string.screens_cancel);
        // onCancel runs before dismiss, so a listener sees onCancel and then onDismiss.
        binding.cancelText.setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
            dismiss();
        });
        refresh();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The pivot is half the icon's own width and height, so it turns in place: one turn per
        // 1000 ms, linear, forever, until dismiss clears it.
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        binding.icon.startAnimation(rotate);
    }

    private void refresh() {
        // Before onCreate there is no view; the flags are kept and the refresh call in onCreate
        // applies them.
        if (binding == null) {
            return;
        }
        // submitted outranks pending: with both true the submitted text shows and the cancel link
        // is gone.
        binding.messageText.setText(submitted ? R.string.screens_task_submitted
                : pending ? R.string.screens_task_uploading : R.string.screens_task_submitting);
        binding.cancelText.setVisibility(submitted ? View.GONE : View.VISIBLE);
    }

    public void setPending() {
        pending = true;
        refresh();
    }

    public void onTaskSubmitted() {
        submitted = true;
        refresh();
    }

    /** Closes it as the caller's choice to leave: the listener hears onClose. */
    public void close() {
        dismiss();
        // onClose comes after dismiss, so a listener hears onDismiss first, and only if the dialog
        // was showing.
        if (listener != null) listener.onClose();
    }

    /** The server took the task: the dialog shows so until the caller releases it. */
    public void dismissDialog() {
        onTaskSubmitted();
    }

    public void release() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // Read before super.dismiss, which clears isShowing; a second dismiss, or one on a dialog
        // never shown, sends no onDismiss.
        boolean wasShowing = isShowing();
        if (binding != null) binding.icon.clearAnimation();
        super.dismiss();
        if (wasShowing && listener != null) listener.onDismiss();
    }
}
