/*
 * Builds the upload-error popup from popup_task_upload_error, shows the point cost on the resubmit
 * button, and hands the chosen action to the Callback after closing.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.os.Bundle;

import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.ErrorBinding;

/**
 * A task whose upload failed: submit it again (for the given points) or delete it. Tapping
 * outside only closes.
 */
public class TaskUploadErrorResumbitPopup extends BaseDialog {

    public interface Callback {
        void onResubmit();

        void onDelete();
    }

    private final int points;
    private final Callback callback;

    public TaskUploadErrorResumbitPopup(Context context, int points, Callback callback) {
        super(context);
        this.points = points;
        this.callback = callback;
    }

    /**
     * Returns the shown popup so the caller can keep it and close it later.
     */
    public static TaskUploadErrorResumbitPopup show(Context context, int points, Callback callback) {
        TaskUploadErrorResumbitPopup popup = new TaskUploadErrorResumbitPopup(context, points, callback);
        popup.show();
        return popup;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent and bound before setContentView, so the binding
        // and the dialog share the same root view.
        android.view.View root = getLayoutInflater().inflate(R.layout.popup_task_upload_error, null, false);
        ErrorBinding binding = ErrorBinding.bind(root);
        setContentView(root);
        // A tap on the root outside the buttons only closes, with no callback.
        root.setOnClickListener(v -> dismiss());
        binding.errorHint.setText(R.string.screens_upload_failed_hint);
        // The points value fills the format argument of screens_resubmit_points.
        binding.recreateButton.setText(getContext().getString(R.string.screens_resubmit_points, points));
        binding.recreateButton.setOnClickListener(v -> {
            dismiss();
            if (callback != null) callback.onResubmit();
        });
        binding.cancelButton.setOnClickListener(v -> {
            dismiss();
            if (callback != null) callback.onDelete();
        });
    }
}
