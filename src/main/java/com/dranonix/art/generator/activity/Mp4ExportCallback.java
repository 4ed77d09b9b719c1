/*
 * Receives VideoExporter's callbacks and moves each one onto the UI thread through ThreadUtils. On
 * both finish and error, the activity's stored exporter is cleared first, before the check that
 * the activity is still alive, so it is released even after the page has closed.
 */
package com.dranonix.art.generator.activity;

import com.dranonix.art.generator.dialog.ExportProgressDialog;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.unidream.ai.drawing.R;
import com.prilaren.vavcomposition.export.VideoExporter;

/** The save page's MP4 export: progress on the dialog, then the saved message or the error. */
public class Mp4ExportCallback implements VideoExporter.ExportCallback {
    private final GenerativeSaveActivity activity;
    private final ExportProgressDialog dialog;

    public Mp4ExportCallback(GenerativeSaveActivity activity, ExportProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onProgress(float progress) {
        // Progress arrives as a fraction and is truncated to a percentage: 0.42 shows 42, and
        // 0.999 shows 99.
        ThreadUtils.runOnUiThread(() -> dialog.setProgress((int) (progress * 100)));
    }

    @Override
    public void onFinished(String outputPath) {
        ThreadUtils.runOnUiThread(() -> {
            GenerativeSaveActivity.clearVideoExporter(activity, null);
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            dialog.hideDialog();
            // The MP4 save is tracked with 2, where the GIF export passes 1 and the share
            // callbacks pass 0.
            activity.trackSaveEvent(2);
            activity.onSaveSuccess();
        });
    }

    @Override
    public void onError(String message) {
        ThreadUtils.runOnUiThread(() -> {
            GenerativeSaveActivity.clearVideoExporter(activity, null);
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            dialog.hideDialog();
            ToastUtils.show(activity.getString(R.string.export_error), 0);
        });
    }
}
