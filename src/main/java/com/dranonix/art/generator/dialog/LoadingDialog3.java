package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.LoadingDialogBinding3;

/**
 * Two-page progress dialog for saves and uploads: page one spins with a cancel button, page two
 * tells the result with a done button. A successful result that needs no answer closes by itself.
 */
public class LoadingDialog3 extends BaseDialog {

    /** Used where the caller only wants to hear of the close. */
    public interface Listener {
        void onConfirm();

        void onDismiss();
    }

    public interface LoadingDialogListener {
        default void onShow() {
        }

        default void onCancel() {
        }

        void onDismiss();
    }

    private static final long AUTO_CLOSE_MS = 1500L;

    private final Listener listener;
    private LoadingDialogListener loadingListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LoadingDialogBinding3 binding;
    private boolean resultShown;

    public LoadingDialog3(Context context, Listener listener) {
        super(context);
        this.listener = listener;
    }

    public LoadingDialog3(Context context, LoadingDialogListener listener) {
        super(context);
        this.listener = null;
        this.loadingListener = listener;
    }

    public void setListener(LoadingDialogListener listener) {
        this.loadingListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.dialog_loading3, null, false);
        binding = LoadingDialogBinding3.bind(root);
        setContentView(root);
        setCancelable(false);
        binding.tvCancel.setOnClickListener(v -> {
            if (loadingListener != null) loadingListener.onCancel();
            dismiss();
        });
        binding.tvDone.setOnClickListener(v -> {
            if (listener != null) listener.onConfirm();
            dismiss();
        });
        showLoadingPage();
    }

    @Override
    public void show() {
        super.show();
        if (loadingListener != null) loadingListener.onShow();
    }

    private void showLoadingPage() {
        resultShown = false;
        binding.rlPage1.setVisibility(View.VISIBLE);
        binding.rlPage2.setVisibility(View.GONE);
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        binding.ivLoading.startAnimation(rotate);
    }

    /**
     * Shows the result page. With stayOpen false a success closes after a short moment; a failure
     * always waits for the done button.
     */
    public void setCompletedState(boolean success, boolean stayOpen) {
        if (!isShowing()) {
            return;
        }
        resultShown = true;
        binding.ivLoading.clearAnimation();
        binding.rlPage1.setVisibility(View.GONE);
        binding.rlPage2.setVisibility(View.VISIBLE);
        binding.tvLoadingDone.setText(success ? R.string.screens_saved : R.string.screens_failed);
        binding.tvMessage.setText(success ? R.string.screens_saved_message : R.string.screens_failed_message);
        if (success && !stayOpen) {
            handler.postDelayed(this::dismiss, AUTO_CLOSE_MS);
        }
    }

    public void setCompletedState(boolean success) {
        setCompletedState(success, true);
    }

    /** Back to the waiting page, for a new save with the same dialog. */
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        if (binding != null) {
            binding.tvLoading.setText(R.string.screens_saving);
            showLoadingPage();
        }
    }

    /** The enhancement before a high-quality save: the waiting page says so. */
    public void startEnhanceProgress() {
        handler.removeCallbacksAndMessages(null);
        if (!isShowing()) {
            show();
        }
        binding.tvLoading.setText(R.string.screens_enhancing);
        showLoadingPage();
    }

    public void showResult(boolean success) {
        setCompletedState(success, false);
    }

    public void updateStatus(boolean success) {
        setCompletedState(success, false);
    }

    /** Ends the wait: a success closes at once, a failure shows the result page. */
    public void finish(boolean success) {
        if (success) {
            dismiss();
        } else {
            setCompletedState(false, true);
        }
    }

    /** Closes the dialog if it is still waiting, so a lost callback cannot leave it up. */
    public void dismissDelayed() {
        if (isShowing() && !resultShown) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        boolean wasShowing = isShowing();
        super.dismiss();
        if (wasShowing) {
            if (listener != null) listener.onDismiss();
            if (loadingListener != null) loadingListener.onDismiss();
        }
    }
}
