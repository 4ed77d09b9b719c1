package com.dranonix.art.generator.helper;

import android.app.Activity;

import com.dranonix.art.generator.dialog.LoadingDialog4;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.unidream.ai.drawing.R;

import androidx.core.util.Consumer;
import errors.ErrorCode;
import submit.SubmitCallback;
import submit.SubmitResult;

/**
 * A task submitted behind a loading dialog. The subclass submits with taskListener: while the
 * server takes the task the dialog says so; once it is accepted onStart runs (the subclass opens
 * its project and calls finishTask); a failure closes the dialog, calls onError and the callback,
 * and shows the error text through showErrorDialog. Cancelling the dialog drops later answers.
 */
public abstract class BaseTaskHandler<T> {
    protected final Activity activity;
    protected final Consumer<ErrorCode> callback;
    protected LoadingDialog4 loadingDialog;
    private volatile boolean cancelled;

    protected final SubmitCallback taskListener = new SubmitCallback() {
        @Override
        public void onResult(ErrorCode code, SubmitResult result) {
            if (!cancelled) {
                ThreadUtils.runOnUiThread(() -> handle(code));
            }
        }

        @Override
        public boolean onCancel() {
            return cancelled;
        }
    };

    protected BaseTaskHandler(Activity activity, Consumer<ErrorCode> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    private void handle(ErrorCode code) {
        if (cancelled) {
            return;
        }
        switch (code) {
            case ON_SUBMIT_TASK:
                if (loadingDialog != null) {
                    loadingDialog.onTaskSubmitted();
                }
                return;
            case ON_SUBMIT_TASK_ERROR:
                return;
            case SUBMIT_TASK_FINISH:
                onStart();
                return;
            default:
                dismissLoading();
                onError(code);
                if (callback != null) {
                    callback.accept(code);
                }
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    showErrorDialog(activity.getString(code == ErrorCode.SUBMIT_SERVER_BUSY_ERROR
                            ? R.string.has_max_waiting_queue : R.string.network_error));
                }
        }
    }

    /** A new loading dialog; its cancel drops the task's answers. */
    protected void showLoading() {
        cancelled = false;
        dismissLoading();
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        loadingDialog = new LoadingDialog4(activity);
        loadingDialog.setListener(new LoadingDialog4.LoadingDialogListener() {
            @Override
            public void onCancel() {
                cancelled = true;
                BaseTaskHandler.this.onCancel();
            }

            @Override
            public void onDismiss() {
                BaseTaskHandler.this.onDismiss();
            }
        });
        loadingDialog.show();
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.release();
            loadingDialog = null;
        }
    }

    /** The task is done: the dialog closes and onFinish runs. */
    protected void finishTask() {
        dismissLoading();
        onFinish();
    }

    protected abstract void onError(ErrorCode errorCode);

    protected abstract void onCancel();

    protected abstract void showErrorDialog(String text);

    protected abstract void onFinish();

    protected abstract void onDismiss();

    protected abstract void onStart();
}
